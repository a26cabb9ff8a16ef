/*
 * Reads a WMF or EMF region record into a bounding rectangle and a list of rectangles; each read
 * clears the list first, so reading again replaces the old contents. getIndex returns 4, a code
 * GraphicsState.selectObject accepts but does not use.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

public class RegionObject implements IndexedCursor
{
    private int handle;


    /**
     * Skips the leading fields, then reads the scan count and the bounds. Each scan holds a count,
     * top and bottom, that many left/right pairs and a trailing word, all read as unsigned 16-bit
     * values. A scan with top 10, bottom 20 and pair 5, 15 gives x 5, y 10, width 10, height 10.
     * The handle is not set here.
     */
    public final void readWmfRegion(MetafileShortReader reader)
    {
        reader.readShort();
        reader.readShort();
        reader.readInt();
        reader.readShort();

        short scanCount = reader.readShort();
        reader.readShort();
        reader.readColorReversed().copyTo(bounds); // read bounding rectangle

        rects.clear();
        // Read scan lines.
        for (int i = 0; i < scanCount; i++)
        {
            int countOfRectsInScan = (reader.readWord() & 0xFFFF);
            int top = (reader.readWord() & 0xFFFF);
            int bottom = (reader.readWord() & 0xFFFF);
            for (int rect = 0; rect < countOfRectsInScan; rect++)
            {
                int left = (reader.readWord() & 0xFFFF);
                int right = (reader.readWord() & 0xFFFF);
                rects.addItem(new RectangleF2(left, top, right - left, bottom - top));
            }
            reader.readWord();
        }
    }


    public final void readEmfRegion(MetafileIntReader reader)
    {
        reader.readInt();
        reader.readInt();

        int count = reader.readInt();

        reader.readInt();
        reader.readRectangle().copyTo(bounds);

        rects.clear();
        for (int i = 0; i < count; i++)
        {
            // Each rectangle is stored as its own copy.
            rects.addItem(reader.readRectangle().copyRect());
        }
    }

    @Override
    public final int getIndex()
    {
        return 4;
    }

    @Override
    public final int getLimit()
    {
        return handle;
    }

    @Override
    public final void setIndex(int value)
    {
        handle = value;
    }

    private RectangleF2 bounds = RectangleF2.Empty.copyRect();

    public final RectangleF2 getBounds()
    {
        return bounds;
    }
    private final List<RectangleF2> rects = new List<RectangleF2>();

    /**
     * Returns the live list, so callers see later reads.
     */
    public final List<RectangleF2> getRects()
    {
        return rects;
    }
}
