/*
 * Reads, writes and draws a metafile record holding a raster-operation code, a rectangle, a point
 * and a nested bitmap. read walks a cursor over the fixed fields and hands the remaining bytes to
 * a BitmapImage. getSize and write both look at whether that bitmap is empty to decide on an extra
 * two-byte slot. render turns the point and the rectangle's size into a target area before
 * drawing. read must run before getSize, write or render, since they all dereference the fields it
 * sets.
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

public final class BoundsPointDataRecord extends AbstractRecord
{
    /**
     * Corner where render places the drawn area; it is stored Y before X in the record.
     */
    Point point;
    Rectangle bounds;
    BitmapImage nestedData;
    int mode;

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        // The code is a 4-byte int, while the four rectangle values and the point that follow are
        // 2-byte shorts.
        this.mode = BinaryIO.readInt(data, cursor);
        cursor += 4;
        int top = BinaryIO.readShort(data, cursor);
        cursor += 2;
        int left = BinaryIO.readShort(data, cursor);
        cursor += 2;
        // An 18-byte record carries an extra 2-byte slot after the first two shorts, and it is
        // skipped here; write emits a zero there when the bitmap is empty, which matches the 18
        // that getSize reports.
        if (size == 18)
        {
            cursor += 2;
        }

        int bottom = BinaryIO.readShort(data, cursor);
        cursor += 2;
        int right = BinaryIO.readShort(data, cursor);
        cursor += 2;

        int pointY = BinaryIO.readShort(data, cursor);
        cursor += 2;
        int pointX = BinaryIO.readShort(data, cursor);
        cursor += 2;

        // The shorts go straight into Rectangle's x, y, width and height, so the values read as
        // right and bottom become width and height; write emits them back in the same order.
        this.bounds = new Rectangle(left, top, right, bottom);
        this.point = new Point(pointX, pointY);
        // The bitmap is loaded from the bytes following the point, with size minus the advanced
        // cursor as the length argument.
        this.nestedData = new BitmapImage();
        this.nestedData.loadRaw(data, cursor, size - cursor, false);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_2368;
    }

    @Override
    public int getSize()
    {
        // An empty bitmap gives 18, which is the 16 bytes of fixed fields plus the zero slot that
        // write adds; otherwise the size is the fixed 16 plus the bitmap's length.
        int nestedSize = this.nestedData.length();
        if (nestedSize == 0)
        {
            return 18;
        }

        return 16 + nestedSize;
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        int nestedSize = this.nestedData.length();

        BinaryIO.writeInt(data, cursor, this.mode);
        cursor += 4;
        BinaryIO.writeShort(data, cursor, (short)this.bounds.y);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.bounds.x);
        cursor += 2;
        if (nestedSize == 0)
        {
            BinaryIO.writeShort(data, cursor, (short)0);
            cursor += 2;
        }

        BinaryIO.writeShort(data, cursor, (short)this.bounds.height);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.bounds.width);
        cursor += 2;

        BinaryIO.writeShort(data, cursor, (short)this.point.y);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)this.point.x);
        cursor += 2;

        // The returned cursor comes from copyTo, so it ends after the bitmap bytes.
        return this.nestedData.copyTo(data, cursor);
    }

    @Override
    public void render(GraphicsContext2 graphics, Metafile metafile, int wmfFileLength)
        throws ImageFormatException
    {
        // The target starts at the point and takes the rectangle's size; a negative size is
        // flipped so the area extends back from the point, e.g. y 50 with height -20 becomes y 30
        // with height 20.
        Rectangle target = new Rectangle(this.point, this.bounds.getSize());
        if (target.height < 0)
        {
            target.height = -target.height;
            target.y -= target.height;
        }

        if (target.width < 0)
        {
            target.width = -target.width;
            target.x -= target.width;
        }

        // The flipped target and the unchanged bounds are passed along with the stored code and
        // the decoded bitmap image.
        graphics.drawRasterOperation(this.mode, this.nestedData.getImage(), target, this.bounds);

        // AbstractRecord's render does nothing, so this call adds no drawing of its own.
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

    public BitmapImage getNestedData()
    {
        return this.nestedData;
    }

    public int getMode()
    {
        return this.mode;
    }
}
