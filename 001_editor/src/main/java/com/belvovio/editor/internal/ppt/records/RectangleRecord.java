/*
 * Record of type 61726, instance 0, holding four unsigned 32-bit edges stored as longs. The body
 * is always 16 bytes, read and written as left, top, right, bottom.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RectangleRecord extends Record
{
    /**
     * Package-private constructor that leaves all four edges at zero until readData fills them.
     */
    RectangleRecord()
    {
        super(61726, (byte)0);
    }

    public RectangleRecord(long left, long top, long right, long bottom)
    {
        super(61726, (byte)0);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    private long left, top, right, bottom;

    @Override
    protected void readData(BinaryReader2 reader)
    {
        left = reader.readUInt32();
        top = reader.readUInt32();
        right = reader.readUInt32();
        bottom = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // Must keep the same order as readData, because a mismatch would swap edges on a round
        // trip.
        writer.writeUInt32(left);
        writer.writeUInt32(top);
        writer.writeUInt32(right);
        writer.writeUInt32(bottom);
    }

    @Override
    public int getRecordSize()
    {
        return 16;
    }
}
