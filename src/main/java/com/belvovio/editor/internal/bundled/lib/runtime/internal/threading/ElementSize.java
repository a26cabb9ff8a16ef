package com.belvovio.editor.internal.bundled.lib.runtime.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;

/**
 * Byte sizes of array elements, used to turn buffer sizes in bytes into element counts.
 */
public final class ElementSize {
    private ElementSize() {
    }

    /**
     * Gives the number of bytes one element of the given type takes. Boxed and primitive forms
     * count the same (boolean 1, char 2); any other type is held by reference and counts as one
     * handle (see {@link LongHandle#getByteCount()}).
     *
     * @param type The element type.
     * @return The size of one element in bytes.
     */
    public static int sizeOf(Class<?> type) {
        if (type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE || type == Byte.class) {
            return 1;
        }
        if (type == Short.TYPE || type == Short.class || type == Character.TYPE || type == Character.class) {
            return 2;
        }
        if (type == Integer.TYPE || type == Integer.class || type == Float.TYPE || type == Float.class) {
            return 4;
        }
        if (type == Long.TYPE || type == Long.class || type == Double.TYPE || type == Double.class) {
            return 8;
        }
        return LongHandle.getByteCount();
    }
}
