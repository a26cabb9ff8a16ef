/*
 * Reads and writes a drawing group record: a header whose version holds the drawing identifier,
 * followed by two unsigned 32-bit values, the shape count and the last shape identifier. Reading
 * checks the next header against createHeader before it takes the header. Writing rebuilds the
 * header from createHeader and stops with an error until a drawing identifier has been set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;

/**
 * Drawing Group (OfficeArtFDG)
 */
public class DrawingGroup extends BaseXmlWriter
{
    private RecordHeader header = new RecordHeader();
    private long shapeCount;
    private long lastShapeId;
    /**
     * -1 means the identifier is not set, and emitAttribute rejects that value.
     */
    private short drawingId = -1;

    public RecordHeader getHeader()
    {
        return header;
    }

    public void setHeader(RecordHeader value)
    {
        this.header = value;
    }

    public long getShapeCount()
    {
        return shapeCount;
    }

    public void setShapeCount(long value)
    {
        this.shapeCount = value;
    }

    public long getLastShapeId()
    {
        return lastShapeId;
    }

    public void setLastShapeId(long value)
    {
        this.lastShapeId = value;
    }

    public short getDrawingId()
    {
        return drawingId;
    }

    public void setDrawingId(short value)
    {
        this.drawingId = value;
    }

    public static RecordTypeMatcher createHeader()
    {
        RecordTypeMatcher header = new RecordTypeMatcher();
        header.setType((short)0);
        header.setInstance(61448);
        // The 8 bytes of payload are the two 32-bit values that follow the header.
        header.setLength(8L);
        return header;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        if (!RecordTypeMatcher.matchesNext(createHeader(), reader))
            throw new FormatException("'OfficeArtFDG' structure is not valid");
        this.getHeader().writeValue(reader);
        // The drawing identifier comes from the header's version field, not from the payload.
        this.setDrawingId(this.getHeader().getVersion());
        this.setShapeCount(BitConverter2.readUInt32(reader));
        this.setLastShapeId(BitConverter2.readUInt32(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        if (this.getDrawingId() == -1)
            throw new ArgumentException("Drawing identifier should be specified");
        // A fresh header replaces any header that was read or set, so a header given through
        // setHeader is not the one written.
        this.setHeader(DrawingGroup.createHeader().toHeader());
        this.getHeader().setVersion(this.getDrawingId());
        this.getHeader().writeValue(writer);
        BitConverter2.writeUInt32(writer, this.getShapeCount());
        BitConverter2.writeUInt32(writer, this.getLastShapeId());
    }
}
