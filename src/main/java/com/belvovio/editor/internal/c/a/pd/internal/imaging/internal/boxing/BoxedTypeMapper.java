package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.TypeConverter;

/**
 * Maps the element type the allocators are asked for to the type their arrays are built of: a
 * wrapper class (Integer) stands for its primitive (int), so the buffer is a primitive array.
 */
public final class BoxedTypeMapper {

    private BoxedTypeMapper() {
    }

    /**
     * The primitive type a wrapper class boxes (Integer -> int); any other class is returned as it is.
     */
    public static Class<?> getPrimitiveClass(Class<?> type) {
        Class<?> primitive = TypeConverter.boxedType(type);
        return primitive != null ? primitive : type;
    }

    /**
     * The unboxed form of type, as {@link #getPrimitiveClass}.
     */
    public static Class<?> unboxedType(Class<?> type) {
        return getPrimitiveClass(type);
    }
}
