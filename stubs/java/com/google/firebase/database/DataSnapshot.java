/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one node's value taken when
 * the listener was due. getValue() gives plain values (String, Long, Double, Boolean, Map, List);
 * the typed getters map that tree onto a class or generic type with Gson, matching fields by name
 * (numbers convert to String, int, Integer, Long... fields; a field typed Object gets Gson's Double).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new ListFromIndexedObjectFactory())
            .create();

    // The node as stored: a leaf, a Map tree (lists kept as index-keyed maps), or null.
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node's value; a map whose keys are mostly the indexes 0..n-1 comes back as a List. */
    public Object getValue() {
        return toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Type type = ((ParameterizedType) typeIndicator.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return value == null ? null : (T) GSON.fromJson(GSON.toJsonTree(value), type);
    }

    private static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = -1;
        for (Object key : map.keySet()) {
            String name = (String) key;
            if (!name.matches("0|[1-9][0-9]{0,8}")) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, Integer.parseInt(name));
        }
        // Like the real database: an array when more than half of the slots 0..max are filled.
        if (maxIndex != Integer.MAX_VALUE && map.size() * 2 > maxIndex + 1) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return result;
    }

    /** Lets a List or other Collection field read a node stored as an index-keyed map. */
    private static final class ListFromIndexedObjectFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!Collection.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T collection) throws IOException {
                    delegate.write(out, collection);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element.isJsonObject()) {
                        TreeMap<Integer, JsonElement> byIndex = new TreeMap<>();
                        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                            byIndex.put(Integer.valueOf(entry.getKey()), entry.getValue());
                        }
                        JsonArray array = new JsonArray();
                        for (JsonElement item : byIndex.values()) {
                            array.add(item);
                        }
                        element = array;
                    }
                    return delegate.fromJsonTree(element);
                }
            };
        }
    }
}
