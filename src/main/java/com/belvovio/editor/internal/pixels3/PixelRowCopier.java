/*
 * Collects 64-bit pixels for a fixed rectangle from a processor that delivers them tile by tile.
 * When a tile matches the bounds exactly, process64 keeps the input array as is. Otherwise it
 * copies the tile's overlap with the bounds into a lazily allocated width-times-height buffer that
 * getPixels returns. The 32-bit process path throws NotSupportedException.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PixelRowCopier implements IndexedImage
{
    private final Rectangle2 bounds = new Rectangle2();
    private long[] pixels;

    public PixelRowCopier(Rectangle2 rect)
    {
        rect.CloneTo(bounds);
    }

    public final Rectangle2 getBounds()
    {
        return bounds;
    }

    public final long[] getPixels()
    {
        return pixels;
    }

    @Override
    public final void process(Rectangle2 rectangle2, int[] pixelsInt32, Point2 vector2, Point2 vector22)
    {
        throw new NotSupportedException(StringHelper.concat(new String[]{"The processor ", ObjectHelper.getType(this).getName(),
                " doesn't work with 32-bit data."}));
    }

    @Override
    public final void process64(Rectangle2 rect, long[] input, Point2 inputOffset, Point2 outputOffset)
    {
        // A tile equal to the bounds makes pixels the input array itself, without copying.
        if (rect.equals(getBounds().Clone()))
        {
            this.pixels = input;
        }
        else
        {
            Rectangle2 intersection = Rectangle2.intersect(getBounds().Clone(),
                    rect.Clone()).Clone();
            if (intersection.getWidth() > 0 && intersection.getHeight() > 0)
            {
                if (this.pixels == null)
                {
                    try
                    {
                        // The size is multiplied in long before the cast; allocation failure is
                        // reported as XmpException2.
                        this.pixels = new long[(int) ((long) getBounds().getWidth() * getBounds().getHeight())];
                    }
                    catch (OutOfMemoryError e)
                    {
                        throw new XmpException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                    catch(OverflowException e)
                    {
                        throw new XmpException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // srcStart skips the tile's rows above the overlap, and dstStart skips the bounds'
                // rows above it.
                int srcStart = (intersection.getY() - rect.getY()) * rect.getWidth();
                int dstStart = (intersection.getY() - getBounds().getY()) * getBounds().getWidth();
                // With matching x and width the overlapping rows are contiguous in both arrays, so
                // one copy moves them all.
                if (rect.getX() == getBounds().getX() && rect.getWidth() == getBounds().getWidth())
                {
                    System.arraycopy(input, srcStart, this.pixels, dstStart, intersection.getWidth() * intersection.getHeight());
                }
                else
                {
                    // Example: bounds (0,0,10,10) and tile (2,3,4,2) give srcIdx 0 and dstIdx
                    // 3*10+2 = 32. Row 0 copies 4 pixels to index 32, and row 1 copies from 4 to
                    // 42, stepping by strides 4 and 10.
                    int srcIdx = srcStart + (intersection.getX() - rect.getX());
                    int dstIdx = dstStart + (intersection.getX() - getBounds().getX());
                    int srcStride = rect.getWidth();
                    int dstStride = getBounds().getWidth();
                    for (int row = 0; row < intersection.getHeight(); row++)
                    {
                        System.arraycopy(input, srcIdx, this.pixels, dstIdx, intersection.getWidth());
                        srcIdx += srcStride;
                        dstIdx += dstStride;
                    }
                }
            }
        }
    }
}
