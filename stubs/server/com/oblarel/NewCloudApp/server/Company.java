/*
 * Backend stand-in: the Tianyancha open API (company search, registration, staff, changes and the
 * five risk lists), answering from the company records of data/company.json, and the app server's
 * daily query quota for it.
 */
package com.oblarel.NewCloudApp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Registers handlers on the backend that answer company searches, registration records and pages
 * of each company's lists from the loaded records, wrapped in the Tianyancha envelope, plus the
 * app's daily query quota. The envelope accepts any non-blank authorization header as a valid
 * token, unlike the real Tianyancha API, which rejects tokens it did not issue. Each quota key
 * joins the user and the local date, so the count starts fresh each day at DAILY_QUERIES. One
 * share per day adds SHARE_QUERIES. A query is refused once the remaining count reaches zero, for
 * example after three queries on a day without a share.
 */
public class Company {

    /** Queries a user may make each day before sharing. */
    public static final int DAILY_QUERIES = 3;
    /** Queries one share of the app adds (once a day). */
    public static final int SHARE_QUERIES = 3;
    /** Page size of the Tianyancha lists when the request names none. */
    public static final int PAGE_SIZE = 20;

    private final Backend backend;
    private final JsonArray companies;
    /** Quota store: "phone day" -> queries spent, and "phone day" -> queries earned by sharing. */
    public final Map<String, Integer> spent = new HashMap<>();
    public final Map<String, Integer> earned = new HashMap<>();

    Company(Backend backend) {
        this.backend = backend;
        companies = JsonParser.parseString(Backend.data("company.json")).getAsJsonObject().getAsJsonArray("companies");

        backend.on("GET", "/services/v4/open/searchV2", req -> tyc(req, search(req.param("word"))));
        backend.on("GET", "/services/v4/open/baseinfo", req -> tyc(req, baseinfo(req.param("name"))));
        for (String list : new String[]{"staff", "changeinfo", "ktannouncement", "lawSuit", "courtAnnouncement", "dishonest", "zhixinginfo"}) {
            backend.on("GET", "/services/v4/open/" + list, req -> tyc(req, page(req, list.equals("changeinfo") ? "changes" : list)));
        }

        backend.on("GET", "/api/Activities/TycPoint", req -> req.user == null ? unauthorized() : quota(req.user));
        backend.on("POST", "/api/Activities/QueryConsumTycPoint", req -> {
            if (req.user == null) {
                return unauthorized();
            }
            synchronized (this) {
                if (remaining(req.user) <= 0) {
                    return Backend.fail(1001, "今日查询次数已用完");
                }
                spent.merge(req.user + " " + today(), 1, Integer::sum);
            }
            return quota(req.user);
        });
        backend.on("POST", "/api/Activities/ShareAppTycPoint", req -> {
            if (req.user == null) {
                return unauthorized();
            }
            synchronized (this) {
                if (earned.containsKey(req.user + " " + today())) {
                    return Backend.fail(1002, "今日已分享");
                }
                earned.put(req.user + " " + today(), SHARE_QUERIES);
            }
            return quota(req.user);
        });
    }

    public synchronized int remaining(String user) {
        String key = user + " " + today();
        return DAILY_QUERIES + earned.getOrDefault(key, 0) - spent.getOrDefault(key, 0);
    }

    private Backend.Answer quota(String user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("remainingTimes", remaining(user));
        return Backend.ok(data);
    }

    private static Backend.Answer unauthorized() {
        return Backend.fail(401, "请先登录");
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The Tianyancha envelope: error_code 0 with a result, or its error codes. */
    private static Backend.Answer tyc(Backend.Req req, JsonElement result) {
        JsonObject answer = new JsonObject();
        String auth = req.headers.get("authorization");
        if (auth == null || auth.trim().isEmpty()) {
            answer.addProperty("error_code", 300009);
            answer.addProperty("reason", "无效的token");
        } else if (result == null) {
            answer.addProperty("error_code", 300000);
            answer.addProperty("reason", "无数据");
        } else {
            answer.addProperty("error_code", 0);
            answer.addProperty("reason", "ok");
            answer.add("result", result);
        }
        return Backend.json(answer.toString());
    }

    private JsonObject find(String name) {
        for (JsonElement e : companies) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Companies whose name holds the word, the word marked with em tags; null when none. */
    private JsonElement search(String word) {
        if (word == null || word.trim().isEmpty()) {
            return null;
        }
        word = word.trim();
        JsonArray items = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        for (JsonElement e : companies) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString();
            if (!name.contains(word)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "legalPersonName", "regCapital", "regNumber", "creditCode", "regStatus", "base", "type", "companyType"}) {
                item.add(key, c.get(key));
            }
            item.addProperty("name", name.replace(word, "<em>" + word + "</em>"));
            item.addProperty("estiblishTime", format.format(new Date(c.get("estiblishTime").getAsLong())));
            items.add(item);
        }
        return items.size() == 0 ? null : result(items.size(), items);
    }

    /** The registration record, without the lists. */
    private JsonElement baseinfo(String name) {
        JsonObject c = find(name);
        if (c == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : c.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                info.add(entry.getKey(), entry.getValue());
            }
        }
        return info;
    }

    /** One page (pageNum from 1, pageSize) of a list of the company; null when it has none. */
    private JsonElement page(Backend.Req req, String list) {
        JsonObject c = find(req.param("name"));
        if (c == null || c.getAsJsonArray(list).size() == 0) {
            return null;
        }
        JsonArray all = c.getAsJsonArray(list);
        int size = req.intParam("pageSize", PAGE_SIZE);
        int from = (req.intParam("pageNum", 1) - 1) * size;
        if (from >= all.size()) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            items.add(all.get(i));
        }
        return result(all.size(), items);
    }

    private static JsonObject result(int total, JsonArray items) {
        JsonObject result = new JsonObject();
        result.addProperty("total", total);
        result.add("items", items);
        return result;
    }
}
