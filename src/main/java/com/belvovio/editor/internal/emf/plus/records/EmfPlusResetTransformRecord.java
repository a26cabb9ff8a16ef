/*
 * Writes object type 7 as a fixed block: the shared header, a version int, then fourteen constant
 * 4-byte values that depend on no field.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusResetTransformRecord extends EmfPlusSizedRecord
{
    /**
     * @param flags Object flags
     */
    public EmfPlusResetTransformRecord(int flags)
    {
        super(flags);
    }

    @Override
    public int getObjectType()
    {
        return 7;
    }

    @Override
    public int getPayloadSize()
    {
        // The 60 is the version plus the fourteen 4-byte values after it (4 + 56), so it must
        // change whenever a value below is added or removed.
        return 60;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version
        // fixed data block
        writer.writeInt(0x00004C04);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(1);
        writer.writeInt(0);
        writer.writeFloat(0.0f);
        writer.writeInt(0);
        writer.writeFloat(0.0f);
        writer.writeFloat(0.0f);
        writer.writeFloat(1.0f);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(0);

        return size;
    }
}
