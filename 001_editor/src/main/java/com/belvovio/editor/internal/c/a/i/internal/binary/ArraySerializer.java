package com.belvovio.editor.internal.c.a.i.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;

/**
 * Format: an int length, where -1 means null, followed by each element written with the type's
 * underlying type. Example: a 3-item array gives an int 3 and then three elements. An empty array
 * gives only 0.
 */
public class ArraySerializer implements Serializer {
    private final ManagedType type;

    public ArraySerializer(ManagedType type) {
        this.type = type;
    }

    @Override
    public final void writeObject(Object object, BinaryWriter writer) {
        // Write the array of specified generic type (and null marker)
        Array2 array = TypeHelper.cast(object, Array2.class);
        if (array == null) {
            // Any negative length read back is treated as null.
            writer.writeInt(-1);
            return;
        }

        // Obtain array length
        int length = array.getLength();
        writer.writeInt(length);

        // Write all the elements of the array
        if (length > 0) {
            ManagedType elementType = type.getUnderlyingType();
            for (int i = 0; i < length; i++) {
                ObjectSerializer.writeObject(array.getItem(i), elementType, writer);
            }
        }
    }

    @Override
    public final Object readObject(BinaryReader2 reader) {
        // Read length of the array (and null marker)
        int length = reader.readInt();
        if (length < 0) {
            return null;
        }

        // Allocate the array and read it
        ManagedType elementType = type.getUnderlyingType();
        // Allocated with the element's native class, so a primitive element type yields a
        // primitive array and Array.set unboxes each value.
        Object array = java.lang.reflect.Array.newInstance(elementType.getNativeClass(), length);

        // Read all the elements of the array
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                java.lang.reflect.Array.set(array, i, ObjectSerializer.readObject(elementType, reader));
            }
        }
        return array;
    }
}
