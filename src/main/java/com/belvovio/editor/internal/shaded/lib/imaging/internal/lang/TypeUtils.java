package com.belvovio.editor.internal.shaded.lib.imaging.internal.lang;

/**
 * Type helpers for the allocators.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /**
     * Gives the class that raw arrays of the given element type are built from: the primitive
     * class for a boxed one (Integer -> int, ...), the given class otherwise.
     *
     * @param elementType The element type, boxed or not.
     * @return The element class for Array.newInstance.
     */
    public static Class resolveElementClass(Class elementType) {
        if (elementType == Byte.class) {
            return Byte.TYPE;
        }
        if (elementType == Short.class) {
            return Short.TYPE;
        }
        if (elementType == Integer.class) {
            return Integer.TYPE;
        }
        if (elementType == Long.class) {
            return Long.TYPE;
        }
        if (elementType == Float.class) {
            return Float.TYPE;
        }
        if (elementType == Double.class) {
            return Double.TYPE;
        }
        if (elementType == Boolean.class) {
            return Boolean.TYPE;
        }
        if (elementType == Character.class) {
            return Character.TYPE;
        }
        return elementType;
    }
}
