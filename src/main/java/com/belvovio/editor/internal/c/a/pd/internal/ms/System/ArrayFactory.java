package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.reflect.Array;

/**
 * Arrays of ported value types (points, colors): as a .NET struct array, every slot holds a
 * default value, made here with the element type's public no-argument constructor.
 */
public final class ArrayFactory {
    private ArrayFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> clazz, int length) {
        T[] result = (T[]) Array.newInstance(clazz, length);
        try {
            for (int i = 0; i < length; i++) {
                result[i] = clazz.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static <T> T[] createArray(Class<T> clazz, int length) {
        return newArray(clazz, length);
    }
}
