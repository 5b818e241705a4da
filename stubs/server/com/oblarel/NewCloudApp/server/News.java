/* Backend stand-in: news columns, feeds, ads, search. */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class News {

    /** One news column (tab) of the news screen; editDate is when it last changed. */
    public static class Column {
        public int subKey, num2;
        public String value1, value2, editDate;
    }

    /** One article with the news types (column subKeys) it is filed under. */
    public static class Article {
        public int articleID, dispType, startReadTimes, realReadTimes;
        public List<Integer> types;
        public String title, editDate, picOne, picTwo, picThree, body;
        public boolean top;
    }

    /** One ad; typeID 1001 ads go into the news lists. */
    public static class Ad {
        public int adid, typeID, dispType, weight, clickTimes;
        public String adTitle, modifyedDate, picOne, picTwo, picThree, link;
    }

    static class Data {
        List<Column> columns;
        List<Article> articles;
        List<Ad> ads;
    }

    private final Backend backend;
    public final List<Column> columns;
    public final List<Article> articles;
    public final List<Ad> ads;
    /** Impressions reported by the app: adid -> count. */
    public final Map<Integer, Integer> impressions = new LinkedHashMap<>();

    News(Backend backend) {
        this.backend = backend;
        Data data = Backend.GSON.fromJson(Backend.data("news.json"), Data.class);
        columns = data.columns;
        articles = data.articles;
        ads = data.ads;
        // the columns, and those changed since the app's lastDate (Config.ColumnManageUrl)
        backend.on("POST", "/api/News/ColumnManage", req -> {
            JsonObject body = req.body.isEmpty() ? new JsonObject() : req.json(JsonObject.class);
            Long since = body.has("lastDate") ? time(body.get("lastDate").getAsString()) : null;
            List<Column> changes = new ArrayList<>();
            synchronized (this) {
                for (Column c : columns) {
                    if (since != null && time(c.editDate) > since) {
                        changes.add(c);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("columnLists", new ArrayList<>(columns));
                m.put("changeLists", changes);
                return Backend.ok(m);
            }
        });
        // the pinned articles of a type (Config.InfoNewsUrl, GET)
        backend.on("GET", "/api/news/AppNews", req -> {
            int type = req.intParam("type", 0);
            JsonArray top = new JsonArray();
            synchronized (this) {
                for (Article a : ofType(type)) {
                    if (a.top) {
                        top.add(detail(a));
                    }
                }
            }
            return Backend.ok(top);
        });
        // the news lists: recommended (AppNews, POST) and by date (AppNewsList)
        backend.on("POST", "/api/news/AppNews", this::list);
        backend.on("POST", "/api/news/AppNewsList", this::list);
        // ads (Config.NewsAdUrl): GET the weighted ads, POST impressions, PUT a click
        backend.on("GET", "/api/Advertisement/Ad", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (Ad ad : ads) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("weight", ad.weight);
                    m.put("advertisement", ad);
                    list.add(m);
                }
            }
            return Backend.ok(list);
        });
        backend.on("POST", "/api/Advertisement/Ad", req -> {
            synchronized (this) {
                for (JsonElement e : req.json(JsonArray.class)) {
                    JsonObject o = e.getAsJsonObject();
                    impressions.merge(o.get("adID").getAsInt(), o.get("count").getAsInt(), Integer::sum);
                }
            }
            return Backend.ok(null);
        });
        backend.on("PUT", "/api/Advertisement/Ad", req -> {
            synchronized (this) {
                for (Ad ad : ads) {
                    if (ad.adid == req.intParam("adID", 0)) {
                        ad.clickTimes++;
                        return Backend.ok(null);
                    }
                }
            }
            return Backend.fail(1001, "广告不存在");
        });
    }

    /**
     * One list request: the ids of the type edited since lastUpdateTime (newest first, at most
     * newsCount) as item 1010, and as item 1020 the bodies of the ids asked for plus the ten
     * newest of those ids.
     */
    private synchronized Backend.Answer list(Backend.Req req) throws ParseException {
        int type = req.intParam("type", 0);
        JsonObject body = req.json(JsonObject.class);
        Long since = body.has("lastUpdateTime") ? time(body.get("lastUpdateTime").getAsString()) : null;
        int count = body.has("newsCount") ? body.get("newsCount").getAsInt() : 30;
        List<Integer> asked = new ArrayList<>();
        if (body.has("IDs")) {
            for (JsonElement e : body.getAsJsonArray("IDs")) {
                asked.add(e.getAsJsonObject().get("articleID").getAsInt());
            }
        }
        JsonArray ids = new JsonArray();
        JsonArray bodies = new JsonArray();
        for (Article a : ofType(type)) {
            boolean changed = since == null || time(a.editDate) > since;
            if (changed && ids.size() < count) {
                JsonObject id = new JsonObject();
                id.addProperty("articleID", a.articleID);
                id.addProperty("editDate", a.editDate);
                ids.add(id);
            }
            if (asked.contains(a.articleID) || changed && ids.size() <= 10) {
                JsonObject info = new JsonObject();
                info.add("newsDetail", detail(a));
                bodies.add(info);
            }
        }
        JsonObject idItem = new JsonObject();
        idItem.addProperty("itemType", 1010);
        idItem.add("newsIds", ids);
        JsonObject bodyItem = new JsonObject();
        bodyItem.addProperty("itemType", 1020);
        bodyItem.add("newsBodies", bodies);
        JsonArray items = new JsonArray();
        items.add(idItem);
        items.add(bodyItem);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return Backend.ok(data);
    }

    /** The articles filed under a type, newest first. */
    private List<Article> ofType(int type) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            if (a.types.contains(type)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Article a) -> a.editDate).reversed());
        return list;
    }

    /** An article as the app's NewsDetail. */
    private static JsonObject detail(Article a) {
        JsonObject news = new JsonObject();
        news.addProperty("articleID", a.articleID);
        news.addProperty("dispType", a.dispType);
        news.addProperty("title", a.title);
        news.addProperty("editDate", a.editDate);
        news.addProperty("picOne", a.picOne);
        news.addProperty("picTwo", a.picTwo);
        news.addProperty("picThree", a.picThree);
        news.addProperty("startReadTimes", a.startReadTimes);
        news.addProperty("realReadTimes", a.realReadTimes);
        news.addProperty("topFlag", a.top ? 1 : 0);
        JsonArray types = new JsonArray();
        for (int t : a.types) {
            JsonObject o = new JsonObject();
            o.addProperty("typeID", t);
            types.add(o);
        }
        news.add("newsList", types);
        JsonObject d = new JsonObject();
        d.addProperty("articleID", a.articleID);
        d.addProperty("body", a.body);
        d.add("news", news);
        return d;
    }

    /** A date as the data file ("yyyy-MM-dd HH:mm:ss") or the app ("yyyy-MM-dd'T'HH:mm:ss") writes it. */
    static long time(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace('T', ' ')).getTime();
    }
}
