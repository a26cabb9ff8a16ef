package com.belvovio.editor.internal.c.a.i.internal.graphics;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Represents an arbitrary region on plane as the union of a number of rectangles.
 */
public final class RectRegion implements Shape, Cloneable
{
    public Rectangle bounds;
    public Rectangle[] rects;
    /** Set to this region when its rectangles form valid scan lines. */
    public RectRegion normalized;

    public RectRegion()
    {
        normalized = null;
    }

    /**
     * Creates {@link RectRegion} from {@link Rectangle}
     */
    public RectRegion(Rectangle rect)
    {
        bounds = rect;
        rects = new Rectangle[]{(Rectangle)rect};
        normalized = this;
    }

    /**
     * Creates {@link RectRegion} from {@link Rectangle} array
     */
    public RectRegion(Rectangle[] rects)
    {
        bounds = (Rectangle)rects[0].clone();
        this.rects = rects;
        for (int i = 1; i < rects.length; i++)
        {
            bounds = bounds.union(rects[i]);
        }
        normalized = this;
    }

    /**
     * Reads region data from the specified array of bytes
     *
     * @return Number of bytes read
     */
    public int readFrom(byte[] buffer, int offset)
    {
        int start = offset;

        int typeInfo = ByteUtil.readInt(buffer, offset);
        offset += 4;
        // region type, not used
        ByteUtil.readInt(buffer, offset);
        offset += 4;
        int numberRects = ByteUtil.readInt(buffer, offset);
        offset += 4;
        // buffer size, not used
        offset += 4;
        bounds = ByteUtil.readRect(buffer, offset);
        offset += 16;

        // a positive header size places the rectangles right after the header
        if (typeInfo > 0)
        {
            offset = start + typeInfo;
        }

        // Define array of rects to hold values
        rects = new Rectangle[numberRects];
        for (int i = 0; i < numberRects; i++)
        {
            rects[i] = ByteUtil.readRect(buffer, offset);
            offset += 16;
        }

        return offset - start;
    }

    public int readWmfFrom(byte[] buffer, int offset) throws MetafileException
    {
        int start = offset;

        offset += 8;
        int size = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        int scanCount = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        int maxScan = ByteUtil.readUnsignedShort(buffer, offset) / 2;
        offset += 2;
        bounds = ByteUtil.readRectShort(buffer, offset);
        offset += 8;

        // first pass: validate the scans and count the rectangles
        int totalRects = 0;
        int rgn = offset;
        for (int i = 0; i < scanCount; i++)
        {
            int rightSize = ByteUtil.readUnsignedShort(buffer, rgn);
            rgn += 2;
            int numRects = rightSize / 2;
            if ((rightSize & 1) == 1)
                throw new MetafileException("Error reading WMF region");
            totalRects += numRects;
            rgn += 4 + rightSize + rightSize;
            if (rightSize != ByteUtil.readUnsignedShort(buffer, rgn))
                throw new MetafileException("Error reading WMF region");
            rgn += 2;
        }
        if (rgn - start > size)
            throw new MetafileException("Error reading WMF region");

        rects = new Rectangle[totalRects];

        int rgnIndex = 0;
        for (int i = 0; i < scanCount; i++)
        {
            int rightSize = ByteUtil.readUnsignedShort(buffer, offset);
            offset += 2;
            int numRects = rightSize / 2;
            int yt = ByteUtil.readShort(buffer, offset);
            offset += 2;
            int yb = ByteUtil.readShort(buffer, offset);
            offset += 2;
            for (int j = 0; j < numRects; j++)
            {
                int xl = ByteUtil.readShort(buffer, offset);
                offset += 2;
                int xr = ByteUtil.readShort(buffer, offset);
                offset += 2;
                rects[rgnIndex++] = new Rectangle(xl, yt, xr - xl, yb - yt);
            }
            offset += 2;
        }

        normalized = this;
        return Math.max(offset - start, size);
    }

    /**
     * Returns expected size of region data in bytes
     *
     * @return Size of region data in bytes
     */
    public int getSize()
    {
        return 32 + (rects != null ? rects.length : 0) * 16;
    }

    public int getWmfSize()
    {
        RectRegion norm = getNormalized();
        if (norm == null)
            return 0;
        int numScans = 0;
        for (int i = 0; i < rects.length; )
        {
            int numRects = i + 1;
            Rectangle rect = rects[i];
            while (numRects < rects.length && rect.y == rects[numRects].y)
            {
                numRects++;
            }
            i = numRects;
            numScans++;
        }
        return 22 + rects.length * 4 + numScans * 8;
    }

    /**
     * Marks this region as normalized if all rectangles are non-empty, ordered by top edge,
     * and rectangles sharing a top edge have equal heights and don't overlap horizontally.
     */
    private void validate()
    {
        if (normalized != null)
            return;

        if (rects.length > 0)
        {
            Rectangle prev = rects[0];
            if (prev.width <= 0 || prev.height <= 0)
                return;
            for (int i = 1; i < rects.length; i++)
            {
                Rectangle rect = rects[i];
                if (rect.y == prev.y)
                {
                    if (rect.height != prev.height || rect.x < prev.x + prev.width || rect.width <= 0 || rect.height <= 0)
                        return;
                }
                else if (rect.y < prev.y || rect.width <= 0 || rect.height <= 0)
                    return;
                prev = rect;
            }
        }
        normalized = this;
    }

    private RectRegion getNormalized()
    {
        return normalized;
    }

    /**
     * Writes this {@link RectRegion} object into the specified array of bytes.
     *
     * @return Offset after the written region data.
     */
    public int writeTo(byte[] buffer, int offset)
    {
        int start = offset;

        ByteUtil.writeInt(buffer, offset, 32);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, 1);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, rects.length);
        offset += 4;
        int size = rects.length * 16;
        ByteUtil.writeInt(buffer, offset, size);
        offset += 4;

        ByteUtil.writeRect(buffer, offset, bounds);
        offset += 16;

        for (int i = 0; i < rects.length; i++)
        {
            ByteUtil.writeRect(buffer, offset, rects[i]);
            offset += 16;
        }
        return offset;
    }

    public int writeWmfTo(byte[] buffer, int offset)
    {
        RectRegion norm = getNormalized();
        if (norm == null)
            return offset;

        int start = offset;

        ByteUtil.writeShort(buffer, offset, (short)0);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short)6);
        offset += 2;
        ByteUtil.writeInt(buffer, offset, norm.rects.length);
        offset += 4;
        int scanCountOffset = offset;
        offset += 6;
        ByteUtil.writeRectShort(buffer, offset, norm.bounds);
        offset += 8;

        int i = 0;
        int scan = 0;
        int maxRects = 0;
        while (i < rects.length)
        {
            int numRects = i + 1;
            Rectangle rect = rects[i];
            while (numRects < rects.length && rect.y == rects[numRects].y)
            {
                numRects++;
            }
            if (maxRects < numRects - i)
                maxRects = numRects - i;
            scan++;

            ByteUtil.writeShort(buffer, offset, (short)((numRects - i) * 2));
            offset += 2;
            ByteUtil.writeShort(buffer, offset, (short)rect.y);
            offset += 2;
            ByteUtil.writeShort(buffer, offset, (short)(rect.y + rect.height));
            offset += 2;
            for (int j = i; j < numRects; j++)
            {
                ByteUtil.writeShort(buffer, offset, (short)rects[j].x);
                offset += 2;
                ByteUtil.writeShort(buffer, offset, (short)(rects[j].x + rects[j].width));
                offset += 2;
            }
            ByteUtil.writeShort(buffer, offset, (short)((numRects - i) * 2));
            offset += 2;
            i = numRects;
        }
        // write total size
        ByteUtil.writeShort(buffer, scanCountOffset, (short)(offset - start));
        // update scans count
        ByteUtil.writeShort(buffer, scanCountOffset + 2, (short)scan);
        // update scan max size
        ByteUtil.writeShort(buffer, scanCountOffset + 4, (short)(maxRects * 2));
        return offset;
    }

    //region Implementation of Shape interface
    @Override
    public Rectangle getBounds()
    {
        return (Rectangle)bounds.clone();
    }

    @Override
    public Rectangle2D getBounds2D()
    {
        return (Rectangle)bounds.clone();
    }

    /**
     * Returns <code>true</code> if this region contains the point specified by parameters.
     * If the point lies outside of the bounding rectangle, the method returns <code>false</code>.
     *
     * @param x X-coordinate of the point on the plane.
     * @param y Y-coordinate of the point on the plane.
     * @return <code>true</code> if this region contains the point; otherwise, <code>false</code>.
     */
    @Override
    public boolean contains(double x, double y)
    {
        if (!bounds.contains(x, y))
            return false;
        for (int i = 0; i < rects.length; i++)
            if (rects[i].contains(x, y))
                return true;
        return false;
    }

    @Override
    public boolean contains(Point2D p)
    {
        return contains(p.getX(), p.getY());
    }

    @Override
    public boolean intersects(double x, double y, double w, double h)
    {
        if (!bounds.intersects(x, y, w, h))
            return false;
        for (int i = 0; i < rects.length; i++)
        {
            if (rects[i].intersects(x, y, w, h))
                return true;
        }
        return false;
    }

    @Override
    public boolean intersects(Rectangle2D r)
    {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean contains(double x, double y, double w, double h)
    {
        return false;
    }

    @Override
    public boolean contains(Rectangle2D r)
    {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at)
    {
        return new ShapePathIterator(this, at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return new ShapePathIterator(this, at);
    }

    //endregion

    @Override
    public Object clone()
    {
        RectRegion newObj = null;
        try
        {
            newObj = (RectRegion)super.clone();
            newObj.bounds = (Rectangle)bounds.clone();
            newObj.rects = new Rectangle[newObj.rects.length];
            for (int i = 0; i < newObj.rects.length; i++)
                newObj.rects[i] = (Rectangle)rects[i].clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return newObj;
    }
}
