// Stand-in for the realtime database's value conversion (part of the FirebaseDatabase stand-in): turns values into the stored tree (maps, strings, booleans, Long, Double; lists and objects' fields become maps) and back, using gson for objects.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    private static final Gson GSON = new Gson();

    /** Children are ordered as the database orders keys: whole-number keys first by value, then the rest by text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a), ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private Values() {
    }

    static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 10) return null;
        if (key.length() > 1 && key.charAt(0) == '0') return null;
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) return null;
        }
        long value = Long.parseLong(key);
        return value > Integer.MAX_VALUE ? null : (int) value;
    }

    /** The stored form of a value; null for nothing (an empty map or list is nothing too). */
    static Object toStored(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) return number((Number) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toStored(entry.getValue());
                // Keys are turned into text here; the real SDK refuses maps whose keys are not
                // Strings.
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        // Arrays are accepted here, while the real SDK throws on arrays and takes only Lists.
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            }
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < items.size(); i++) {
                Object child = toStored(items.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
            return map.isEmpty() ? null : map;
        }
        // gson writes every non-transient field, private ones included, and calls no getters; the
        // real SDK reads public fields and getters and honours @Exclude and @PropertyName.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return number(primitive.getAsNumber());
            return primitive.getAsString();
        }
        if (element.isJsonArray()) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                Object child = fromJson(element.getAsJsonArray().get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
            return map.isEmpty() ? null : map;
        }
        JsonObject object = element.getAsJsonObject();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            Object child = fromJson(entry.getValue());
            if (child != null) map.put(entry.getKey(), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Whole numbers are kept as Long, others as Double. */
    private static Object number(Number number) {
        double d = number.doubleValue();
        if (number instanceof Long || number instanceof Integer || number instanceof Short
                || number instanceof Byte) {
            return number.longValue();
        }
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) <= Long.MAX_VALUE) {
            return (long) d;
        }
        return d;
    }

    /**
     * A fresh copy of a stored value as the caller sees it: a map whose keys are mostly the
     * indexes 0..n comes back as a List, any other map as a HashMap.
     */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> map = (Map<String, Object>) stored;
        int maxIndex = -1;
        boolean allIndexes = true;
        for (String key : map.keySet()) {
            Integer index = asIndex(key);
            if (index == null) {
                allIndexes = false;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (allIndexes && maxIndex < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return copy;
    }

    /** A stored value read back as an object of the given class. */
    static <T> T toObject(Object stored, Class<T> type) {
        if (stored == null) return null;
        return GSON.fromJson(GSON.toJsonTree(toPlain(stored)), type);
    }
}
