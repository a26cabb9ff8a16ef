/*
 * Exposes a packed ARGB int array, one int per pixel and rows of width ints, as a raw data
 * provider that only serves ARGB32 pixels. loadPartialArgb32Pixels hands a RegionPixelCopier to
 * Argb32Loader together with the source image's owner, and the copier's handleRegion clips each
 * region it is given to the requested bounds and passes a tightly packed copy to the processor.
 * Raw data access is not offered: isRawDataAvailable reports false, and both raw data methods
 * throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

public class ArgbImageData implements RawDataProvider {
    private final CachedImage dataSource;
    /**
     * Row length in ints used to index argbPixels, taken from the width; the height is not kept.
     */
    private final int stride;
    private final int[] argbPixels;

    public ArgbImageData(int width, int height, int[] pixels, CachedImage source) {
        this.stride = width;
        this.argbPixels = pixels;
        this.dataSource = source;
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor processor) {
        Argb32Loader.load(bounds, new RegionPixelCopier(argbPixels, stride, bounds, processor), dataSource.getOwner());
    }

    @Override
    public void loadRawData(Rectangle2 rectangle2, RawDataSettings2 settings, RegionProcessor processor) {
        throw new NotImplementedException();
    }

    private static class RegionPixelCopier implements RegionHandler {
        private final int[] pixels;
        private final int stride;
        /**
         * Holds a copy of the requested bounds, filled by the constructor, so clipping uses the
         * bounds as they were at load time.
         */
        private final Rectangle2 bounds = new Rectangle2();

        private final ImageProcessor target;

        public RegionPixelCopier(int[] pixels, int stride, Rectangle2 bounds, ImageProcessor target) {
            this.pixels = pixels;
            this.stride = stride;
            this.target = target;
            bounds.CloneTo(this.bounds);
            // Throws ArgumentException unless the array length is a whole number of rows, e.g.
            // 1000 ints with stride 100 passes but 1001 fails; a stride of 0 throws
            // ArithmeticException from the remainder.
            RasterUtils.validateStride(pixels.length, stride);
        }

        @Override
        public void handleRegion(Rectangle2 rectangle2) {
            // Regions outside the requested bounds are clipped away, and a region that does not
            // overlap them at all produces no processor call.
            Rectangle2 normalized = Rectangle2.intersect(bounds, rectangle2);
            if (!normalized.isEmpty()) {
                // The size is multiplied as a long so that width times height cannot overflow int
                // before it reaches the allocator.
                int[] result = (int[]) AllocatorFactory.getAllocator(0).allocateSingleArray(int.class, (long) normalized.getWidth() * normalized.getHeight());
                int index = 0;
                int bottom = normalized.getBottom();
                int right = normalized.getRight();
                int left = normalized.getLeft();
                // Copies the clipped rows one after another with no padding; e.g. stride 100 and a
                // region at left 10, top 2, 3 wide and 2 high copies pixels[210..212] and
                // pixels[310..312] into result[0..5].
                for (int y = normalized.getTop(); y < bottom; y++) {
                    int offset = y * stride;
                    for (int x = left; x < right; x++) {
                        result[index++] = pixels[offset + x];
                    }
                }

                // The end point is (right, bottom), which lies one past the last copied column and
                // row.
                target.process(normalized, result, normalized.getLocation(), new Point2(right, bottom));
            }
        }
    }
}
