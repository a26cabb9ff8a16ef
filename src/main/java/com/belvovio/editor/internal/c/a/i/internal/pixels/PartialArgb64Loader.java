/*
 * Collects the part of a chunked 64-bit ARGB load that falls inside a target rectangle into one
 * row-major long array. If the chunk equals the area, process64 adopts the incoming array.
 * Otherwise it copies the overlapping rows into an area-sized buffer allocated on the first
 * overlapping chunk. Unlike the 32-bit loader, it applies no offset. The 32-bit process entry
 * point always throws NotSupportedException with the runtime class name.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PartialArgb64Loader implements IPartialArgb64PixelLoader {
    private final Rectangle area;

    public Rectangle getArea() {
        return area;
    }

    private long[] pixels;

    public long[] getPixels() {
        return pixels;
    }

    /**
     * Creates instance of {@link PartialArgb64Loader}.
     *
     * @param setArea Bounds to load
     */
    public PartialArgb64Loader(Rectangle setArea) {
        area = new Rectangle();
        setArea.CloneTo(area);
    }

    @Override
    public void process(Rectangle rectangle, int[] pixels, Point originPoint, Point size) {
        throw new NotSupportedException(StringHelper.concat(new String[]{"The processor ", ReferenceHelper.getType(this).getName(), " doesn't work with 32-bit data."}));
    }

    @Override
    public void process64(Rectangle rectangle, long[] pixels, Point originPoint, Point size) {
        Rectangle toDetermine = area;
        // An exact match keeps the caller's array by reference, with no copy.
        if (rectangle.equals(toDetermine)) {
            this.pixels = pixels;
        } else {
            Rectangle overlap = Rectangle.intersect(toDetermine, rectangle);

            int overlapHeight = overlap.getHeight();
            int overlapWidth = overlap.getWidth();
            // A chunk with no overlap leaves the state unchanged, so getPixels is null until some
            // chunk overlaps.
            if (overlapWidth > 0 && overlapHeight > 0) {
                if (this.pixels == null) {
                    try {
                        // The size is multiplied as a long. Running out of memory is reported as a
                        // FrameworkException.
                        this.pixels = new long[(int) ((long) area.getWidth() * area.getHeight())];
                    } catch (OutOfMemoryError e) {
                        throw new FrameworkException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // Offsets of the first overlapping row in the chunk and in the buffer, e.g. a
                // chunk at top 6 with width 20 and an area at top 4 with width 20 give sourceY 0
                // and destY 40.
                int sourceY = (overlap.getTop() - rectangle.getTop()) * rectangle.getWidth();
                int destY = (overlap.getTop() - area.getTop()) * area.getWidth();

                // Matching left and right edges make the rows contiguous at equal widths, so one
                // copy moves the whole overlap.
                if (rectangle.getLeft() == area.getLeft() && rectangle.getRight() == area.getRight()) {
                    //just copy all array at once
                    System.arraycopy(pixels, sourceY, this.pixels, destY, overlapWidth * overlapHeight);
                } else {
                    // copy line by line
                    int sourceOffset = sourceY + (overlap.getLeft() - rectangle.getLeft());
                    // Within each row the copy starts at the overlap's left edge, measured from
                    // each rectangle's own left. Both offsets then advance by their own row width.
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
