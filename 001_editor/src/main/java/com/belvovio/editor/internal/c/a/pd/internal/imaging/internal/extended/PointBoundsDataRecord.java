/*
 * Handles a record with a 2-byte raster-operation code, a rectangle, a point and a nested bitmap.
 * read parses 14 fixed bytes and then a raw bitmap. getSize adds those 14 to the bitmap's
 * estimated file size, and render draws the bitmap at the point using the rectangle's size. read
 * must run first, since the other methods use the fields it sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class PointBoundsDataRecord extends AbstractRecord
{
    Point point;
    Rectangle bounds;
    int mode;
    BitmapImage nestedData;

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        // The code here is a short, unlike the 4-byte code in the other two extended records.
        this.mode = BinaryIO.readShort(data, cursor);
        cursor += 2;

        // Each pair is stored Y then X: y at the cursor, x at +2, height at +4 and width at +6.
        this.bounds = new Rectangle(
            BinaryIO.readShort(data, cursor + 2),
            BinaryIO.readShort(data, cursor),
            BinaryIO.readShort(data, cursor + 6),
            BinaryIO.readShort(data, cursor + 4));
        cursor += 8;

        // The point follows the rectangle, again with y first and then x.
        this.point = new Point(
            BinaryIO.readShort(data, cursor + 2),
            BinaryIO.readShort(data, cursor));
        cursor += 4;

        this.nestedData = new BitmapImage();
        // Unlike loadRaw in the other records, readRawBitmap receives the whole record size.
        this.nestedData.readRawBitmap(data, cursor, size);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_2338;
    }

    @Override
    public int getSize()
    {
        // The 14 counts the code, rectangle and point as read; the bitmap's share comes from
        // estimateFileSize rather than from a stored length.
        return 14 + this.nestedData.estimateFileSize();
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        BinaryIO.writeShort(data, cursor, (short)this.mode);
        cursor += 2;
        BinaryIO.writePoint(data, cursor, this.bounds.getLocation());
        cursor += 4;
        BinaryIO.writeDimension(data, cursor, this.bounds.getSize());
        cursor += 8;
        BinaryIO.writePoint(data, cursor, this.point);
        cursor += 4;

        // The returned cursor comes from writeBitmapCore.
        return this.nestedData.writeBitmapCore(data, cursor);
    }

    @Override
    public void render(GraphicsContext2 graphics, Metafile metafile, int wmfFileLength)
        throws ImageFormatException
    {
        // A negative width or height reaches drawRasterOperation unchanged here, with no flipping.
        graphics.drawRasterOperation(
            this.mode,
            this.nestedData.getImage(),
            new Rectangle(this.point.x, this.point.y, this.bounds.width, this.bounds.height),
            this.bounds);

        super.render(graphics, metafile, wmfFileLength);
    }

    public Point getPoint()
    {
        return this.point;
    }

    public Rectangle getBounds()
    {
        return this.bounds;
    }

    public int getMode()
    {
        return this.mode;
    }

    public BitmapImage getNestedData()
    {
        return this.nestedData;
    }
}
