/*
 * Computes the mean alpha of a raster image as a fraction from 0 to 1, visiting the image one
 * rectangle at a time. accumulate adds each rectangle's opacity. For a layered image it combines
 * the alpha of every layer per pixel; otherwise it streams the pixels through a PixelSampler. The
 * totals restart whenever a rectangle begins at the origin, so the origin tile must come first and
 * the rest after it. getAverage then divides the opacity sum by the pixel count and asserts that
 * the count covers the whole raster. Pixels equal to the image's transparent colour count as alpha
 * 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.opacity;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IImageLayerSource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageLayer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

import java.util.Arrays;

public class AverageOpacityCalculator implements IPaintable {
    /**
     * Sum of per-pixel opacities, each between 0 and 1, over all rectangles since the last origin
     * tile.
     */
    private double opacitySum;
    private long pixelCount;
    private final RasterImage raster;

    public AverageOpacityCalculator(RasterImage image) {
        this.raster = image;
        this.opacitySum = 0.0;
        this.pixelCount = 0L;
    }

    @Override
    public void accumulate(Rectangle area) {
        // Images that expose layers take the compositing path; everything else is sampled
        // directly.
        IImageLayerSource layerSource = TypeHelper.tryCast(this.raster, IImageLayerSource.class);
        ImageLayer[] imageLayerCollection = layerSource != null ? layerSource.getLayers() : null;
        double localSum;
        if (imageLayerCollection != null && imageLayerCollection.length != 0) {
            // A positive state value acts as a byte limit: the area is rejected when eight bytes
            // per pixel would exceed it.
            if ((MemoryBuffers.getState() > 0) && ((area.getWidth()*area.getHeight()* 8) > MemoryBuffers.getState())) throw new OutOfMemoryError();
            // Remaining transparency per pixel; each layer multiplies it down by its own alpha.
            float[] opacityBuffer = new float[area.getWidth() * area.getHeight()];
            Arrays.fill(opacityBuffer, 1f);

            for (ImageLayer iImageLayer : imageLayerCollection)
            {
                // Each layer must also be a RasterImage to load pixels; otherwise the cast throws
                // ClassCastException.
                RasterImage rasterImage = (RasterImage) iImageLayer;

                Rectangle bounds = iImageLayer.getBounds();
                Rectangle intersection = Rectangle.intersect(area, bounds);
                if (intersection.getWidth() == 0 || intersection.getHeight() == 0)
                    continue;

                // Start offset of the overlap inside the area-sized buffer. For example, with an
                // area at x=0 of width 10 and an overlap at x=3 of width 4, each row starts 3
                // pixels in and jumpToNext is 6.
                int bufferIndex = (intersection.getY() - area.getY()) * area.getWidth() + (intersection.getX() - area.getX());
                int jumpToNext = area.getWidth() - intersection.getWidth();
                // The rectangle is shifted into layer-local coordinates only after the buffer
                // offsets are taken from area coordinates, because loadArgb32Pixels reads relative
                // to the layer.
                intersection.setX(intersection.getX() - bounds.getX());
                intersection.setY(intersection.getY() - bounds.getY());

                int[] argb32Pixels = rasterImage.loadArgb32Pixels(intersection);
                if (argb32Pixels == null) throw new FrameworkException(StringHelper.concat(new String[]{"Couldn't load pixels for ", ReferenceHelper.getType(rasterImage).getName()}));

                int bufferIndex2 = 0;
                int divisor = (1 << 8) - 1;

                if (this.raster.hasTransparentColor()) {
                    // The transparent colour of the outer raster applies to every layer, not to
                    // each layer's own setting.
                    int transparent = this.raster.getTransparentColor().toArgb();
                    int nheight = intersection.getHeight();
                    int nwidth = intersection.getWidth();
                    for (int h = 0; h < nheight; h++) {
                        for (int w = 0; w < nwidth; w++, bufferIndex2++, bufferIndex++) {
                            int v = argb32Pixels[bufferIndex2];
                            int a = (transparent == v) ? 0 : (v >> 24) & 0xFF;
                            // Multiplying the remaining transparency composites the layers. Two
                            // layers of alpha 128 leave about 0.502 × 0.502 ≈ 0.252, which gives
                            // an opacity of about 0.748.
                            opacityBuffer[bufferIndex] *= 1f - ((float) a / divisor);
                        }
                        bufferIndex += jumpToNext;
                    }
                }
                else {
                    int nheight = intersection.getHeight();
                    int nwidth = intersection.getWidth();
                    for (int h = 0; h < nheight; h++) {
                        for (int w = 0; w < nwidth; w++, bufferIndex2++, bufferIndex++) {
                            int v = argb32Pixels[bufferIndex2];
                            int a = (v >> 24) & 0xFF;
                            opacityBuffer[bufferIndex] *= 1f - ((float) a / divisor);
                        }
                        bufferIndex += jumpToNext;
                    }
                }
            }

            localSum = 0.0;
            // Pixels that no layer covers keep 1 and add 0 opacity, yet they still count toward
            // the pixel total.
            for (float opacity: opacityBuffer) {
                localSum += 1.0 - (double) opacity;
            }
        }
        else {
            PixelSampler pixelSampler;
            if (this.raster.hasTransparentColor()){
                pixelSampler = new TransparentColorSampler(this.raster.getTransparentColor().toArgb());
            } else {
                pixelSampler = new OpaqueSampler();
            }
            // The loader calls the sampler's process for each chunk it delivers, and the sampler
            // keeps a running total.
            this.raster.loadPartialArgb32Pixels(area, pixelSampler);
            localSum = pixelSampler.getTotal();
        }

        long localCount = (long)area.getWidth() * (long)area.getHeight();
        // An origin rectangle replaces the totals rather than adding to them, so repeating a full
        // pass gives a fresh result instead of a doubled one.
        if (area.getX() == 0 && area.getY() == 0) {
            this.opacitySum = localSum;
            this.pixelCount = localCount;
        } else {
            this.opacitySum += localSum;
            this.pixelCount += localCount;
        }

    }

    public float getAverage() {
        // Only valid once the accumulated rectangles exactly cover the raster's bounds; with a
        // count of 0 the division yields NaN.
        Trace.assertTrue(this.pixelCount  == ((long)this.raster.getBounds().getWidth() * (long)this.raster.getBounds().getHeight()));
        return (float)(this.opacitySum / (double)this.pixelCount);
    }

    private abstract static class PixelSampler implements IPartialArgb32PixelLoader {
        private double total;

        public final double getTotal() {
            return this.total;
        }

        @Override
        public final void process(Rectangle rectangle, int[] argb, Point point, Point point1) {
            // At most width × height entries are summed, so any extra capacity in the array is
            // ignored.
            this.total += this.sumOpacity(argb, 0, (int) MathUtils.min(argb.length, (long) rectangle.getWidth() * (long) rectangle.getHeight()));
        }

        protected abstract double sumOpacity(int[] src, int offset, int length);
    }

    private static class OpaqueSampler extends PixelSampler {
        private OpaqueSampler() {
        }

        @Override
        protected double sumOpacity(int[] src, int offset, int length) {
            double v = 0.0D;
            int divisor = (1 << 8) - 1;
            int end = offset + length;

            for (int i = offset; i < end; ++i) {
                int a = (src[i] >> 24) & 255;
                // Alpha 255 adds 1.0, and alpha 0 adds nothing.
                v += (double) a / (double) divisor;
            }

            return v;
        }
    }

    private static class TransparentColorSampler extends PixelSampler {
        private final int transparentArgb;

        public TransparentColorSampler(int transparentArgb) {
            this.transparentArgb = transparentArgb;
        }

        @Override
        protected double sumOpacity(int[] src, int offset, int length) {
            double v = 0.0D;
            int divisor = (1 << 8) - 1;
            int end = offset + length;

            for (int i = offset; i < end; ++i) {
                // An exact ARGB match with the transparent colour counts as alpha 0, whatever its
                // stored alpha.
                int a = (this.transparentArgb == src[i]) ? 0 : (src[i] >> 24) & 255;
                v += (double) a / (double) divisor;
            }

            return v;
        }
    }
}
