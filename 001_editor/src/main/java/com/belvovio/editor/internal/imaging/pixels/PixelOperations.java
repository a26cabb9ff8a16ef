/*
 * Static helpers that move, cut, mask and blend 32-bit ARGB pixel arrays. Each array is laid out
 * row by row over a Rectangle, so pixel (x, y) sits at (x - left) + (y - top) * width. Copies work
 * on the overlap of two rectangles, while cutting and region copies require the inner rectangle to
 * lie inside the outer one. Masking scales or replaces each pixel's alpha with a byte from a mask
 * array and uses a default byte where the mask does not reach. Blending lays two regions onto
 * their union before mixing the overlap with the chosen blending mode, and some results come back
 * in a Pair with their rectangle.
 */
package com.belvovio.editor.internal.imaging.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.G.a;
import com.belvovio.editor.internal.c.a.i.internal.G.b;
import com.belvovio.editor.internal.c.a.i.internal.pixels.p;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.A;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.i;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.u;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class PixelOperations {
    private PixelOperations() {
    }

    /**
     * Mixes mask into pixels over maskBounds, which must lie inside bounds because indices are not
     * checked; mask holds maskBounds width * height entries. The walk goes column by column, each
     * column from top to bottom.
     */
    public static void blendPixels(int[] pixels, Rectangle bounds, int[] mask, Rectangle maskBounds, long blendingMode, byte opacity) {
        b blendModesHandler = a.a(blendingMode);
        int maskBottom = maskBounds.getBottom();
        int maskX = maskBounds.getLeft();
        int maskLeft = maskBounds.getLeft();
        int maskTop = maskBounds.getTop();
        int boundsLeft = bounds.getLeft();
        int boundsTop = bounds.getTop();
        int boundsWidth = bounds.getWidth();
        int maskRight = maskBounds.getRight();
        int maskWidth = maskBounds.getWidth();

        for (int col = maskX; col < maskRight; col++) {
            for (int row = maskTop; row < maskBottom; row++) {
                int index = (col - boundsLeft) + (row - boundsTop) * boundsWidth;
                int maskIndex = (col - maskLeft) + (row - maskTop) * maskWidth;
                if (pixels[index] == 0) {
                    // An empty destination pixel takes the source colour with its alpha scaled by the opacity
                    byte k = d.b((((opacity & 0xff) * ((mask[maskIndex] >> 24) & 0xff)) / 255d));
                    // The effective alpha is opacity times mask alpha over 255, so 128 * 255 / 255
                    // gives 128. When it comes out as 0, the pixel stays fully empty and does not
                    // take the mask's colour.
                    if ((k & 0xff) == 0) {
                        pixels[index] = 0;
                    } else {
                        pixels[index] = ((k & 0xff)) << 24 | ((byte) ((mask[maskIndex] >> 16) & 0xff) & 0xff) << 16 | ((byte) ((mask[maskIndex] >> 8) & 0xff) & 0xff) << 8 | (byte) (mask[maskIndex] & 0xff) & 0xff;
                    }
                } else {
                    // A non-empty destination pixel is combined with the mask pixel by the handler
                    // obtained for blendingMode, using the same effective alpha.
                    byte k = d.b((((opacity & 0xff) * ((mask[maskIndex] >> 24) & 0xff)) / 255d));
                    pixels[index] = blendModesHandler.a(pixels[index], mask[maskIndex], k);
                }
            }
        }
    }

    /**
     * Copies the overlap of the two rectangles row by row, stepping each array by its own
     * rectangle's width. For destination (0, 0, 10, 10) and source (5, 5, 10, 10) the overlap is
     * (5, 5, 5, 5). Source rows then start at 0 and destination rows at 5 + 5 * 10 = 55, and five
     * rows of five ints are copied.
     */
    public static void copyPixels(int[] destinationPixels, Rectangle destinationBounds, int[] sourcePixels, Rectangle sourceBounds) {
        Rectangle intersection = Rectangle.intersect(destinationBounds, sourceBounds);
        int sourceBoundsWidth = sourceBounds.getWidth();
        int sourceIndex = (intersection.getLeft() - sourceBounds.getLeft()) + (intersection.getTop() - sourceBounds.getTop()) * sourceBoundsWidth;
        int destinationBoundsWidth = destinationBounds.getWidth();
        int destinationIndex = (intersection.getLeft() - destinationBounds.getLeft()) + (intersection.getTop() - destinationBounds.getTop()) * destinationBoundsWidth;
        int height = intersection.getHeight();
        int width = intersection.getWidth();
        for (int i = 0; i < height; i++) {
            System.arraycopy(sourcePixels, sourceIndex + i * sourceBoundsWidth, destinationPixels, destinationIndex + i * destinationBoundsWidth, width);
        }
    }

    public static Pair<int[], Rectangle> blendRegions(Rectangle sourceBounds, int[] sourcePixels, Rectangle destinationBounds, int[] destinationPixels, long blendingMode, byte opacity) {
        // The result covers the union of both rectangles; for source (0, 0, 4, 4) and destination
        // (2, 2, 4, 4) that is (0, 0, 6, 6), 36 ints, and any part inside neither rectangle stays
        // 0.
        Rectangle boundaries = Rectangle.union(sourceBounds, destinationBounds);
        int[] result = new int[boundaries.getWidth() * boundaries.getHeight()];
        copyPixels(result, boundaries, destinationPixels, destinationBounds);
        // Source is copied after destination, so in the overlap the result holds source pixels
        // before blending.
        copyPixels(result, boundaries, sourcePixels, sourceBounds);
        Rectangle intersectionBounds = Rectangle.intersect(sourceBounds, destinationBounds);
        // The destination's overlap pixels become the mask that blendPixels mixes into those
        // source pixels.
        int[] mask = cutPixels(destinationPixels, destinationBounds, intersectionBounds);
        blendPixels(result, boundaries, mask, intersectionBounds, blendingMode, opacity);
        return new Pair<>(result, boundaries);
    }

    public static void copyRegion(int[] sourcePixels, Rectangle sourceBounds, int[] destinationPixels, Rectangle destinationBounds) {
        // The destination rectangle must lie wholly inside the source rectangle; its rows are
        // written packed from index 0 of destinationPixels, with its own width as stride.
        if ((destinationBounds.getLeft() < sourceBounds.getLeft()) || (destinationBounds.getTop() < sourceBounds.getTop()) || (destinationBounds.getRight() > sourceBounds.getRight()) || (destinationBounds.getBottom() > sourceBounds.getBottom())) {
            throw new ArgumentException("Destination area must be in bounds of SourceArea");
        }

        int sourceBoundsLeft = destinationBounds.getLeft() - sourceBounds.getLeft();
        int sourceBoundsTop = destinationBounds.getTop() - sourceBounds.getTop();
        int sourceBoundsWidth = sourceBounds.getWidth();
        int boundsWidth = destinationBounds.getWidth();
        int boundsHeight = destinationBounds.getHeight();
        for (int i = 0; i < boundsHeight; i++) {
            // For source (0, 0, 10, 10) and destination (2, 3, 4, 2), row 0 is read from 2 + 3 *
            // 10 = 32 and row 1 from 42, four ints each, into indices 0 and 4.
            System.arraycopy(sourcePixels, sourceBoundsLeft + ((i + sourceBoundsTop) * sourceBoundsWidth), destinationPixels, i * boundsWidth, boundsWidth);
        }
    }

    public static int[] cutPixels(int[] pixels, Rectangle sourceArea, Rectangle cutArea) {
        return cutArea(int.class, pixels, sourceArea, cutArea);
    }

    public static byte[] cutMask(byte[] mask, Rectangle sourceArea, Rectangle cutArea) {
        return cutArea(byte.class, mask, sourceArea, cutArea);
    }

    /**
     * Serves both int and byte arrays, so type must be the component type of pixels:
     * Array.newInstance builds the result from it, and System.arraycopy rejects mismatched
     * primitive arrays.
     */
    private static <T> T cutArea(Class<?> type, T pixels, Rectangle sourceArea, Rectangle cutArea) {
        if (cutArea.getLeft() < sourceArea.getLeft()
                || cutArea.getTop() < sourceArea.getTop()
                || cutArea.getRight() > sourceArea.getRight()
                || cutArea.getBottom() > sourceArea.getBottom()) {
            throw new ArgumentException("cutArea must be in bounds of sourceArea", "cutArea");
        }

        int newAreaWidth = cutArea.getWidth();
        // The result holds exactly cutArea width * height entries, with rows packed at cutArea's
        // width.
        @SuppressWarnings("unchecked")T result = (T) Array.newInstance(type, newAreaWidth * cutArea.getHeight());

        int sourceBoundsLeft = cutArea.getLeft() - sourceArea.getLeft();
        int sourceBoundsTop = cutArea.getTop() - sourceArea.getTop();
        int boundsWidth = sourceArea.getWidth();
        for (int i = 0; i < cutArea.getHeight(); i++) {
            System.arraycopy(pixels, sourceBoundsLeft + (i + sourceBoundsTop) * boundsWidth, result, i * newAreaWidth, newAreaWidth);
        }
        return result;
    }

    public static int[] createFilledArray(int size, int color) {
        int[] pixels = new int[size];
        // Every entry gets the same packed ARGB value.
        Arrays.fill(pixels, color);
        return pixels;
    }

    /**
     * The output is built from the mask int array laid out over colorBounds, and each byte of
     * maskPixels replaces that pixel's alpha. Outside maskBounds the defaultColor byte decides, as
     * in blendMaskedPixels.
     */
    public static int[] applyMask(int[] color, Rectangle colorBounds, int[] mask, byte[] maskPixels, Rectangle maskBounds, byte defaultColor) {
        return blendMaskedPixels(color, colorBounds, mask, maskPixels, maskBounds, defaultColor, new MaskOperation() {
            @Override
            public int apply(int pixel, byte maskByte) {
                return PixelOperations.withAlpha(pixel, maskByte);
            }
        });
    }

    public static int[] loadRegion(Rectangle bounds, u layer) {
        int[] result = new int[bounds.getWidth() * bounds.getHeight()];
        Rectangle intersectBounds = layer.R();
        // The layer rectangle is clipped to bounds and then shifted to be relative to its own
        // origin for loadArgb32Pixels. For bounds (0, 0, 100, 100) and a layer at (50, 20, 80,
        // 80), layerArea is (50, 20, 50, 80) and the request is (0, 0, 50, 80).
        Rectangle layerArea = Rectangle.intersect(bounds, intersectBounds);
        Rectangle layerIntersect = new Rectangle(
                layerArea.getLeft() - intersectBounds.getLeft(),
                layerArea.getTop() - intersectBounds.getTop(),
                layerArea.getWidth(),
                layerArea.getHeight());
        if (layerIntersect.a()) {
            // Loaded pixels are placed at layerArea inside the result, then applyMaskData runs
            // over the whole bounds with layer.L().
            copyPixels(result, bounds, layer.loadArgb32Pixels(layerIntersect), layerArea);
            applyMaskData(bounds, layer.L(), result);
        }
        return result;
    }

    public static int[] compositeMask(int[] pixels, Rectangle pixelsBounds, Rectangle effectsBounds, A mask) {
        // The result starts all zero, and with no overlap between the two rectangles that zero
        // array is returned without masking.
        int[] result = new int[effectsBounds.getWidth() * effectsBounds.getHeight()];
        Rectangle intersect = Rectangle.intersect(effectsBounds, pixelsBounds);
        if (!intersect.isEmpty()) {
            copyPixels(result, effectsBounds, pixels, intersect);
            applyMaskData(effectsBounds, mask, result);
        }
        return result;
    }

    public static void applyMaskData(Rectangle bounds, A mask, int[] pixels) {
        // A null mask, or mask data that is null or empty, leaves pixels unchanged.
        if (mask == null) {
            return;
        }

        byte[] maskData = mask.h();
        if (maskData == null || maskData.length <= 0) {
            return;
        }

        Rectangle maskBounds = mask.i();
        // maskOperationFor picks the per-pixel operation from the byte returned by g().
        MaskOperation maskOperation = maskOperationFor(mask.g());
        applyMaskWith(pixels, bounds, maskData, maskBounds, mask.f(), maskOperation);
    }

    /**
     * Applies operation to pixels using mask, which is laid out over maskBounds, and uses
     * defaultColor where the mask does not cover. A defaultColor of 0 or 255 takes the second
     * branch, and any value from 1 to 254, such as 128, takes the first.
     */
    public static void applyMaskWith(int[] pixels, Rectangle pixelBounds, byte[] mask, Rectangle maskBounds, byte defaultColor, MaskOperation operation) {
        int pixelLeft = pixelBounds.getLeft();
        int maskLeft = maskBounds.getLeft();
        int pixelTop = pixelBounds.getTop();
        int maskTop = maskBounds.getTop();
        int pixelWidth = pixelBounds.getWidth();
        int maskWidth = maskBounds.getWidth();
        // A partial default value also affects pixels outside the mask, so the whole union is walked
        if ((defaultColor & 0xff) != 0 && (defaultColor & 0xff) != 0xff) {
            Rectangle maskArea = Rectangle.union(pixelBounds, maskBounds);
            int maskAreaLeft = maskArea.getLeft();
            int maskAreaRight = maskArea.getRight();
            int maskAreaTop = maskArea.getTop();
            int maskAreaBottom = maskArea.getBottom();
            for (int pixelX = maskAreaLeft; pixelX < maskAreaRight; pixelX++) {
                for (int pixelY = maskAreaTop; pixelY < maskAreaBottom; pixelY++) {
                    // Indices are checked against the flat array lengths. Positions of the union
                    // outside the pixel array are skipped, and the default is used when the flat
                    // mask index falls outside the mask array.
                    int pixelIndex = (pixelX - pixelLeft) + (pixelY - pixelTop) * pixelWidth;
                    int maskIndex = (pixelX - maskLeft) + (pixelY - maskTop) * maskWidth;
                    byte maskPixel = (maskIndex >= 0 && maskIndex < mask.length) ? mask[maskIndex] : defaultColor;
                    if (pixelIndex >= 0 && pixelIndex < pixels.length) {
                        pixels[pixelIndex] = operation.apply(pixels[pixelIndex], maskPixel);
                    }
                }
            }
        }

        // A transparent default clears everything outside the mask; an opaque one keeps it unchanged
        if ((defaultColor & 0xff) == 0 || (defaultColor & 0xff) == 0xff) {
            // Changes are built in a separate array and copied back at the end, so the starting
            // state is all zeros for default 0 and a copy of pixels for 255.
            int[] result = new int[pixels.length];
            if ((defaultColor & 0xff) == 0xff) {
                System.arraycopy(pixels, 0, result, 0, pixels.length);
            }

            // Only positions inside both rectangles are recomputed from real mask bytes.
            Rectangle intersect = Rectangle.intersect(maskBounds, pixelBounds);
            int intersectLeft = intersect.getLeft();
            int intersectRight = intersect.getRight();
            int intersectTop = intersect.getTop();
            int intersectBottom = intersect.getBottom();
            for (int pixelX = intersectLeft; pixelX < intersectRight; pixelX++) {
                for (int pixelY = intersectTop; pixelY < intersectBottom; pixelY++) {
                    int pixelIndex = (pixelX - pixelLeft) + (pixelY - pixelTop) * pixelWidth;
                    int maskIndex = (pixelX - maskLeft) + (pixelY - maskTop) * maskWidth;
                    result[pixelIndex] = operation.apply(pixels[pixelIndex], mask[maskIndex]);
                }
            }
            System.arraycopy(result, 0, pixels, 0, pixels.length);
        }
    }

    public static void applyAlphaMask(int[] pixels, byte[] mask) {
        // Mask and pixel arrays must match one to one; a length mismatch throws before any pixel
        // changes.
        if (pixels.length != mask.length) {
            throw new ArgumentException("Pixels and mask array must have the same length");
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blendAlpha(pixels[i], mask[i]);
        }
    }

    /**
     * The new alpha is mask alpha times pixel alpha divided by 255 with integer division, so pixel
     * alpha 200 and mask 128 give 25600 / 255 = 100.
     */
    public static int blendAlpha(int pixel, byte alpha) {
        return i.a(
                (byte) ((pixel >> 16) & 0xff),
                (byte) ((pixel >> 8) & 0xff),
                (byte) (pixel & 0xff),
                (byte) (((alpha & 0xff) * ((pixel >> 24) & 0xff) / 255)));
    }

    /**
     * The mask byte is passed as the alpha as it is, replacing the pixel's own alpha rather than
     * scaling it.
     */
    public static int withAlpha(int pixel, byte a) {
        return i.a((byte) ((pixel >> 16) & 0xff),
                (byte) ((pixel >> 8) & 0xff),
                (byte) (pixel & 0xff),
                a);
    }

    public static Pair<byte[], Rectangle> extractAlpha(u layer, Rectangle region) {
        // The region is shifted by subtracting layer.y() from its left and layer.x() from its top
        // before being clipped to the layer bounds.
        Rectangle intersectLayerWithRegion = new Rectangle(
                region.getLeft() - layer.y(),
                region.getTop() - layer.x(),
                region.getWidth(),
                region.getHeight());
        Rectangle layerBounds = layer.getBounds();
        Rectangle intersected = Rectangle.intersect(intersectLayerWithRegion, layerBounds);
        // One alpha byte per region pixel; the array stays all zero when intersected.a() is false.
        byte[] data = new byte[region.getHeight() * region.getWidth()];
        if (intersected.a()) {
            int[] pixels = layer.loadArgb32Pixels(intersectLayerWithRegion);

            for (int i = 0; i < pixels.length; i++) {
                // Keeps only the top byte, so 0x80FF0000 gives 0x80.
                data[i] = (byte) ((pixels[i] >> 24) & 0xff);
            }
        }

        return new Pair<>(data, region.Clone());
    }

    private static int[] blendMaskedPixels(int[] pixels, Rectangle pixelsBounds, int[] layerPixels, byte[] mask, Rectangle maskBounds, byte defaultColor, MaskOperation operation) {
        int[] r;
        // Default 0 starts from an all-zero result; any other default starts from
        // p.b(layerPixels).
        if ((defaultColor & 0xff) == 0) {
            r = new int[layerPixels.length];
        } else {
            r = p.b(layerPixels);
        }
        // An empty mask rectangle returns that starting array with no operation applied.
        if (maskBounds.isEmpty()) {
            return r;
        }

        Rectangle intersectMaskWithPixels = Rectangle.intersect(maskBounds, pixelsBounds);
        int pixelsBoundsLeft = pixelsBounds.getLeft();
        int pixelsBoundsRight = pixelsBounds.getRight();
        int pixelsBoundsTop = pixelsBounds.getTop();
        int pixelsBoundsBottom = pixelsBounds.getBottom();
        int pixelsBoundsWidth = pixelsBounds.getWidth();
        int intersectMasksBoundsLeft = intersectMaskWithPixels.getLeft();
        int intersectMasksBoundsRight = intersectMaskWithPixels.getRight();
        int intersectMasksBoundsTop = intersectMaskWithPixels.getTop();
        int intersectMasksBoundsBottom = intersectMaskWithPixels.getBottom();
        int masksBoundsLeft = maskBounds.getLeft();
        int masksBoundsTop = maskBounds.getTop();
        int masksBoundsWidth = maskBounds.getWidth();
        for (int pixelX = pixelsBoundsLeft; pixelX < pixelsBoundsRight; pixelX++) {
            for (int pixelY = pixelsBoundsTop; pixelY < pixelsBoundsBottom; pixelY++) {
                int pixelsIndex = (pixelX - pixelsBoundsLeft) + (pixelY - pixelsBoundsTop) * pixelsBoundsWidth;
                byte maskByte;
                // Positions outside the overlap of the mask and pixel rectangles use the default.
                // A default of 0 clears the pixel and 255 keeps the starting value, while anything
                // else, such as 64, is applied as the mask byte.
                if (pixelX < intersectMasksBoundsLeft
                        || pixelX >= intersectMasksBoundsRight
                        || pixelY < intersectMasksBoundsTop
                        || pixelY >= intersectMasksBoundsBottom) {
                    if ((defaultColor & 0xff) == 0) {
                        r[pixelsIndex] = 0;
                        continue;
                    } else if ((defaultColor & 0xff) == 0xff) {
                        continue;
                    } else {
                        maskByte = defaultColor;
                    }
                } else {
                    // Inside the overlap the byte comes from the mask array, stepped by the mask
                    // rectangle's width.
                    int maskIndex = (pixelX - masksBoundsLeft) + (pixelY - masksBoundsTop) * masksBoundsWidth;
                    maskByte = mask[maskIndex];
                }
                r[pixelsIndex] = operation.apply(layerPixels[pixelsIndex], maskByte);
            }
        }
        return r;
    }

    // Flag 8 replaces the pixel alpha with the mask value; otherwise the alpha is scaled by it
    private static MaskOperation maskOperationFor(byte flags) {
        MaskOperation operation;
        // The comparison is exact, so a byte with other bits set too, such as 9, is not 8 and gets
        // the scaling operation.
        if (flags == 8) {
            operation = new MaskOperation() {
                @Override
                public int apply(int pixel, byte maskByte) {
                    return PixelOperations.withAlpha(pixel, maskByte);
                }
            };
        } else {
            operation = new MaskOperation() {
                @Override
                public int apply(int pixel, byte maskByte) {
                    return PixelOperations.blendAlpha(pixel, maskByte);
                }
            };
        }
        return operation;
    }

    /**
     * Turns one ARGB pixel and one mask byte into the new pixel; the helpers above choose which
     * implementation to pass.
     */
    interface MaskOperation {
        int apply(int pixel, byte maskByte);
    }
}
