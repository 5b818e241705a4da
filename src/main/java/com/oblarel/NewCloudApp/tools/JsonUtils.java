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
}
