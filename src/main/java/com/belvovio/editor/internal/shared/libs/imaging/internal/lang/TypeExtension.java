package com.belvovio.editor.internal.shared.libs.imaging.internal.lang;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The "as" cast and "is" test under the names these callers use; the work is TypeHelper's.
 */
public final class TypeExtension {
    private TypeExtension() {
    }

    /**
     * The object as the given type, or null when it is not one.
     */
    public static <T> T as(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }

    public static boolean isInstanceOf(Object o, Class<?> type) {
        return TypeHelper.isInstanceOf(o, type);
    }
}
