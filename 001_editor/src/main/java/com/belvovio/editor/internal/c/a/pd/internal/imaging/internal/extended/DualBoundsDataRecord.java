/*
 * Holds a raster-operation code, two rectangles and a nested bitmap, which are read from and
 * written to a byte array and drawn through GraphicsContext2. read parses the code and both
 * rectangles, then loads the remaining bytes into a BitmapImage. write emits the same fields in
 * the same order and appends the bitmap, and render draws the bitmap using the code. Either read
 * or the three-argument constructor must set the fields before getSize, write or render use them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import java.awt.Rectangle;
import java.io.IOException;

public class DualBoundsDataRecord extends AbstractRecord
{
    int kind;
    Rectangle firstBounds;
    Rectangle secondBounds;
    BitmapImage nestedData;

    public DualBoundsDataRecord()
    {
    }

    /**
     * Builds a record that draws an image from srcRect into destRect; the rectangles and the image
     * are stored as references, not copies.
     */
    public DualBoundsDataRecord(BitmapImage image, Rectangle srcRect, Rectangle destRect)
    {
        // SRCCOPY raster operation (0x00CC0020)
        this.kind = 13369376;
        this.nestedData = image;
        this.firstBounds = srcRect;
        this.secondBounds = destRect;
    }

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        // Layout is a 4-byte code, then two 8-byte rectangles of four shorts each, then the
        // bitmap, giving the 20 fixed bytes that getSize counts.
        this.kind = BinaryIO.readInt(data, cursor);
        cursor += 4;
        // Each rectangle is stored in reverse order as height, width, y, x, so the short at +6
        // becomes x and the short at the cursor becomes height; write mirrors this order.
        this.firstBounds = new Rectangle(
            BinaryIO.readShort(data, cursor + 6),
            BinaryIO.readShort(data, cursor + 4),
            BinaryIO.readShort(data, cursor + 2),
            BinaryIO.readShort(data, cursor));
        cursor += 8;
        this.secondBounds = new Rectangle(
            BinaryIO.readShort(data, cursor + 6),
            BinaryIO.readShort(data, cursor + 4),
            BinaryIO.readShort(data, cursor + 2),
            BinaryIO.readShort(data, cursor));
        cursor += 8;

        // The bitmap is loaded from the advanced cursor, with size minus that cursor as the length
        // argument.
        this.nestedData = new BitmapImage();
        this.nestedData.loadRaw(data, cursor, size - cursor, false);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_2881;
    }

    @Override
    public int getSize()
    {
        // This is the 20 fixed bytes plus the bitmap's length; the 6-byte header is added
        // separately by getTotalSize.
        return 20 + this.nestedData.length();
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        BinaryIO.writeInt(data, cursor, this.kind);
        cursor += 4;
        // Each value is cast to short, so coordinates outside -32768..32767 wrap.
        BinaryIO.writeShort(data, cursor, (short)this.firstBounds.height);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.firstBounds.width);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.firstBounds.y);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.firstBounds.x);
        cursor += 2;

        BinaryIO.writeShort(data, cursor, (short)this.secondBounds.height);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.secondBounds.width);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.secondBounds.y);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.secondBounds.x);
        cursor += 2;

        // The returned cursor comes from copyTo and ends after the bitmap.
        return this.nestedData.copyTo(data, cursor);
    }

    @Override
    public void render(GraphicsContext2 graphics, Metafile metafile, int wmfFileLength)
        throws ImageFormatException
    {
        // The second rectangle goes in the third slot and the first in the fourth, the same slots
        // that the constructor's destRect and srcRect occupy.
        graphics.drawRasterOperation(this.kind, this.nestedData.getImage(), this.secondBounds, this.firstBounds);

        super.render(graphics, metafile, wmfFileLength);
    }

    public int getKind()
    {
        return this.kind;
    }

    public Rectangle getFirstBounds()
    {
        return this.firstBounds;
    }

    public Rectangle getSecondBounds()
    {
        return this.secondBounds;
    }

    public BitmapImage getNestedData()
    {
        return this.nestedData;
    }
}
