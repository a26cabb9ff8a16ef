/*
 * Estimates a type's byte size for the limit arithmetic in LimitedAllocator. Marshalable types get
 * a fixed primitive width and complex types get one LongHandle size. Any other type sums its
 * fields from getFields(52), recursing into special-typed fields and counting each reference field
 * as one handle.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class TypeSizes {

    private TypeSizes() { }

    public static long byteCount(Class<?> type, int elementCount) {
        // Widens to long before multiplying so that large counts do not wrap; 1,000,000 doubles
        // give 8,000,000.
        return (long) TypeSizes.sizeOf(TypeHelper.toRuntimeType(type)) * elementCount;
    }

    public static int sizeOf(RuntimeType type) {
        if (type.isMarshalable()) {
            return TypeSizes.primitiveSize(type);
        }
        if (type.isComplexType()) {
            return LongHandle.getByteCount();
        }

        int size = 0;
        // A field whose type is neither marshalable, special nor a reference type adds nothing to
        // the sum.
        for (FieldInfo3 field : type.getFields(52)) {
            RuntimeType fieldType = field.getFieldType();

            if (fieldType.isMarshalable()) {
                size += TypeSizes.primitiveSize(fieldType);
            } else if (fieldType.isSpecialType()) {
                size += TypeSizes.sizeOf(fieldType);
            } else if (fieldType.isReferenceType()) {
                size += LongHandle.getByteCount();
            }
        }

        return size;
    }

    private static int primitiveSize(RuntimeType primitiveType) {
        Class<?> type = primitiveType.getUnderlyingClass();
        // Widths match the Java primitive sizes, with boolean counted as one byte, and each boxed
        // class gets the same width as its primitive.
        if (type == Boolean.TYPE || type == Boolean.class) {
            return 1;
        }
        else if (type == Byte.TYPE || type == Byte.class) {
            return 1;
        }
        else if (type == Short.TYPE || type == Short.class) {
            return 2;
        }
        else if (type == Integer.TYPE || type == Integer.class) {
            return 4;
        }
        else if (type == Long.TYPE || type == Long.class) {
            return 8;
        }
        else if (type == Float.TYPE || type == Float.class) {
            return 4;
        }
        else if (type == Double.TYPE || type == Double.class) {
            return 8;
        }
        else if (type == Character.TYPE || type == Character.class) {
            return 2;
        }

        throw new ArgumentException("primitiveType");
    }
}
