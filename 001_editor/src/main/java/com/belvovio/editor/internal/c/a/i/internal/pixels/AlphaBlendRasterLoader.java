/*
 * Blends a source raster over pixels already held for a destination image and saves the result
 * there. The outer process keeps the incoming destination block as the background. It then has the
 * shared RasterLoadCoordinator load part of the source into a nested loader, starting at the
 * source's top-left and sized to the block's overlap with the blend bounds. The nested loader
 * mixes each source pixel with the background pixel at the same spot and saves each mixed piece to
 * the destination.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.memory.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AlphaBlendRasterLoader implements IPartialArgb32PixelLoader, ExtraBufferProvider {
    private static class BlendPixelLoader implements IPartialArgb32PixelLoader {
        /**
         * Copy of the destination block being blended into; its origin offsets every incoming
         * rectangle and its width is the background row length.
         */
        private final Rectangle bounds = new Rectangle();
        private final int[] background;
        private final RasterImage destination;

        public BlendPixelLoader(Rectangle r, int[] background, RasterImage destination) {
            r.CloneTo(bounds);
            this.background = background;
            this.destination = destination;
        }

        @Override
        public final void process(Rectangle rect, int[] argbData, Point outPoint, Point inPoint) {
            // Incoming rectangles are relative to the block, so shifting by the block origin gives
            // destination coordinates; a block at (100,50) and a rect at (0,10) of size 20x5 give
            // a target at (100,60) of size 20x5.
            Rectangle targetArea = new Rectangle(bounds.getX() + rect.getX(), bounds.getY() + rect.getY(), rect.getWidth(), rect.getHeight());
            // Start index of the rect inside the row-major background; rect (0,10) in a 64-wide
            // block starts at 640, and the index then advances by one per pixel.
            int backgroundStartOffset = (rect.getY() * bounds.getWidth()) + rect.getX();
            int index = 0;
            int[] backgroundPixels = background;
            int frameBottom = targetArea.getBottom();
            int frameLeft = targetArea.getLeft();
            int frameRight = targetArea.getRight();
            int row = targetArea.getTop();
            int currentIndex = backgroundStartOffset;
            while (row < frameBottom) {
                for (int col = frameLeft; col < frameRight; col++) {
                    int pixel = argbData[index];
                    byte foregroundAlpha = (byte) ((pixel >> 24) & 255);
                    if ((foregroundAlpha & 255) < 255) {
                        if ((foregroundAlpha & 255) == 0) {
                            // A fully transparent source pixel takes the background pixel as it
                            // is, alpha included, while a fully opaque one is left untouched.
                            argbData[index] = backgroundPixels[currentIndex];
                        } else {
                            int backgroundArgb = backgroundPixels[currentIndex];
                            byte bgAlpha = (byte) ((backgroundArgb >> 24) & 255);
                            // If the background pixel is transparent too, the source pixel stays
                            // unchanged.
                            if ((bgAlpha & 255) > 0) {
                                byte foregroundRed = (byte) ((pixel >> 16) & 255);
                                byte foregroundGreen = (byte) ((pixel >> 8) & 255);
                                byte foregroundBlue = (byte) (pixel & 255);
                                byte bgRed = (byte) ((backgroundArgb >> 16) & 255);
                                byte bgGreen = (byte) ((backgroundArgb >> 8) & 255);
                                byte bgBlue = (byte) (backgroundArgb & 255);
                                // Weight of the background colour, scaled by both alpha values
                                double alphaMultiplier = (255.0 - (foregroundAlpha & 255)) / (foregroundAlpha & 255) * (bgAlpha & 255) / 255.0;
                                // Each channel becomes background times the multiplier plus
                                // source, and the source alpha is kept. With source alpha 128 and
                                // background alpha 255 the multiplier is 127/128, about 0.99, so
                                // background red 100 and source red 50 give about 149.
                                argbData[index] = (foregroundAlpha & 255) << 24
                                        | (TypeHelper.toInt((bgRed & 255) * alphaMultiplier + (foregroundRed & 255)) & 255) << 16
                                        | (TypeHelper.toInt((bgGreen & 255) * alphaMultiplier + (foregroundGreen & 255)) & 255) << 8
                                        | TypeHelper.toInt((bgBlue & 255) * alphaMultiplier + (foregroundBlue & 255)) & 255;
                            }
                        }
                    }
                    index++;
                    currentIndex++;
                }
                row++;
            }
            // The array now holds the mixed pixels in place of the loaded source pixels and is
            // saved at the destination coordinates.
            destination.saveArgb32Pixels(targetArea, argbData);
        }
    }

    private final RasterImage destination;
    private final RasterImage source;
    private final Rectangle bounds = new Rectangle();

    public AlphaBlendRasterLoader(RasterImage source, Rectangle destBounds, RasterImage destination) {
        this.source = source;
        destBounds.CloneTo(this.bounds);
        this.destination = destination;
    }

    @Override
    public final long getExtraBufferSize(long capacity) {
        // Reports four times the given capacity; 1000 gives 4000.
        return capacity * 4;
    }

    @Override
    public final void process(Rectangle rect, int[] argbData, Point outPoint, Point inPoint) {
        Rectangle intersection = Rectangle.intersect(bounds, rect);
        // The destination block's pixel array becomes the background and is kept by reference, not
        // copied.
        IPartialArgb32PixelLoader loader = new BlendPixelLoader(rect, argbData, destination);
        RasterLoadCoordinator coordinator = RasterLoadCoordinator.getInstance();
        // Registers the source with the coordinator, under a key that combines the two hash codes,
        // before the partial load is requested.
        coordinator.addReference(source, coordinator.hashCode() ^ source.hashCode());
        coordinator.loadPartial(source, new Rectangle(0, 0, intersection.getWidth(), intersection.getHeight()), loader);
    }
}
