package com.belvovio.editor.internal.c.a.s.internal.reflection2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Reflection utilities
 */
@Deprecated
public class ReflectionUtils {
    /**
     * Get Map value. If Map has no value, method will attempt to create default based on value type.
     *
     * @param map   Map
     * @param key   Key
     * @param value Value
     * @param <K>   Key type
     * @param <V>   Value type
     * @return True, if Map has provided key
     */
    public static <K, V> boolean tryGetValue(Map<K, V> map, K key, V[] value) {
        // A key mapped to null yields null and true.
        boolean result = map.containsKey(key);
        if (result)
            value[0] = map.get(key);
        else {
            try {
                // The default's type is the component type of the array the caller passes. Any
                // failure while creating it is rethrown as a RuntimeException.
                value[0] = createDefault((Class<V>) value.getClass().getComponentType());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Number types get 0 through a public constructor taking int, such as Integer(int).
     * PropertyBase types use their no-argument constructor. Every other type gets null.
     */
    private static <V> V createDefault(Class<V> clazz) throws InvocationTargetException, IllegalAccessException, InstantiationException, NoSuchMethodException {
        V result = null;
        if (Number.class.isAssignableFrom(clazz))
            result = clazz.getConstructor(int.class).newInstance(0);
        else if (PropertyBase.class.isAssignableFrom(clazz))
            result = clazz.newInstance();
        return result;
    }
}
