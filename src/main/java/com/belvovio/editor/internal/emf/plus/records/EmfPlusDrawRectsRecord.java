/*
 * Writes a fixed 52-byte record of type 16410 that carries two rectangles. The pen argument goes
 * into the 16-bit flags field.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class EmfPlusDrawRectsRecord extends EmfPlusRecord2
{
    private int objectId;
    private Rectangle2D sourceRect;
    private Rectangle2D destRect;

    public EmfPlusDrawRectsRecord(int pen, Rectangle2D srcRect, Rectangle2D destRect)
    {
        objectId = pen;
        sourceRect = srcRect;
        this.destRect = destRect;
    }

    @Override
    public int getRecordType()
    {
        return 16410;
    }

    @Override
    public int getSize()
    {
        return 52;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16410);
        writer.writeShort(objectId); // Flags
        writer.writeInt(52); // Size of the record
        writer.writeInt(40); // Size of Data in bytes
        // The 40 data bytes are these two ints plus the two rectangles, so writeRectangle must
        // emit 16 bytes per rectangle for the declared sizes to hold.
        writer.writeInt(0xFFFFFFFF);
        writer.writeInt(0x00000002);
        writer.writeRectangle(sourceRect);
        writer.writeRectangle(destRect);
        return 52;
    }
}
