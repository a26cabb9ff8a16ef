/*
 * Applies a list of raster effects to one region of an image. handleRegion picks an output stage
 * from the image's license data, registers the image with the shared pixel cache and loads the
 * region's pixels through that cache into an EffectsRenderCallback. The callback copies the pixels
 * into a temporary bitmap, runs every effect on it through one graphics context, and passes the
 * result to the stage to write back into the pixel array. The bitmap, graphics context and
 * per-effect transforms and clips are disposed in nested finally blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.MatrixFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.EffectsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

/**
 * Applies effects stored in Image
 */
public class ImageEffectsApplier implements RegionHandler {
    private final RasterImage4 image;
    private final ItemList<RasterImageOptions> effects;

    /**
     * Both arguments are required; the effect list is kept by reference and read again on every
     * processed region.
     */
    public ImageEffectsApplier(RasterImage4 image, ItemList<RasterImageOptions> effects) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (effects == null) {
            throw new ArgumentNullException("effects");
        }

        this.image = image;
        this.effects = effects;
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        final int licenseStatus = LicenseParser.parseLicenseData(this.image);

        RenderSourceBase stage;

        // A parse result of 1, or a result of 0 while the global license status is not Licensed,
        // selects the cached stage; every other result selects the basic stage.
        if ((licenseStatus == 0 && License2.getStatus() != LicenseType.Licensed)
                || licenseStatus == 1) {
            stage = new CachedRenderSource(this.image);
        } else {
            stage = new BasicRenderSource(this.image);
        }

        EffectsRenderCallback callback = new EffectsRenderCallback(this.image, effects, stage);

        PixelCacheManager cache = PixelCacheManager.getInstance();
        // The registration key mixes the cache's and the image's hash codes with XOR.
        cache.addReference(this.image, cache.hashCode() ^ this.image.hashCode());
        cache.loadPartialPixelsCached(this.image, region, callback);
    }

    /**
     * Per-region callback: the region's pixels arrive as an int array, are edited as a bitmap and
     * are written back through the chosen stage.
     */
    private static class EffectsRenderCallback implements ImageProcessor {
        private final RasterImage4 image;
        private final ItemList<RasterImageOptions> effects;
        private final RenderSourceBase stage;

        EffectsRenderCallback(RasterImage4 image, ItemList<RasterImageOptions> effects, RenderSourceBase stage) {
            this.image = image;
            this.effects = effects;
            this.stage = stage;
        }

        @Override
        public void process(Rectangle2 region, int[] pixels, Point2 point1, Point2 point2) {
            int width = region.getWidth();
            int height = region.getHeight();
            Bitmap2 bitmapContext;
            try {
                // A bitmap construction failure is turned into OutOfMemoryError only when the
                // region has a positive size; a zero-size region, for example width 0, rethrows
                // the original ArgumentException.
                bitmapContext = new Bitmap2(width, height);
            } catch (ArgumentException e) {
                if (region.getWidth() > 0 && region.getHeight() > 0) {
                    throw new OutOfMemoryError();
                }
                throw e;
            }

            try {
                bitmapContext.setResolution(96.0F, 96.0F);

                // The pixels fill the whole bitmap starting at its origin, so bitmap coordinates
                // are relative to the region rather than to the image.
                ImagePixels.writePixels(bitmapContext, pixels, new Rectangle2(0, 0, width, height),
                        null);

                GraphicsContext2 graphicsContext = GraphicsContext2.forPage(bitmapContext);

                try {
                    Matrix2 pageTranslation = new Matrix2();
                    // The negative offset maps image coordinates into the bitmap. Example: for a
                    // region at left 100 and top 50, image point (100,50) lands on bitmap point
                    // (0,0).
                    pageTranslation.translate(-region.getLeft(), -region.getTop());

                    for (RasterImageOptions rasterOptions : this.effects) {
                        // Each effect sets its own quality, smoothing, filter and color mode
                        // before drawing, so no setting carries over from the previous effect.
                        graphicsContext.setQuality(rasterOptions.getResolutionX());
                        graphicsContext.setSmoothing(rasterOptions.getResolutionY());
                        graphicsContext.setFilter(rasterOptions.getBitsPerPixel());
                        graphicsContext.setColorMode(rasterOptions.getCompression());

                        Region2 clipRegion = null;

                        if (rasterOptions.getLayout() != null) {
                            clipRegion = EffectsConverter.convertEffects(rasterOptions.getLayout());
                            graphicsContext.setClip(clipRegion);
                        }

                        // the shared page translation is disposed after the loop, not per effect
                        Matrix2 currentTransform = null;
                        // With a palette, the effect's own matrix gets the same region offset
                        // appended; without one, the shared page translation is used.
                        if (rasterOptions.getPalette() != null) {
                            currentTransform = MatrixFactory.create(rasterOptions.getPalette());
                            currentTransform.translate(-region.getLeft(), -region.getTop(), 1);
                            graphicsContext.setTransform(currentTransform);
                        } else {
                            graphicsContext.setTransform(pageTranslation);
                        }

                        try {
                            // ArithmeticException raised while applying an effect is reported as
                            // OutOfMemoryError. The finally block frees only this effect's
                            // transform and clip.
                            rasterOptions.apply(this.image, bitmapContext, graphicsContext);
                        } catch (ArithmeticException e) {
                            throw new OutOfMemoryError();
                        } finally {
                            if (currentTransform != null) {
                                currentTransform.dispose();
                            }
                            if (clipRegion != null) {
                                clipRegion.dispose();
                            }
                        }

                        // Ending the effect and restoring the context after each effect resets the
                        // context state before the next effect sets its own.
                        graphicsContext.endEffect();
                        graphicsContext.restore();

                    }

                    pageTranslation.dispose();
                } finally {
                    graphicsContext.dispose();
                }

                // The stage runs only after the graphics context has been disposed and before the
                // bitmap is disposed, so it reads the finished bitmap while it still exists.
                this.stage.render(region, bitmapContext, pixels);
            } finally {
                bitmapContext.dispose();
            }

        }
    }
}
