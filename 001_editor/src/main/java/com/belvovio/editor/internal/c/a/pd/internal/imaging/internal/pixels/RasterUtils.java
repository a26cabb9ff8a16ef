/*
 * Small raster helpers: row stride rounding, building a SizedRaster filled from a cached image,
 * lenient integer parsing, and the array length check that ArgbImageData relies on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.SizedRaster;

public final class RasterUtils {

    private RasterUtils() {
    }

    /**
     * Rounds the byte length of a row up to a multiple of 4; e.g. width 5 at 3 bytes per pixel
     * gives 15 bytes, so (15 + 3) / 4 = 4 words, which is a stride of 16.
     */
    public static int calculateStride(int width, int bytesPerPixelCount) {
        int size = width * bytesPerPixelCount;
        int wholeInt32Elems = (size + 3) / 4;
        return wholeInt32Elems * 4;
    }

    /**
     * Uses opaque black as the fill colour.
     */
    public static SizedRaster createRaster(CachedImage image, int maxWidth, int maxHeight) {
        return createRaster(image, maxWidth, maxHeight, ArgbColors.getOpaqueBlack());
    }

    public static SizedRaster createRaster(CachedImage image, int maxWidth, int maxHeight, int fillArgb32) {
        FillPixelSource source = new FillPixelSource(image, fillArgb32);
        return new SizedRaster(maxWidth, maxHeight, source);
    }

    /**
     * Returns the parsed value through data[0], which must hold at least one element. Any
     * RuntimeException from parsing sets data[0] to 0 and returns false.
     */
    public static boolean tryParseInt(String value, int[] data) {
        try {
            data[0] = IntUtils.parseInt(value);
            return true;
        } catch (RuntimeException e) {
            data[0] = 0;
            return false;
        }
    }

    static void validateStride(int pixelCount, int stride) {
        if ((pixelCount % stride) != 0) {
            throw new ArgumentException("Array length modulo to stride width must be 0");
        }
    }
}
