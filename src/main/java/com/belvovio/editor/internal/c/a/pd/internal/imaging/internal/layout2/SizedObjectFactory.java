package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;

/**
 * Defines factory methods to create an object with size property
 */
public abstract class SizedObjectFactory extends ObjectFactory<ObjectBase> {
    /**
     * Makes an object with size property using binary data from the source binary reader.
     *
     * @param reader the reader to read the object type and size from.
     * @return the {@link ObjectBase} object.
     */
    public static ObjectBase create(BinaryReader2 reader) {
        // This method is static, so a subclass cannot override it, and every call yields a plain
        // ObjectBase.
        ObjectBase objectBase = new ObjectBase();
        // Type is read before size, the order SizeUtil.writeSize uses. The two 32-bit reads
        // consume eight bytes.
        objectBase.setObjectType(reader.readInt32());
        objectBase.setSize(reader.readInt32());
        return objectBase;
    }

    /**
     * Sets the version of the write context to 2.
     *
     * @param source the object being written.
     * @param writer an instance of binary writer.
     * @param context the context to pass additional params to inheritors.
     */
    @Override
    public void configure(ObjectBase source, BinaryWriter writer, WriteContext context) {
        // Overwrites any earlier version in the context. Source and writer are not used.
        context.status = 2;
    }
}
