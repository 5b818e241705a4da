/*
 * Converts between JSON text and beans through one shared Gson instance; jsonToList parses the
 * text as a JSON array first, then converts each element on its own into cls.
 */
package com.oblarel.NewCloudApp.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between JSON text and beans.
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<T>();
        // Throws when the top level of the text is not an array, for example an object.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
