package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/**
 * Base for object records. It writes the common 12-byte header, sized from getPayloadSize.
 */
public abstract class EmfPlusSizedRecord extends EmfPlusRecord2
{
    private byte flags;

    /**
     * Get the type code for this object
     * @return Object type code
     */
    public abstract int getObjectType();
    /**
     * Get the size of this object's data in bytes
     * @return Size of the object data
     */
    public abstract int getPayloadSize();

    public EmfPlusSizedRecord(int flags)
    {
        // Only the low 8 bits are kept, since they share the flags short with the object type.
        this.flags = (byte)flags;
    }

    @Override
    public int getRecordType()
    {
        return 16392;
    }

    @Override
    public int getSize()
    {
        return 12 + getPayloadSize();
    }

    /**
     * Write the header of the object
     * @return Size of the resulting object
     */
    public int writeHeader(EmfWriter writer) throws IOException
    {
        writer.writeShort(16392);
        // Object type goes in the high byte; type 5 with flags 3 gives 0x0503.
        writer.writeShort((getObjectType() << 8 | flags));
        int dataSize = getPayloadSize();
        writer.writeInt(dataSize + 12); // Size of the record
        writer.writeInt(dataSize); // Size of Data in bytes
        // Subclasses return this value, so their payload writes must match getPayloadSize.
        return dataSize + 12;
    }
}
