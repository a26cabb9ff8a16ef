/*
 * Writes an array as a 32-bit length followed by each element, encoded through ObjectDispatcher
 * with the element type of the stored type. It reads the array back in the same order into a new
 * array of that element class.
 */
package com.belvovio.editor.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;

import java.lang.reflect.Array;

public class ArraySerializer implements Serializer {
    /**
     * Both directions use only this type's element type, never the type itself.
     */
    private final RuntimeType itemType;

    public ArraySerializer(RuntimeType itemType) {
        this.itemType = itemType;
    }

    @Override
    public final void serialize(Object target, BinaryWriter writer) {
        Object array = target != null && target.getClass().isArray() ? target : null;
        // Anything that is not an array, null included, is written as the -1 marker, which
        // read turns back into null.
        if (array == null) {
            writer.writeInt32(-1);
        }
        else {
            int length = Array.getLength(array);
            writer.writeInt32(length);
            // An empty array writes only its length of 0, so the element type is never looked up.
            if (length > 0) {
                RuntimeType elementType = itemType.getElementType();
                for (int index = 0; index < length; ++index) {
                    ObjectDispatcher.dispatch(Array.get(array, index), elementType, writer);
                }
            }
        }
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        int length = reader.readInt32();
        // Any negative length reads as null, not only the -1 written for non-arrays; a length of 0
        // gives an empty array of the element class.
        if (length < 0) {
            return null;
        }
        RuntimeType elementType = itemType.getElementType();
        // Array.newInstance builds a primitive array when the element class is primitive, and
        // Array.set then unwraps each boxed value that resolve returns.
        Object array = java.lang.reflect.Array.newInstance(elementType.getJavaClass(), length);
        if (length > 0) {
            for (int index = 0; index < length; ++index) {
                Array.set(array, index, ObjectDispatcher.resolve(elementType, reader));
            }
        }
        return array;
    }
}
