package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.Map;

/**
 * Static helpers of ported code for dictionaries, string builders and casts.
 */
public final class ObjectHelper {

    private ObjectHelper() {
    }

    /**
     * dictionary[key] = value: adds the entry or replaces its value.
     */
    public static <K, V> void put(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    public static <K, V> void putValue(Map<K, V> map, K key, V value) {
        map.put(key, value);
    }

    /**
     * Dictionary.Add: a key that is already there throws ArgumentException.
     */
    public static <K, V> void addToMap(Map<K, V> map, K key, V value) {
        if (map.containsKey(key)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    /**
     * Dictionary.Remove: true when the key was there and its entry is gone.
     */
    public static <K, V> boolean removeKey(Map<K, V> map, K key) {
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    /**
     * Dictionary.TryGetValue: the value, or null, goes to value; true when the key is there.
     */
    public static <K, V> boolean tryGetValue(Map<K, V> map, K key, Ref<V> value) {
        if (map.containsKey(key)) {
            value.set(map.get(key));
            return true;
        }
        value.set(null);
        return false;
    }

    /**
     * Dictionary&lt;K, int&gt;.TryGetValue: the value, or 0, goes to value; true when the key is there.
     */
    public static <K> boolean tryGetValue(Map<K, Integer> map, K key, RefInt value) {
        if (map.containsKey(key)) {
            value.set(map.get(key).intValue());
            return true;
        }
        value.set(0);
        return false;
    }

    public static <K, V> boolean tryGet(Map<K, V> map, K key, Ref<V> value) {
        return tryGetValue(map, key, value);
    }

    public static StringBuilder append(StringBuilder builder, Object value) {
        return builder.append(value == null ? "" : value);
    }

    public static <T> T tryCast(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static <T> T safeCast(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }
}
