/*
 * Converts between JSON object text and plain Java collections using org.json. jsonStringToMap
 * parses the text, and then toMap and toValue walk the tree recursively. mapToJsonString goes the
 * other way through JSONObject's map constructor. Every call builds new collections and keeps no
 * state.
 */
package com.syverel.libbase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON objects into maps and back. Whole numbers come back as Integer, or Long when too
 * large; decimals as Double; JSON null as null; nested objects and arrays as Map and List.
 */
public class JsonUtils {

    /**
     * Gives null when the string is not a JSON object.
     */
    public static Map<String,Object> jsonStringToMap(String json) {
        // Null returns early without parsing; like broken text or a JSON array, it gives null
        // rather than an exception.
        if (json == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static String mapToJsonString(Map<String,Object> map) {
        return new JSONObject(map).toString();
    }

    private static Map<String,Object> toMap(JSONObject object) throws JSONException {
        // A HashMap, so the key order of the source text is not kept.
        Map<String,Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a marker object, not Java null, so it is replaced here while its key
        // stays in the map; strings, numbers and booleans pass through as the parser made them.
        return value == JSONObject.NULL ? null : value;
    }
}
