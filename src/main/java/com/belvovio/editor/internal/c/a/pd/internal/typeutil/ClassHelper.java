package com.belvovio.editor.internal.c.a.pd.internal.typeutil;

/**
 * Class helpers for reflection.
 */
public final class ClassHelper {
    private ClassHelper() {
    }

    /**
     * The wrapper class of a primitive class (int gives Integer, void gives Void); any other
     * class is returned as it is.
     */
    public static Class toWrapperClass(Class cls) {
        if (cls == int.class) return Integer.class;
        if (cls == long.class) return Long.class;
        if (cls == boolean.class) return Boolean.class;
        if (cls == double.class) return Double.class;
        if (cls == float.class) return Float.class;
        if (cls == short.class) return Short.class;
        if (cls == byte.class) return Byte.class;
        if (cls == char.class) return Character.class;
        if (cls == void.class) return Void.class;
        return cls;
    }

    /**
     * The primitive class that a wrapper class stands for in boxed values (Integer gives int), or
     * null for any other class. Void is not mapped: a void value is never boxed.
     */
    public static Class getMappedType(Class cls) {
        if (cls == Integer.class) return int.class;
        if (cls == Long.class) return long.class;
        if (cls == Boolean.class) return boolean.class;
        if (cls == Double.class) return double.class;
        if (cls == Float.class) return float.class;
        if (cls == Short.class) return short.class;
        if (cls == Byte.class) return byte.class;
        if (cls == Character.class) return char.class;
        return null;
    }
}
