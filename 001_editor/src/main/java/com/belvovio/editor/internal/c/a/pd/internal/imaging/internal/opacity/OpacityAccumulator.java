package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.opacity;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;

/**
 * Computes the mean opacity (0..1) of a raster: each region handed to handleRegion adds the
 * opacity of its pixels, and getOpacity divides the sum by the pixel count. A pixel equal to the
 * image's transparent colour counts as fully transparent.
 */
public class OpacityAccumulator implements RegionHandler {
    private final RasterImage4 raster;
    private double opacitySum;
    private long pixelCount;

    public OpacityAccumulator(RasterImage4 image) {
        this.raster = image;
    }

    @Override
    public void handleRegion(Rectangle2 area) {
        PixelSampler sampler = new PixelSampler(this.raster.hasTransparentColor(),
                this.raster.hasTransparentColor() ? this.raster.getTransparentColor().toArgb() : 0);
        this.raster.loadPartialArgb32Pixels(area, sampler);

        // Long arithmetic keeps width*height from overflowing int on large areas. An area starting
        // at the origin restarts the totals, so that chunk must come first in a pass.
        long localCount = (long) area.getWidth() * (long) area.getHeight();
        if (area.getX() == 0 && area.getY() == 0) {
            this.opacitySum = sampler.total;
            this.pixelCount = localCount;
        } else {
            this.opacitySum += sampler.total;
            this.pixelCount += localCount;
        }
    }

    /**
     * The average opacity; NaN when nothing was accumulated.
     */
    public float getOpacity() {
        return (float) (this.opacitySum / (double) this.pixelCount);
    }

    private static final class PixelSampler implements ImageProcessor {
        private final boolean useTransparentColor;
        private final int transparentArgb;
        private double total;

        PixelSampler(boolean useTransparentColor, int transparentArgb) {
            this.useTransparentColor = useTransparentColor;
            this.transparentArgb = transparentArgb;
        }

        @Override
        public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
            // The pixel array may be longer than the rectangle, so only width*height entries count.
            long length = Math.min(pixels.length, (long) rectangle.getWidth() * (long) rectangle.getHeight());
            for (int i = 0; i < length; i++) {
                int a = (this.useTransparentColor && pixels[i] == this.transparentArgb) ? 0 : (pixels[i] >> 24) & 0xFF;
                this.total += a / 255.0;
            }
        }
    }
}
