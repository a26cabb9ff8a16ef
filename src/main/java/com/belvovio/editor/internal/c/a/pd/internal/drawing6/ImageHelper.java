/*
 * Allocates pixel arrays sized to a rectangle and converts colours between java.awt.Color and
 * packed 32-bit ARGB ints, with alpha in the top byte and blue in the bottom. createRasterData may
 * shrink the caller's rectangle in place until allocation succeeds, so the returned RasterData
 * describes the size actually allocated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

import java.awt.Color;

public class ImageHelper {
    /**
     * Zero or a negative value turns the cap off; a positive value makes any larger request throw
     * OutOfMemoryException2.
     */
    private static int maxPixels;

    public static int getMaxPixels() { return maxPixels; }

    public static void setMaxPixels(int value) { maxPixels = value; }

    public static RasterData createRasterData(Rectangle2 refState) {
        int[] pixels = null;
        // The divisor doubles after every failed attempt, so shrinking speeds up: a height of 1000
        // becomes 500, then 125 (divided by 4), then 15 (by 8), then 0, which is raised to 1.
        int pixelSizeMultiplier = 2;
        while (pixels == null) {
            try {
                int expectedResultPixels = refState.getWidth() * refState.getHeight();
                if (getMaxPixels() > 0 && expectedResultPixels > getMaxPixels()) {
                    throw new OutOfMemoryException2();
                }

                pixels = ArrayUtils.createIntArray(expectedResultPixels);
            } catch (OutOfMemoryError e) {
                // Allocation failed: shrink the requested height (then the width) and retry.
                if (refState.getHeight() > 1) {
                    refState.setHeight(refState.getHeight() / pixelSizeMultiplier);
                    if (refState.getHeight() <= 1) {
                        refState.setHeight(1);
                        // The divisor is reset to 1 so that the shift below restarts it at 2 for
                        // the width phase.
                        pixelSizeMultiplier = 1;
                    }
                } else if (refState.getWidth() > 1) {
                    refState.setWidth(refState.getWidth() / pixelSizeMultiplier);
                    if (refState.getWidth() < 1) refState.setWidth(1);
                } else {
                    // A 1x1 request that still fails rethrows the original error.
                    throw e;
                }
                pixelSizeMultiplier = pixelSizeMultiplier << 1;
            }
        }
        return new RasterData(refState.copy(), pixels);
    }

    public static Color copyColor(Color nativeColor) {
        return new Color(nativeColor.getRGB(), true);
    }

    public static Color fromArgb(int a, int r, int g, int b) {
        return new Color(r, g, b, a);
    }

    public static Color fromRgb(int r, int g, int b) {
        return fromArgb(255, r, g, b);
    }

    /**
     * Unsigned shifts plus masks take out each byte; for example, 0x80FF0000 gives alpha 128, red
     * 255, green 0 and blue 0.
     */
    public static Color toColor(int argb) {
        return fromArgb((argb >>> 24) & 255, (argb >>> 16) & 255, (argb >>> 8) & 255, (argb >>> 0) & 255);
    }

    public static int toArgb(Color nativeColor) {
        return nativeColor.getRGB();
    }

    public static int packArgb(int a, int r, int g, int b) {
        return (a & 255) << 24 |
               (r & 255) << 16 |
               (g & 255) << 8 |
               (b & 255) << 0;
    }

    public static int packRgb(int r, int g, int b) {
        return packArgb(255, r, g, b);
    }

    /**
     * Java bytes are signed, so channels above 127 come back negative; mask the result with 255 to
     * get the range 0 to 255.
     */
    public static byte alphaOf(int packedColor) {
        return (byte) ((packedColor >>> 24) & 255);
    }

    public static byte redOf(int packedColor) {
        return (byte) ((packedColor >>> 16) & 255);
    }

    public static byte greenOf(int packedColor) {
        return (byte) ((packedColor >>> 8) & 255);
    }

    public static byte blueOf(int packedColor) {
        return (byte) ((packedColor >>> 0) & 255);
    }
}
