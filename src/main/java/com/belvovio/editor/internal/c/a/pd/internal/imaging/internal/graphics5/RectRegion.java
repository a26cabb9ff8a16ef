/*
 * Holds a region as a bounding rectangle plus a list of rectangles, converts it to and from the
 * EMF RgnData layout and a WMF region object layout, and answers Shape hit tests against it. The
 * EMF methods (readRegion, getSize, writeRegion) work on any rectangle list. getWmfSize and
 * writeWmfRegion need validated to be non-null. They group runs of consecutive rectangles with
 * equal y into rows. The constructors and readWmfRegion set validated, but readRegion does not
 * touch it. Hit tests reject points outside bounds before scanning the rectangles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * <summary>
 * A region made of rectangles that can be read from and written to EMF and WMF region data
 * </summary>
 */
public final class RectRegion implements Shape, Cloneable
{
    //EMF RgnData layout
    //integer field size = 32; (starting position = 0, field length = 4)
    //integer type = 1; (starting position = 4, field length = 4)
    //integer count = (this.rects == null ? 0 : this.rects.length); (starting position = 8, field length = 4)
    //integer rgnSize; (starting position = 12, field length = 4)
    //rectangle bounds = this.bounds; (starting position = 16, field length = 16)
    //rectangle[count] rects(starting position = 32, field length = 16 * this.rects.length)

    public Rectangle bounds, rects[];

    /**
     * Points at this region once it is accepted for WMF output, and is null otherwise. getWmfSize
     * returns 0 and writeWmfRegion writes nothing while it is null.
     */
    public RectRegion validated = null;

    public RectRegion()
    {
    }
    /**
     * The given Rectangle object becomes both bounds and the only entry of rects, so they share
     * one object.
     */
    public RectRegion(Rectangle bounds)
    {
        this.bounds = bounds;
        this.rects = new Rectangle[]{bounds};
        validated = this;
    }
    /**
     * rects needs at least one entry, since bounds starts as a copy of rects[0]. The array itself
     * is stored. Bounds grow by union: (0,0,10,10) and (20,5,5,5) give (0,0,25,10).
     */
    public RectRegion(Rectangle[] rects)
    {
        this.bounds = (Rectangle)rects[0].clone();
        this.rects = rects;

        for (int i = 1; i < rects.length; i++)
        {
            this.bounds = this.bounds.union(rects[i]);
        }

        // Marked valid without checking order or overlap of the rectangles.
        validated = this;
    }

    /**
     * reads an EMF RgnData region
     *
     * @return the number of bytes read
     */
    public int readRegion(byte data[], int startIndex)
    {
        int cursor = startIndex;
        int fieldSize = BinaryIO.readInt(data, cursor); cursor += 4;
        BinaryIO.readInt(data, cursor); cursor += 4; // type
        int count = BinaryIO.readInt(data, cursor); cursor += 4;
        cursor += 4; // rgnSize
        this.bounds = BinaryIO.readRectangle(data, cursor); cursor += 16;

        // A positive header size from the data places the rectangles at startIndex + fieldSize.
        // With the usual 32, that is where the cursor already is. Zero or a negative size keeps
        // them right after bounds.
        if (fieldSize > 0)
        {
            cursor = startIndex + fieldSize;
        }

        this.rects = new Rectangle[count];

        for (int i = 0; i < count; i++)
        {
            this.rects[i] = BinaryIO.readRectangle(data, cursor);
            cursor += 16;
        }

        // For two rectangles and a 32-byte header this returns 32 + 2 * 16 = 64.
        return cursor - startIndex;
    }

    /**
     * reads a WMF region object
     *
     * @return the number of bytes read
     * @throws ImageFormatException when the region data is malformed
     */
    public int readWmfRegion(byte data[], int startIndex) throws ImageFormatException
    {
        int startPos = startIndex;

        //skip the first 8 bytes
        int cursor = startPos + 8;

        int regionSize = BinaryIO.readUnsignedShort(data, cursor); cursor += 2;
        int flag = BinaryIO.readUnsignedShort(data, cursor); cursor += 2;
        int count = BinaryIO.readUnsignedShort(data, cursor); cursor += 2;
        int maxCount = BinaryIO.readUnsignedShort(data, cursor) / 2; cursor += 2;
        this.bounds = BinaryIO.readRectangleShort(data, cursor); cursor += 8;

        // A first pass checks every row before anything is allocated, with flag serving as the
        // number of rows. Each row's count of left/right shorts must be even and must be repeated
        // after the row, and the rows must end within regionSize.
        int totalCount = 0, cursor2 = cursor;

        for (int i = 0; i < flag; i++)
        {
            int currentCount = BinaryIO.readUnsignedShort(data, cursor2); cursor2 += 2;

            if ((currentCount & 0x1) == 1)
            {
                throw new ImageFormatException("Error reading WMF region");
            }

            totalCount += currentCount / 2;
            // A row holds a count word, top, bottom, the left/right shorts and the count again.
            // Two rectangles give count 4 and 2 + 4 + 8 + 2 = 16 bytes.
            cursor2 += 4 + currentCount + currentCount;

            if (currentCount != BinaryIO.readUnsignedShort(data, cursor2)) // currentCount is the same
            {
                throw new ImageFormatException("Error reading WMF region");
            }

            cursor2 += 2;
        }

        if (cursor2 - startPos > regionSize)
        {
            throw new ImageFormatException("Error reading WMF region");
        }

        this.rects = new Rectangle[totalCount];
        int pos = 0;

        // The second pass rereads the same rows from the header end. It turns each left/right pair
        // into a rectangle spanning that row's top to bottom.
        for (int i = 0; i < flag; i++)
        {
            int currentCount = BinaryIO.readUnsignedShort(data, cursor); cursor += 2;
            currentCount /= 2;

            int top = BinaryIO.readShort(data, cursor); cursor += 2;
            int bottom = BinaryIO.readShort(data, cursor); cursor += 2;

            for (int j = 0; j < currentCount; j++)
            {
                int left = BinaryIO.readShort(data, cursor); cursor += 2;
                int right = BinaryIO.readShort(data, cursor); cursor += 2;

                this.rects[pos++] = new Rectangle(left, top, right - left, bottom - top);
            }

            // Skips the trailing copy of the row count that the first pass checked.
            cursor += 2;
        }

        this.validated = this;
        // Returns the larger of the bytes walked and the declared regionSize, so any padding after
        // the rows counts as read.
        return Math.max(cursor - startPos, regionSize);
    }

    public int getSize()
    {
        return 32 + (this.rects == null ? 0 : this.rects.length) * 16;
    }

    public int getWmfSize()
    {
        if (this.getValidated() == null)
        {
            return 0;
        }

        // Rows are counted the way writeWmfRegion groups them. The result is 22 header bytes, plus
        // 4 per rectangle for left and right, plus 8 per row for count, top, bottom and the
        // trailing count. Three rectangles in two rows give 22 + 12 + 16 = 50.
        int i = 0, count = 0;
        while (i < this.rects.length)
        {
            int j = i + 1;
            Rectangle test = this.rects[i];

            while (j < this.rects.length && test.y == this.rects[j].y)
            {
                j++;
            }

            i = j;
            count++;
        }

        return 22 + this.rects.length * 4 + count * 8;
    }

    // marks the region valid when its rectangles are non-empty and sorted into non-overlapping rows
    private void validate()
    {
        // A rectangle is accepted only if it has positive size and either shares the previous y
        // and height and starts at or after the previous right edge, or starts a row with a larger
        // y. The first failure returns with validated still null, and an empty list is accepted.
        if (this.validated == null)
        {
            if (this.rects.length > 0)
            {
                Rectangle test = this.rects[0];

                if (test.width <= 0 || test.height <= 0)
                {
                    return;
                }

                for (int i = 1; i < this.rects.length; i++)
                {
                    Rectangle test2 = this.rects[i];

                    if (test2.y == test.y)
                    {
                        if (test2.height != test.height || test2.x < test.x + test.width || test2.width <= 0 || test2.height <= 0)
                        {
                            return;
                        }
                    }
                    else
                    {
                        if (test2.y < test.y || test2.width <= 0 || test2.height <= 0)
                        {
                            return;
                        }
                    }

                    test = test2;
                }
            }

            this.validated = this;
        }
    }

    private RectRegion getValidated()
    {
        return this.validated;
    }

    /**
     * writes an EMF RgnData region
     *
     * @return the index after the written data
     */
    public int writeRegion(byte data[], int startIndex)
    {
        int cursor = startIndex;
        // The header size is always written as 32, so readRegion finds the rectangles right after
        // bounds. rgnSize is 16 bytes per rectangle, and the returned index is startIndex +
        // getSize().
        BinaryIO.writeInt(data, cursor, 32); cursor += 4; // fieldSize
        BinaryIO.writeInt(data, cursor, 1); cursor += 4; // dataType
        BinaryIO.writeInt(data, cursor, this.rects.length); cursor += 4; // count

        BinaryIO.writeInt(data, cursor, this.rects.length * 16); cursor += 4; // rgnSize

        BinaryIO.writeRectangle(data, cursor, this.bounds); cursor += 16;

        for (int i = 0; i < this.rects.length; i++)
        {
            BinaryIO.writeRectangle(data, cursor, this.rects[i]); cursor += 16;
        }

        return cursor;
    }

    /**
     * writes a WMF region object
     *
     * @return the index after the written data, or startIndex when the region is not valid
     */
    public int writeWmfRegion(byte data[], int startIndex)
    {
        RectRegion valide = this.getValidated();

        if (valide == null)
        {
            return startIndex;
        }

        int rowCount = 0, pos2 = 0, startPos = startIndex, cursor = startPos;

        BinaryIO.writeShort(data, cursor, (short)0); cursor += 2; // next in chain
        BinaryIO.writeShort(data, cursor, (short)6); cursor += 2; // object type
        BinaryIO.writeInt(data, cursor, valide.rects.length); cursor += 4; // count
        // The six bytes for region size, row count and maximum scan are reserved here. They are
        // filled after the rows, once the totals are known.
        int countPos = cursor;
        cursor += 6;
        BinaryIO.writeRectangleShort(data, cursor, valide.bounds); cursor += 8; // bounds

        int j = 0;
        while (j < this.rects.length)
        {
            int k = j + 1;
            Rectangle test = this.rects[j];

            while (k < this.rects.length && test.y == this.rects[k].y)
            {
                k++;
            }

            // pos2 keeps the largest number of rectangles in any row, and the maximum scan field
            // stores twice that.
            if (pos2 < k - j)
            {
                pos2 = k - j;
            }

            rowCount++;
            // Counts and coordinates are cast to short, so values outside -32768 to 32767 wrap.
            // Each row takes its top and bottom from its first rectangle.
            BinaryIO.writeShort(data, cursor, (short)((k - j) * 2)); cursor += 2; // rowCount
            BinaryIO.writeShort(data, cursor, (short)test.y); cursor += 2; // top
            BinaryIO.writeShort(data, cursor, (short)(test.y + test.height)); cursor += 2; // bottom

            for (int i = j; i < k; i++)
            {
                BinaryIO.writeShort(data, cursor, (short)this.rects[i].x); cursor += 2; // left
                BinaryIO.writeShort(data, cursor, (short)(this.rects[i].x + this.rects[i].width)); cursor += 2; // right
            }

            BinaryIO.writeShort(data, cursor, (short)((k - j) * 2)); // rowCount2
            j = k;
            cursor += 2;
        }

        //fill in the fields reserved after the header
        BinaryIO.writeShort(data, countPos, (short)(cursor - startPos));// region objects size
        BinaryIO.writeShort(data, countPos + 2, (short)rowCount); // row count
        BinaryIO.writeShort(data, countPos + 4, (short)(pos2 * 2)); // maximum scan
        return cursor;
    }

    @Override
    public Rectangle getBounds()
    {
        return (Rectangle)this.bounds.clone();
    }

    @Override
    public Rectangle2D getBounds2D()
    {
        // The Rectangle returned is a copy, so changing it leaves this region's bounds untouched.
        return (Rectangle)this.bounds.clone();
    }

    @Override
    public boolean contains(double x, double y)
    {
        // Bounds give a quick reject. After that, a point is inside if any rectangle holds it.
        if (!this.bounds.contains(x, y))
        {
            return false;
        }

        for (int i = 0; i < this.rects.length; i++)
        {
            if (this.rects[i].contains(x, y))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean contains(Point2D p)
    {
        return this.contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(double x, double y, double w, double h)
    {
        if (!this.bounds.intersects(x, y, w, h))
        {
            return false;
        }

        for (int i = 0; i < this.rects.length; i++)
        {
            if (this.rects[i].intersects(x, y, w, h))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean intersects(Rectangle2D r)
    {
        return this.intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean contains(double x, double y, double w, double h)
    {
        // Always false, so contains(Rectangle2D) also returns false for every rectangle.
        return false;
    }

    @Override
    public boolean contains(Rectangle2D r)
    {
        return this.contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at)
    {
        return new CompositePathIterator(this, at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        // flatness is ignored, and both overloads build the same iterator.
        return new CompositePathIterator(this, at);
    }

    @Override
    public Object clone()
    {
        RectRegion result = null;

        try
        {
            // super.clone copies fields shallowly, so bounds and every rectangle are cloned again
            // to give the copy its own Rectangle objects. The class implements Cloneable, so the
            // catch is not reached and result is non-null.
            result = (RectRegion)super.clone();
            result.bounds = (Rectangle)this.bounds.clone();
            result.rects = new Rectangle[result.rects.length];

            for (int i = 0; i < result.rects.length; i++)
            {
                result.rects[i] = (Rectangle)this.rects[i].clone();
            }
        }
        catch (CloneNotSupportedException e)
        {
        }
        return result;
    }
}
