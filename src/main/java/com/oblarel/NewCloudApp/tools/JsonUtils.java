package com.oblarel.NewCloudApp.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.beans.AdWeight;
import com.oblarel.NewCloudApp.beans.Column;
import com.oblarel.NewCloudApp.beans.InfoNews;
import com.oblarel.NewCloudApp.beans.MsgNotifications;
import com.oblarel.NewCloudApp.beans.NewsDetail;
import com.oblarel.NewCloudApp.beans.NewsId;
import com.oblarel.NewCloudApp.beans.Orders;
import com.oblarel.NewCloudApp.beans.ProductType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's JSON answers into beans.
 */
public class JsonUtils {

    public static Gson gson = new Gson();

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        return new ArrayList<T>(GsonUtil.jsonToList(json, cls));
    }

    /** The account sets of Config.AccountSetUrl (OData: the "value" array), current first; none for "". */
    public static List<AccountSet> parseAccountSet(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        return GsonUtil.jsonToList(JsonParser.parseString(json).getAsJsonObject()
                .get("value").toString(), AccountSet.class);
    }

    /** The orders of Config.MyOrdersUrl: the "data" array. */
    public static List<Orders> parseOrders(String json) {
        return GsonUtil.jsonToList(JsonParser.parseString(json).getAsJsonObject()
                .get("data").toString(), Orders.class);
    }

    /**
     * A JSON array of columns (ColumnManage's columnLists or changeLists). An empty string, as
     * optString gives for an absent key, yields an empty list.
     */
    public static List<Column> parseColumn(String json) {
        List<Column> columns = gson.fromJson(json, new TypeToken<List<Column>>() {
        }.getType());
        return columns == null ? new ArrayList<Column>() : columns;
    }

    /**
     * The pinned news of a type (the "data" array of AppNews).
     */
    public static List<NewsDetail> parseTopNews(JSONArray data) {
        return gson.fromJson(data.toString(), new TypeToken<List<NewsDetail>>() {
        }.getType());
    }

    /**
     * Item 1010 of a news list: the article ids of the type with their edit dates.
     */
    public static List<NewsId> parseNewsId(JSONObject item) throws JSONException {
        return gson.fromJson(item.getJSONArray("newsIds").toString(), new TypeToken<List<NewsId>>() {
        }.getType());
    }

    /**
     * Item 1020 of a news list: new article bodies.
     */
    public static List<InfoNews> parseNewsBody(JSONObject item) throws JSONException {
        return gson.fromJson(item.getJSONArray("newsBodies").toString(), new TypeToken<List<InfoNews>>() {
        }.getType());
    }

    /**
     * Item 1030 of a news list: edited article bodies.
     */
    public static List<InfoNews> parseEditNewsBody(JSONObject item) throws JSONException {
        return gson.fromJson(item.getJSONArray("editNews").toString(), new TypeToken<List<InfoNews>>() {
        }.getType());
    }

    /**
     * Item 1030 of a news list: ids of deleted articles.
     */
    public static List<Integer> parseDeleteNews(JSONObject item) throws JSONException {
        return gson.fromJson(item.getJSONArray("deleteNews").toString(), new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * The course catalogue answer: its "data" categories with their courses. An answer without
     * data yields an empty list.
     */
    public static List<ProductType> parseCourses(String json) {
        List<ProductType> list = null;
        try {
            list = gson.fromJson(new JSONObject(json).optString("data"), new TypeToken<List<ProductType>>() {
            }.getType());
        } catch (JSONException e) {
            Logger.e("JsonUtils", "parseCourses", e);
        }
        return list == null ? new ArrayList<ProductType>() : list;
    }

    /**
     * The ads answer: its "data" ads with their weights. An answer without data yields an empty
     * list.
     */
    public static List<AdWeight> parseAds(String json) {
        List<AdWeight> list = null;
        try {
            list = gson.fromJson(new JSONObject(json).optString("data"), new TypeToken<List<AdWeight>>() {
            }.getType());
        } catch (JSONException e) {
            Logger.e("JsonUtils", "parseAds", e);
        }
        return list == null ? new ArrayList<AdWeight>() : list;
    }

    /** The messages of a message-list answer (Config.MsgListUrl); none when it holds none. */
    public static List<MsgNotifications.DataBean> parseMsgNotification(String json) {
        try {
            List<MsgNotifications.DataBean> data =
                    gson.fromJson(json, MsgNotifications.class).getData();
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            Logger.e("JsonUtils", "parseMsgNotification", e);
        }
        return new ArrayList<>();
    }

    /**
     * 附件上传的返回结果中的文件id，解析失败为0
     */
    public static int parseFileId(String json) {
        try {
            return new org.json.JSONObject(json).optInt("FileId");
        } catch (org.json.JSONException e) {
            Logger.e("JsonUtils", "parseFileId", e);
            return 0;
        }
    }
}

