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
}
