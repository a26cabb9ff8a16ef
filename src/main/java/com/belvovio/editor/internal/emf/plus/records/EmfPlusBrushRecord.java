/*
 * Writes a brush object in this order: the shared 12-byte header from writeHeader, a version int,
 * the brush's type code, then the brush data itself.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusBrushRecord extends EmfPlusSizedRecord
{
    private EmfPlusImageDataBase brush;

    /**
     * Brush record
     * @param flags Object flags
     * @param brushData Brush data
     */
    public EmfPlusBrushRecord(int flags, EmfPlusImageDataBase brushData)
    {
        super(flags);
        brush = brushData;
    }
    @Override
    public int getObjectType()
    {
        return 5;
    }

    @Override
    public int getPayloadSize()
    {
        // The 8 covers the version and type ints. A 36-byte bitmap brush gives a payload of 44 and
        // a record size of 56.
        return 8 + brush.getSize();
    }

    @Override
    public int write(EmfWriter writer) throws IOException {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version
        writer.writeInt(brush.getType());
        brush.write(writer);

        return size;
    }
}
