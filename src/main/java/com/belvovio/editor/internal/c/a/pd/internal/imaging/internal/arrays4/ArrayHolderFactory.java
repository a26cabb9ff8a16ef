/*
 * Picks an array creator for an element class. The class is first mapped through BoxedTypeMapper,
 * then reference types get an ObjectArrayHolder bound to that class, and each of the eight
 * primitive types gets its own holder. Callers then use ArrayCreator.createArray to build arrays
 * of a given length and starting value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;

public final class ArrayHolderFactory {
    private ArrayHolderFactory() {
    }

    public static ArrayCreator createHolder(Class<?> cls) {
        Class<?> primitiveType = BoxedTypeMapper.getPrimitiveClass(cls);
        if (!primitiveType.isPrimitive()) {
            return new ObjectArrayHolder(primitiveType);
        }
        if (primitiveType == float.class) {
            return new FloatArrayHolder();
        }
        if (primitiveType == int.class) {
            return new IntArrayHolder();
        }
        if (primitiveType == byte.class) {
            return new ByteArrayHolder();
        }
        if (primitiveType == long.class) {
            return new LongArrayHolder();
        }
        if (primitiveType == double.class) {
            return new DoubleArrayHolder();
        }
        if (primitiveType == short.class) {
            return new ShortArrayHolder();
        }
        if (primitiveType == char.class) {
            return new CharArrayHolder();
        }
        if (primitiveType == boolean.class) {
            return new BooleanArrayHolder();
        }
        // Only void can reach here, since it is the one primitive type not tested above.
        throw new UnsupportedOperationException("Type " + primitiveType.getName() + " is unsupported!");
    }

    public interface ArrayCreator {
        Object createArray(int length, Object initialValue);
    }
}
