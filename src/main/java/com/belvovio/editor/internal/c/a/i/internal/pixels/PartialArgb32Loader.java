/*
 * Gathers the part of a chunked ARGB load that falls inside a target rectangle into one row-major
 * int array. Each process call shifts the incoming chunk by the stored offset. If the chunk then
 * matches the area exactly, its array is adopted as is. Otherwise the overlapping rows are copied
 * into a buffer sized to the area, allocated on the first overlapping chunk. Chunks outside the
 * area are ignored, so getPixels stays null until one overlaps.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;

/**
 * Load part of pixels to memory
 */
public class PartialArgb32Loader implements IPartialArgb32PixelLoader {
    private final Rectangle area;

    public final Rectangle getArea() {
        return area;
    }

    public final void setArea(Rectangle value) {
        // Copies the value into the existing rectangle rather than replacing it, so an object
        // already returned by getArea sees the change.
        value.CloneTo(area);
    }

    private int[] pixels;

    public final int[] getPixels() {
        return pixels;
    }

    private final Point offset;

    public PartialArgb32Loader(Rectangle setArea) {
        offset = new Point();
        area = new Rectangle();
        setArea.CloneTo(area);
    }

    public PartialArgb32Loader(Rectangle setArea, Point offsetPoint) {
        offset = new Point();
        area = new Rectangle();
        setArea.CloneTo(area);
        offsetPoint.CloneTo(offset);
    }
        
    @Override
    public void process(Rectangle rectangle, int[] pixels, Point originPoint, Point size) {
        // The offset is added to the caller's rectangle in place, before any comparison.
        rectangle.setX(rectangle.getX() + offset.getX());
        rectangle.setY(rectangle.getY() + offset.getY());

        if (rectangle.equals(area)) {
            this.pixels = pixels;
        } else {
            Rectangle overlap = Rectangle.intersect(area, rectangle);

            int overlapHeight = overlap.getHeight();
            int overlapWidth = overlap.getWidth();
            if (overlapWidth > 0 && overlapHeight > 0) {
                if (this.pixels == null) {
                    try {
                        // Width times height is multiplied as a long. OutOfMemoryError is reported
                        // as a FrameworkException.
                        this.pixels = new int[(int) ((long) area.getWidth() * area.getHeight())];
                    } catch (OutOfMemoryError e) {
                        throw new FrameworkException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // Array start of the first overlapping row: row difference times row width, e.g.
                // an area at top 0 with width 10 and a chunk at top 4 give destY 40.
                int sourceY = (overlap.getTop() - rectangle.getTop()) * rectangle.getWidth();
                int destY = (overlap.getTop() - area.getTop()) * area.getWidth();

                // Equal left and right edges make the rows of both arrays contiguous and equally
                // wide, so one copy of overlapWidth*overlapHeight values moves the whole overlap.
                if (rectangle.getLeft() == area.getLeft() && rectangle.getRight() == area.getRight()) {
                    //just copy all array at once
                    System.arraycopy(pixels, sourceY, this.pixels, destY, overlapWidth * overlapHeight);
                } else {
                    // copy line by line
                    int sourceOffset = sourceY + (overlap.getLeft() - rectangle.getLeft());
                    // E.g. an area at x 2, width 4, top 0 and a chunk at x 0, width 8, top 1 give
                    // sourceOffset 2 and destOffset 4. Each row then copies 4 values and steps 8
                    // in the source and 4 in the buffer.
                    int destOffset = destY + (overlap.getLeft() - area.getLeft());
                    int sourceLineSize = rectangle.getWidth();
                    int destLineSize = area.getWidth();

                    for (int i = 0; i < overlapHeight; i++) {
                        System.arraycopy(pixels, sourceOffset, this.pixels, destOffset, overlapWidth);

                        sourceOffset += sourceLineSize;
                        destOffset += destLineSize;
                    }
                }
            }
        }
    }
}
