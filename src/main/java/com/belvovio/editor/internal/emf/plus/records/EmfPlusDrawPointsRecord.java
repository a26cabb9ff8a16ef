package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/**
 * Object record of type 3: point coordinates, then one data byte per point, padded to 4 bytes.
 */
public class EmfPlusDrawPointsRecord extends EmfPlusSizedRecord
{
    private final float[] xs;
    private final float[] ys;
    private final byte[] data;
    private final int count;

    private int flags;

    /**
     * Draw sequence of points record
     *
     * @param flags Object flags
     * @param xs Array of X coordinates
     * @param ys Array of Y coordinates
     * @param data Point data
     * @param count Number of points
     */
    public EmfPlusDrawPointsRecord(int flags, float[] xs, float[] ys, byte[] data, int count)
    {
        super(flags);
        this.count = count;
        this.xs = xs;
        this.ys = ys;
        this.data = data;
        // This field, not the constructor's flags, goes into the payload and sets the coordinate
        // width. The constructor's flags go to the header.
        this.flags = 0;
    }
    @Override
    public int getObjectType()
    {
        return 3;
    }

    @Override
    public int getPayloadSize()
    {
        // With flags 0 the shift is 3, eight bytes per point, matching the two writeSingle calls.
        // For count 5: 12 + 5 + 3 + 40 = 60.
        int shift = (flags & 0x800) != 0 ? 1 : (flags & 0x4000) != 0 ? 2 : 3;
        int padding = (4 - count % 4) % 4;
        return 12 + count + padding + (count << shift);
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        int size = writeHeader(writer);

        writer.writeInt(0xDBC01002); // version
        writer.writeInt(count); // Count
        writer.writeShort(flags); // flags
        writer.writeShort(0); // reserved

        // xs, ys and data each need at least count entries.
        for (int i = 0; i < count; i++)
        {
            writer.writeSingle(xs[i]);
            writer.writeSingle(ys[i]);
        }

        writer.writeBytes(data, 0, count);

        int padding = (4 - count % 4) % 4;
        // padding for alignment by 4 bytes
        while(padding > 0)
        {
            writer.writePadding(0);
            padding--;
        }

        return size;
    }
}
