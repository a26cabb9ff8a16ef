package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import java.lang.reflect.Array;

/**
 * Reflection helpers for code that makes objects and arrays of a type given as a Class.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** A new array of the element type, every slot null, returned as Object for the caller to cast. */
    public static Object createArray(Class<?> elementType, int length) {
        return Array.newInstance(elementType, length);
    }

    /** A new instance made with the type's no-argument constructor, which may be non-public. */
    public static <T> T createInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
