/*
 * Writes a path-drawing object in a fixed order: the header, a version, a zero int, the pen's
 * flags and data, then a second version, the brush type and the brush data.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusDrawPathRecord extends EmfPlusSizedRecord
{
    private EmfPlusPenData2 pen;
    public final EmfPlusObjectBase brush;

    /**
     * Draw path record
     * @param flags Object flags
     * @param penData Pen data
     * @param brush Brush that is used to fill
     */
    public EmfPlusDrawPathRecord(int flags, EmfPlusPenData2 penData, EmfPlusObjectBase brush)
    {
        super(flags);
        this.pen = penData;
        this.brush = brush;
    }

    @Override
    public int getObjectType()
    {
        return 2;
    }

    @Override
    public int getPayloadSize()
    {
        // The 16 counts the four ints written here directly: two versions, the zero and the brush
        // type. Pen and brush add their own sizes, so a 28-byte pen and a 4-byte color give a
        // payload of 48.
        return 16 + pen.getSize() + brush.getSize();
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version

        writer.writeInt(0);

        this.pen.write(writer);
        writer.writeInt(0xDBC01002); // version
        writer.writeInt(brush.getType());
        this.brush.write(writer);

        return size;
    }
}
