package com.oblarel.NewCloudApp.tools;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the server's JSON answers into beans.
 */
public class JsonUtils {

    public static Gson gson = new Gson();

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        return new ArrayList<T>(GsonUtil.jsonToList(json, cls));
    }

    /** The account sets of Config.AccountSetUrl (OData: the "value" array), current first. */
    public static List<com.oblarel.NewCloudApp.beans.AccountSet> parseAccountSet(String json) {
        return GsonUtil.jsonToList(com.google.gson.JsonParser.parseString(json).getAsJsonObject()
                .get("value").toString(), com.oblarel.NewCloudApp.beans.AccountSet.class);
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

    /** The messages of a message-list answer (Config.MsgListUrl); none when it holds none. */
    public static List<com.oblarel.NewCloudApp.beans.MsgNotifications.DataBean> parseMsgNotification(String json) {
        try {
            List<com.oblarel.NewCloudApp.beans.MsgNotifications.DataBean> data =
                    gson.fromJson(json, com.oblarel.NewCloudApp.beans.MsgNotifications.class).getData();
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            Logger.e("JsonUtils", "parseMsgNotification", e);
        }
        return new ArrayList<>();
    }
}

