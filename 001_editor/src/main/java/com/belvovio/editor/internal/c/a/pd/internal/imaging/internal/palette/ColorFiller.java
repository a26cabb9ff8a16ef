package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelSurface;

/**
 * Resizes a cached raster image: its pixels pass through a resampler into a new surface of the
 * target size, which then becomes the image's content.
 */
final class ColorFiller {
    private ColorFiller() {
    }

    /**
     * @param image      The image to resize.
     * @param width      The new width.
     * @param height     The new height.
     * @param resizeType The ResizeType2 code; 0 (none) gives a new surface without copying any
     *                   source pixels.
     */
    static void fill(CachedRasterImage image, int width, int height, int resizeType) {
        PixelSurface target = image.createSurface(width, height);
        try {
            if (resizeType != 0) {
                SurfaceWriter writer = new SurfaceWriter(target);
                Resampler resampler = Resampler.create(resizeType, image.getWidth(), image.getHeight(), width, height, writer);
                image.processPixels(image.getBounds(), resampler);
            }

            // The surface replaces the image's pixels only when resampling finished.
            target.commit();
        } finally {
            target.dispose();
        }
    }

    /**
     * Hands the resampled pixels on to the surface.
     */
    private static class SurfaceWriter implements PixelProcessor {
        private final PixelSurface target;

        SurfaceWriter(PixelSurface target) {
            this.target = target;
        }

        @Override
        public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
            this.target.writePixels(pixels, rectangle.copy(), start, end);
        }
    }
}
