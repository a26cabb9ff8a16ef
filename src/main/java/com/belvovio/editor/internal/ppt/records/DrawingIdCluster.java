package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Pairs a drawing group id with its current shape id. It is read and written as two 4-byte values,
 * 8 bytes in all.
 */
public class DrawingIdCluster
{
	/**
	 * Constructor.
	 * @param dgid
	 * 			drawing group id.
	 * @param shapeId
	 * 			the current shape ID.
	 */
    public DrawingIdCluster(long dgid, long shapeId)
    {
        this.drawingGroupId = dgid;
        this.currentShapeId = shapeId;
    }

    /**
     * Gets the drawing group id.
     */
    public final long getDrawingGroupId()
    {
        return this.drawingGroupId;
    }
    
    /**
     * Sets the drawing group id.
     */
    public final void setDrawingGroupId(long value)
    {
        this.drawingGroupId = value;
    }
    
    /**
     * Sets the current shape ID.
     */
    public final void setCurrentShapeId(long value)
    {
        this.currentShapeId = value;
    }
    
    /**
     * Returns a string that represents the current object.
     */
    @Override
    public String toString()
    {
        return StringHelper.format("OfficeArtIDCL, dgid:{0}, cspidCur:{1}", new Object[]{Long.valueOf(this.drawingGroupId), Long.valueOf(this.currentShapeId)});
    }

    DrawingIdCluster(BinaryReader2 reader)
    {
        // Reads the group id first and then the shape id. write must keep the same order.
        this.drawingGroupId = reader.readInt64();
        this.currentShapeId = reader.readInt64();
    }

    final void write(BinaryWriter writer)
    {
        writer.writeInt(this.drawingGroupId);
        // Only the low 32 bits of the shape id are written.
        writer.writeInt(this.currentShapeId & 0xffffffffL);
    }

    int getSize()
    {
        // Fixed at 8 bytes: two 4-byte fields.
        return 8;
    }

    private long drawingGroupId;
    private long currentShapeId;
}
