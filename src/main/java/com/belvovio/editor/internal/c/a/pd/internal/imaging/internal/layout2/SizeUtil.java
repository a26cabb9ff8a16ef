package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Defines utility methods to read or write object size properties.
 */
public final class SizeUtil {
    /**
     * Private because the class only offers static helpers.
     */
    private SizeUtil() {
    }

    /**
     * Reads the object type and the size from the source binary {@code reader} into the {@code source} object.
     *
     * @param source the object to receive the values.
     * @param reader a binary reader to read the values from.
     */
    public static void readSize(ObjectBase source, BinaryReader2 reader) {
        // Same order as writeSize and SizedObjectFactory.create: type, then size. Swapping either
        // side misreads every later field.
        source.setObjectType(reader.readInt32());
        source.setSize(reader.readInt32());
    }

    /**
     * Writes the object type and the size of the {@code source} object to the binary {@code writer}.
     *
     * @param writer a binary writer to receive the values.
     * @param source the object whose values are written.
     */
    public static void writeSize(BinaryWriter writer, ObjectBase source) {
        // Writes eight bytes, type first, and readSize must consume them in this order.
        writer.writeInt32(source.getObjectType());
        writer.writeInt32(source.getSize());
    }

}
