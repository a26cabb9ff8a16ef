/*
 * Writes a fill object with the same layout as the brush record: the shared header, a version, the
 * brush's type code, then the brush's own bytes.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusFillRecord extends EmfPlusSizedRecord
{
    private EmfPlusObjectBase brush;

    /**
     * Fill record
     * @param flags Object flags
     * @param brush Brush object
     */
    public EmfPlusFillRecord(int flags, EmfPlusObjectBase brush)
    {
        super(flags);
        this.brush = brush;
    }

    @Override
    public int getObjectType()
    {
        return 1;
    }

    @Override
    public int getPayloadSize()
    {
        // The 8 covers the version and type ints. A 4-byte color brush gives a payload of 12 and a
        // record of 24.
        return 8 + brush.getSize();
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version
        writer.writeInt(brush.getType());

        this.brush.write(writer);

        return size;
    }
}
