package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Helper class that provide ability to calculate size of specified type.
 */
public final class SizeCalculator
{
	private SizeCalculator()
	{
	}

    // methods
    /**
     Calculates size of array for specified {@link Class}.

     @param type Type of array element.
     @param arrayLength Length of the array.
     @return Size in bytes.
     */
    public static long getSizeInBytes(Class<?> type, int arrayLength) {
        TypeInfo2 info = TypeCache.getType(type);
        int size = getSizeInBytes(info);
        // Widened to long before multiplying, so large arrays do not overflow int. For example, 8
        // bytes times 300,000,000 is 2,400,000,000, beyond Integer.MAX_VALUE.
        long total = (long)size * arrayLength;

        return total;
    }


    /**
     Calculates {@link TypeInfo2} size.

     @param info Type info.
     @return Size of type in bytes.
     */
    public static int getSizeInBytes(TypeInfo2 info) {
        //Calculate primitive type size

        if (info.isPrimitiveType()) {
            return getPrimitiveSize(info);
        }

        // Generic types and class-typed fields each count as Int64Holder.getIntSize() bytes.
        if (info.isGenericType()) {
            // generic type size cannot be retrieved, so use a fixed size
            return Int64Holder.getIntSize();
        }

        // Calculate structures size
        int total = 0;
        // Nested value-type fields are summed recursively. Fields that are neither primitive,
        // value type nor class add nothing, and no padding is added.
        FieldInfo2[] fields = info.getFieldsCore(52);
        for (FieldInfo2 field : fields) {
            TypeInfo2 fieldInfo = field.getFieldType();

            if (fieldInfo.isPrimitiveType()) {
                total += getPrimitiveSize(fieldInfo);
            }
            else if (fieldInfo.isValueType()) {
                total += getSizeInBytes(fieldInfo);
            }
            else if (fieldInfo.isClass()) {
                total += Int64Holder.getIntSize();
            }
        }

        return total;
    }

    private static int getPrimitiveSize(TypeInfo2 info) {
        Class<?> primitiveType = info.getNativeClass();
        // Boxed and primitive forms give the same size, and boolean counts as one byte.
        if (primitiveType == Boolean.TYPE || primitiveType == Boolean.class) {
            return Byte.BYTES;
        }

        if (primitiveType == Byte.TYPE || primitiveType == Byte.class) {
            return Byte.BYTES;
        }

        if (primitiveType == Short.TYPE || primitiveType == Short.class) {
            return Short.BYTES;
        }

        if (primitiveType == Integer.TYPE || primitiveType == Integer.class) {
            return Integer.BYTES;
        }

        if (primitiveType == Long.TYPE || primitiveType == Long.class) {
            return Long.BYTES;
        }

        if (primitiveType == Float.TYPE || primitiveType == Float.class) {
            return Float.BYTES;
        }

        if (primitiveType == Double.TYPE || primitiveType == Double.class) {
            return Double.BYTES;
        }

        if (primitiveType == Character.TYPE || primitiveType == Character.class) {
            return Character.BYTES;
        }

        throw new ArgumentException("primitiveType");
    }
}
