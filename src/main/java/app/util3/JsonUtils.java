/*
 * Parses JSON with a new Gson instance on each call and swallows every exception. The two object
 * parsers return null when parsing fails.
 */
package app.util3;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class JsonUtils {
    public static <T> T fromJsonOrNull(String fromJson, Class<T> typeCls) {
        T item = null;
        try {
            item = new Gson().fromJson(fromJson, typeCls);
        } catch (Exception ignored) {}
        return item;
    }
    public static <T> T fromJsonType(String fromJson, Type type) {
        T item = null;
        try {
            item = new Gson().fromJson(fromJson, type);
        } catch (Exception ignored) {}
        return item;
    }
    public static<T> ArrayList<T> fromJsonList(String fromJson, Class<T[]> clzArray) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // Null input, or the JSON literal null, makes Gson return null, so Arrays.asList
            // throws; that exception is caught and the list stays empty.
            list.addAll(Arrays.asList(new Gson().fromJson(fromJson, clzArray)));
        } catch (Exception ignored) {}
        return list;
    }
}
