/*
 * Blends a caller's ARGB buffer into cached pixels of a base image and writes the result to a
 * second image. process registers the base image with the PixelCacheManager singleton. It then
 * asks the cache to load a rectangle the size of the clipped bounds and hands each loaded piece to
 * a nested AlphaBlender that holds the caller's buffer. The blender mixes each base pixel with the
 * matching buffer pixel and saves the piece to the overlay image at the piece's position shifted
 * by the bounds origin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * Blends the pixels of an image region with a pixel buffer and saves the result to another image.
 */
public class AlphaCompositor implements LongFunction, ImageProcessor {

    /**
     * The image whose cached pixels are blended.
     */
    private final RasterImage4 baseImage;

    /**
     * Clip rectangle, filled from the constructor argument through CloneTo; only its intersection
     * with each processed bounds rectangle is used.
     */
    private final Rectangle2 clipBounds = new Rectangle2();

    /**
     * The image that receives the blended pixels.
     */
    private final RasterImage4 overlayImage;

    /**
     * Initializes a new instance of the {@link AlphaCompositor} class.
     *
     * @param baseImage    the image whose cached pixels are blended.
     * @param clip         the bounds to clip the processed region to.
     * @param overlayImage the image that receives the blended pixels.
     */
    public AlphaCompositor(RasterImage4 baseImage, Rectangle2 clip, RasterImage4 overlayImage) {
        this.baseImage = baseImage;
        clip.CloneTo(this.clipBounds);
        this.overlayImage = overlayImage;
    }

    /**
     * Blends the pixels of the specified region.
     *
     * @param boundsRectangle the rectangle bounds of the pixels.
     * @param pixels          the pixel buffer.
     * @param from            the starting point.
     * @param to              the ending point.
     */
    @Override
    public final void process(Rectangle2 boundsRectangle, int[] pixels, Point2 from, Point2 to) {
        // Only the width and height of this intersection are used below, because the loaded
        // rectangle always starts at 0,0.
        Rectangle2 intersected = Rectangle2.intersect(clipBounds.Clone(), boundsRectangle.Clone()).Clone();
        ImageProcessor processor = new AlphaBlender(boundsRectangle.Clone(), pixels, this.overlayImage);
        PixelCacheManager cache = PixelCacheManager.getInstance();
        // The key combines the cache's and the base image's hash codes with XOR, and it is
        // registered together with the base image before any pixels are loaded.
        int key = cache.hashCode() ^ baseImage.hashCode();
        cache.addReference(this.baseImage, key);
        cache.loadPartialPixelsCached(this.baseImage, new Rectangle2(
                0, 0, intersected.getWidth(), intersected.getHeight()), processor);
    }

    @Override
    public final long apply(long source) {
        // Returns four times the input, so 10 becomes 40.
        return source * 4;
    }

    /**
     * Receives loaded base pixels and blends them with the caller's buffer, whose rows are taken
     * to be region width long.
     */
    private static class AlphaBlender implements ImageProcessor {
        private final Rectangle2 region = new Rectangle2();
        private final int[] pixels;
        private final RasterImage4 target;

        public AlphaBlender(Rectangle2 region, int[] pixels, RasterImage4 target) {
            region.CloneTo(this.region);
            this.pixels = pixels;
            this.target = target;
        }

        @Override
        public final void process(Rectangle2 boundsRectangle, int[] pixels, Point2 from, Point2 to) {
            Rectangle2 currentRegion = new Rectangle2(
                    this.region.getX() + boundsRectangle.getX(), this.region.getY() + boundsRectangle.getY(),
                    boundsRectangle.getWidth(), boundsRectangle.getHeight());
            int index = 0;
            // Start of this piece in the caller's buffer: for a piece at x 2, y 1 inside a region
            // 10 wide this is 12, and it then advances by one per pixel.
            int offset = boundsRectangle.getY() * this.region.getWidth() + boundsRectangle.getX();
            int[] pixelArray = this.pixels;
            int bottom = currentRegion.getBottom();
            int left = currentRegion.getLeft();
            int right = currentRegion.getRight();
            for (int y = currentRegion.getTop(); y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    // The pixels parameter holds the loaded base pixels and shadows the field, so
                    // the caller's buffer is reached only through pixelArray.
                    int targetPixel = pixels[index];
                    int basePixel = targetPixel;
                    byte baseAlpha = (byte) ((basePixel >> 24) & 0xFF);
                    // Fully opaque base pixels are kept as they are; fully transparent ones are
                    // replaced outright by the buffer pixel, and a buffer pixel with zero alpha
                    // changes nothing.
                    if ((baseAlpha & 0xFF) < 255) {
                        if ((baseAlpha & 0xFF) == 0) {
                            pixels[index] = pixelArray[offset];
                        } else {
                            int overlayPixel = pixelArray[offset];
                            int overlayPixelValue = overlayPixel;
                            byte overlayAlpha = (byte) ((overlayPixelValue >> 24) & 0xFF);
                            if ((overlayAlpha & 0xFF) > 0) {
                                byte baseRed = (byte) ((basePixel >> 16) & 0xFF);
                                byte baseGreen = (byte) ((basePixel >> 8) & 0xFF);
                                byte baseBlue = (byte) (basePixel & 0xFF);
                                byte overlayRed = (byte) ((overlayPixelValue >> 16) & 0xFF);
                                byte overlayGreen = (byte) ((overlayPixelValue >> 8) & 0xFF);
                                byte overlayBlue = (byte) (overlayPixelValue & 0xFF);
                                // Each channel adds the buffer color scaled by f and keeps the
                                // base alpha: for base alpha 200 and buffer alpha 100, f is
                                // 55/200*100/255, about 0.108, so base red 100 and buffer red 200
                                // give about 121.6 before clampToByte.
                                double f = ((255.0 - (baseAlpha & 0xFF)) / (baseAlpha & 0xFF) * (overlayAlpha & 0xFF)) / 255.0;
                                pixels[index] = ((baseAlpha & 0xFF) << 24) |
                                        ((ArrayUtils.clampToByte(((overlayRed & 0xFF) * f) + (baseRed & 0xFF)) & 0xFF) << 16) |
                                        ((ArrayUtils.clampToByte(((overlayGreen & 0xFF) * f) + (baseGreen & 0xFF)) & 0xFF) << 8) |
                                        (ArrayUtils.clampToByte(((overlayBlue & 0xFF) * f) + (baseBlue & 0xFF)) & 0xFF);
                            }
                        }
                    }

                    index++;
                    offset++;
                }
            }

            // Blended values are written into the loaded array itself, which is then saved to the
            // target at currentRegion.
            this.target.saveArgb32Pixels(currentRegion, pixels);
        }
    }
}
