/*
 * Breaks a clip region into rectangles, one per run of set pixels, with runs of the same column
 * range on adjacent rows merged into taller rectangles. getRegionScans first returns the bounds
 * alone when the region fills them. Otherwise it makes two passes over the region:
 * computeScanCount counts every horizontal span without merging, and that count sizes the array
 * that fillScans then fills with merged rectangles. The result is trimmed to the number of
 * rectangles actually produced. Both passes scan a copy of the region through RegionInfo, testing
 * pixels one at a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueBox;
import com.belvovio.editor.internal.c.a.s.internal.variant.Region;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

final class RegionScans
{

    /// <summary>
    /// Pixel bounds of a clip region
    /// </summary>
    static class RegionInfo
    {
        private final ClipRegion region;
        private byte[] buffer;
        /**
         * 256 K; isValidRegionSize shifts it left by 5, giving a ceiling of 8,388,608 bytes.
         */
        private static int bufferLimit = 256 * 1024;//256 K

        /**
         * The bounds are doubles, so each getter rounds them to whole pixels, and the scan loops
         * iterate over these rounded values.
         */
        public int getLeft()
        {
            return (int) Math.round(region.getBounds().getX());
        }

        public int getTop()
        {
            return (int) Math.round(region.getBounds().getY());
        }

        public int getWidth()
        {
            return (int) Math.round(region.getBounds().getWidth());
        }

        public int getHeight()
        {
            return (int) Math.round(region.getBounds().getHeight());
        }

        public RegionInfo(ClipRegion region)
        {
            this.region = region;
            this.buffer = null;
        }

        /**
         * Rejects regions of type 0, regions whose bounds cannot be read, and zero-area bounds.
         * When this returns false, computeScanCount reports zero scans.
         */
        private static boolean isValidRegionSize(Region data)
        {
            Rectangle2 srcRect = Rectangle2.factory.createEmpty();
            byte[] rgnDataBuffer = null;
            if (data.getRegionType() == 0)
            {
                return false;
            }
            else if (!data.getBounds(new ValueBox<Rectangle2>(srcRect), null, null))
            {
                return false;
            }
            else
            {
                if (srcRect.getWidth() == 0 || srcRect.getHeight() == 0)
                    return false;
                // Four bytes per pixel. For example, 1024 by 2048 gives exactly 8,388,608 and
                // passes, while 1025 by 2048 is rejected.
                long rgnSize = srcRect.getWidth() * 4 * srcRect.getHeight();
                if (rgnSize < 1 || rgnSize > (bufferLimit << 5))
                    return false;
                rgnDataBuffer = new byte[(int) rgnSize];
                if (rgnDataBuffer.length == 0)
                    return false;
            }
            return true;
        }
    }

    /**
     * Scans row scanY from startX and returns the first run of set pixels. On success startX holds
     * the run's first column and endX holds its length, not its end column. Both are -1 when the
     * row has no further run.
     */
    private static Boolean nextScanSpan(RegionInfo info, int scanY, ValueBox<Integer> startX, ValueBox<Integer> endX)
    {
        int x = startX.value;
        startX.value = -1;
        endX.value = -1;
        for (; x < info.getLeft() + info.getWidth(); x++)
        {
            boolean isInRegion = info.region.isSet(x, scanY);

            if (startX.value == -1)
            {
                if (isInRegion)
                {
                    // startX is -1 here, so adding x + 1 leaves it equal to x.
                    startX.value += x + 1;
                }
            }
            else
            {
                if (!isInRegion)
                {
                    endX.value = x - startX.value;
                    return true;
                }
            }
        }

        if (startX.value != -1)
        {
            endX.value = x - startX.value;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Keys map the next row a rectangle could extend into, written as "x:width:row". For example,
     * a span x=2, width 3 on row 5 is stored under "2:3:6". If row 6 has the same span, that
     * rectangle grows to height 2 and is re-keyed "2:3:7". With rects null, no keys are stored, so
     * every span counts as new and the result is the plain span count.
     */
    private static int fillScanRects(RegionInfo info, RectangleF2[] rects, int bufferSize)
    {
        Map<String, Integer> lUpdateLengthLineRectList = new HashMap<String, Integer>();

        int actualCount = 0;
        Rectangle2 biggestRect = new Rectangle2(-4194304, 0, 8388608, 0);
        ValueBox<Integer> startX = new ValueBox<Integer>(0);
        ValueBox<Integer> endX = new ValueBox<Integer>(0);
        String key;
        for (int scanY = info.getTop(); scanY < info.getTop() + info.getHeight(); scanY++)
        {
            startX.value = info.getLeft();
            while (nextScanSpan(info, scanY, startX, endX))
            {
                key = (startX.value + ":" + endX.value + ":" + scanY);
                if (lUpdateLengthLineRectList.containsKey(key))
                {
                    int index = lUpdateLengthLineRectList.get(key);
                    if (rects != null && index >= 0)
                    {
                        // the span continues a rectangle from the line above: grow it by one row
                        rects[index].setHeight(rects[index].getHeight() + 1);
                        lUpdateLengthLineRectList.remove(key);
                        // The old key is dropped so that a later span on the same row cannot grow
                        // this rectangle a second time.
                        key = (int) rects[index].getX() + ":" + (int) rects[index].getWidth() + ":" + (int) (rects[index].getY() + rects[index].getHeight());
                        lUpdateLengthLineRectList.put(key, index);
                    }
                }
                else
                {
                    int index = actualCount;
                    biggestRect.setX(startX.value);
                    biggestRect.setY(scanY);
                    biggestRect.setWidth(endX.value);
                    biggestRect.setHeight(1);
                    // Rectangles beyond bufferSize are counted but not stored. A bufferSize of -1
                    // means counting only.
                    if (rects != null && index < bufferSize)
                    {
                        rects[index].setX(biggestRect.getX());
                        rects[index].setY(biggestRect.getY());
                        rects[index].setWidth(biggestRect.getWidth());
                        rects[index].setHeight(biggestRect.getHeight());
                        key = (biggestRect.getX()) + ":" + (biggestRect.getWidth()) + ":" + (biggestRect.getY() + biggestRect.getHeight());
                        lUpdateLengthLineRectList.put(key, index);
                    }
                    actualCount++;
                }

                // Skips past the run and its first unset pixel, which nextScanSpan has already
                // tested.
                startX.value = startX.value + endX.value + 1;
            }
        }
        return actualCount;
    }

    /**
     * Fills count with an upper bound on the number of rectangles, since merging in fillScans can
     * only lower it.
     */
    private static boolean computeScanCount(ClipRegion region, ValueBox<Integer> count)
    {
        if (region == null || count.value == null)
            throw new ArgumentException("count or region");
        Region data = new Region();
        data.setHandle(region.getHandle());
        if (!RegionInfo.isValidRegionSize(data))
        {
            count.value = 0;
            return true;
        }
        RegionInfo info = new RegionInfo(region.getCopy());
        count.value = fillScanRects(info, null, -1);

        return true;
    }

    private static boolean fillScans(ClipRegion region, RectangleF2[] rects, ValueBox<Integer> count)
    {
        if (region == null || rects == null || count == null)
            throw new ArgumentException("region or rects or count");

        RegionInfo info = new RegionInfo(region.getCopy());
        count.value = fillScanRects(info, rects, count.value);

        return true;
    }

    protected static RectangleF2[] getRegionScans(ClipRegion region)
    {
        ValueBox<Integer> count = new ValueBox<Integer>(0);

        if (region == null)
            return new RectangleF2[0];

        Rectangle2D rgnBounds = region.getBounds2D();

        // A region that covers its whole bounding box needs no scanning.
        if (region.contains(rgnBounds))
        {
            return new RectangleF2[]
            {
                new RectangleF2((float) rgnBounds.getX(), (float) rgnBounds
                .getY(), (float) rgnBounds.getWidth(), (float) rgnBounds
                    .getHeight())
            };
        }

        if (!computeScanCount(region, count))
            throw new RuntimeException("unknown error in gdiGetRegionScansCount");

        // no scans counted: fall back to the region bounds
        if (count.value == 0)
        {
            Rectangle2D rectangle = region.getBounds2D();
            double height = rectangle.getHeight();
            double width = rectangle.getWidth();
            // Only the part of the bounds at non-negative coordinates is measured. With x = -5 and
            // width 4 the usable width is -1, so the bounds are not returned and an empty array
            // results.
            if (rectangle.getX() < 0)
                width += (double) rectangle.getX();
            if (rectangle.getY() < 0)
                height += (double) rectangle.getY();

            if (width >= 1 && height >= 1)
                return new RectangleF2[]
                {
                    new RectangleF2((float) rectangle.getX(), (float) rectangle.getY(), (float) rectangle.getWidth(), (float) rectangle.getHeight())
                };
        }

        // Every slot is filled with an empty rectangle first, because fillScanRects writes into
        // existing objects.
        RectangleF2[] rects = new RectangleF2[count.value];

        for (int i = 0; i < rects.length; i++)
        {
            rects[i] = RectangleF2.empty.copyRect();
        }

        if (count.value > 0 && !fillScans(region, rects, count))
            throw new RuntimeException("unknown error in gdiGetRegionScans");

        // Merged rows make the final count smaller than the span count, so the unused tail is cut
        // off.
        if (count.value < rects.length)
        {
            RectangleF2[] newRects = new RectangleF2[count.value];
            for (int i = 0; i < count.value; i++)
                newRects[i] = rects[i];
            return newRects;
        }

        return rects;
    }
}
