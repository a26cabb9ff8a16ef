/*
 * Collects ARGB rows pushed for arbitrary source rectangles into one row-major int buffer covering
 * a fixed target rectangle. A push covering exactly the target is adopted as the buffer without
 * copying. Any other push copies only its overlap with the target, allocating the buffer on the
 * first such push. getPixels returns null until a matching or overlapping region arrives. In a
 * freshly allocated buffer, pixels no push covers stay zero.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

public class RegionCopier implements RowConsumer {
    Rectangle2 bounds = new Rectangle2();
    private int[] pixels;

    public RegionCopier(Rectangle2 bounds) {
        bounds.CloneTo(this.bounds);
    }

    public final int[] getPixels() {
        return this.pixels;
    }

    @Override
    public final void pushRows(Rectangle2 sourceRegion, int[] argbArray, Point2 origin, Point2 scale) {
        if (sourceRegion.equals(this.bounds.Clone())) {
            // The incoming array is kept by reference. Later changes the caller makes to it show
            // through getPixels.
            this.pixels = argbArray;
        } else {
            Rectangle2 intersection = Rectangle2.intersect(this.bounds.Clone(), sourceRegion.Clone()).Clone();
            // A push with an empty overlap has no rows to copy and changes nothing.
            if (intersection.getWidth() > 0 && intersection.getHeight() > 0) {
                if (this.pixels == null) {
                    try {
                        // The product is formed in long, so the multiplication itself does not
                        // overflow before the cast. Either allocation failure is reported as an
                        // XmpException2 pointing the caller to partial loading.
                        this.pixels = new int[(int) ((long) this.bounds.getWidth() * (long) this.bounds.getHeight())];
                    } catch (OutOfMemoryError e) {
                        throw new XmpException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    } catch (OverflowException e) {
                        throw new XmpException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // Offset of the first overlapping row is rows skipped times that buffer's width.
                // Source y=10 width 100, target y=0 width 50, overlap from y=12 gives source
                // offset 200 and destination offset 600.
                int sourceOffset = (intersection.getY() - sourceRegion.getY()) * sourceRegion.getWidth();
                int destOffset = (intersection.getY() - this.bounds.getY()) * this.bounds.getWidth();
                // With matching left and right edges, both widths equal the overlap width.
                if (sourceRegion.getX() == this.bounds.getX() && sourceRegion.getRight() == this.bounds.getRight()) {
                    // Rows span the full width, so the overlap is one contiguous block.
                    System.arraycopy(argbArray, sourceOffset, this.pixels, destOffset, intersection.getWidth() * intersection.getHeight());
                } else {
                    // Otherwise each overlap row is copied separately. Each copy starts at the
                    // overlap's column inside its buffer and steps by that buffer's full width.
                    int srcIndex = sourceOffset + (intersection.getX() - sourceRegion.getX());
                    int dstIndex = destOffset + (intersection.getX() - this.bounds.getX());
                    int sourceStride = sourceRegion.getWidth();
                    int destStride = this.bounds.getWidth();

                    for (int y = 0; y < intersection.getHeight(); ++y) {
                        System.arraycopy(argbArray, srcIndex, this.pixels, dstIndex, intersection.getWidth());
                        srcIndex += sourceStride;
                        dstIndex += destStride;
                    }

                }
            }
        }
    }
}
