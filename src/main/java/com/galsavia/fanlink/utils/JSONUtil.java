package com.galsavia.fanlink.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON helpers for API responses.
 */
public class JSONUtil {

    /**
     * Removes every key whose value is JSON null, in place, in this object and in all objects
     * nested in it (also inside arrays), so opt* readers see those keys as absent.
     */
    public static void removeNulls(JSONObject jsonObject) {
        List<String> nullKeys = new ArrayList<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value == null || value == JSONObject.NULL) {
                nullKeys.add(key);
            } else {
                removeNullsIn(value);
            }
        }
        for (String key : nullKeys) {
            jsonObject.remove(key);
        }
    }

    private static void removeNullsIn(Object value) {
        if (value instanceof JSONObject) {
            removeNulls((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                removeNullsIn(array.opt(i));
            }
        }
    }
}
