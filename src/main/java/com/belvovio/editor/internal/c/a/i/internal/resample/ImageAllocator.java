/*
 * Allocates int pixel buffers for tiles and shrinks the requested tile whenever allocation fails,
 * under an optional pixel cap held in a static field shared by all callers. It also offers helpers
 * that convert between java.awt.Color, packed 32-bit ARGB ints and single channel bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

import java.awt.Color;

public class ImageAllocator {
    /**
     * Zero, the starting value, disables the cap because createBitmap checks it only when
     * positive.
     */
    private static int maxPixels = 0;

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int aMaxPixels) {
        maxPixels = aMaxPixels;
    }

    // shrinks the tile (height first, then width) until its pixel buffer can be allocated
    public static Tile createBitmap(IntRectangle rectangle) {
        int[] pixels = null;
        // The divisor doubles after each failure. Example: height 1000 shrinks to 500, 125, 15,
        // then 0, which is raised to 1 and resets the divisor so the width then shrinks by 2, 4, 8
        // and so on.
        int scaleCounter = 2;
        // Works on a copy, so the caller's rectangle is left unchanged while the tile is shrunk.
        IntRectangle tileBounds = rectangle.copy();

        while (pixels == null) {
            try {
                int capacity = tileBounds.getWidth() * tileBounds.getHeight();
                // With a positive cap, a request larger than the cap throws OutOfMemoryException
                // instead of allocating.
                if (getMaxPixels() > 0 && capacity > getMaxPixels()) {
                    throw new OutOfMemoryException();
                }

                pixels = ArrayUtils.createIntArray(capacity);
            } catch (OutOfMemoryError e) {
                if (tileBounds.getHeight() > 1) {
                    tileBounds.setHeight(tileBounds.getHeight() / scaleCounter);
                    if (tileBounds.getHeight() <= 1) {
                        tileBounds.setHeight(1);
                        scaleCounter = 1;
                    }
                } else {
                    // A 1x1 tile that still cannot be allocated rethrows the error to the caller.
                    if (tileBounds.getWidth() <= 1) {
                        throw e;
                    }

                    tileBounds.setWidth(tileBounds.getWidth() / scaleCounter);
                    if (tileBounds.getWidth() < 1) {
                        tileBounds.setWidth(1);
                    }
                }

                scaleCounter <<= 1;
            }
        }

        // The tile can be smaller than the rectangle requested, so callers must read its bounds
        // rather than assume the original size.
        return new Tile(tileBounds.copy(), pixels);
    }

    public static Color copyColor(Color color) {
        return new Color(color.getRGB(), true);
    }

    public static Color argbToColor(int a, int r, int g, int b) {
        return new Color(r, g, b, a);
    }

    public static Color rgbToColor(int r, int g, int b) {
        return new Color(r, g, b, 255);
    }

    public static Color intToColor(int argb) {
        return argbToColor(argb >>> 24 & 255, argb >>> 16 & 255, argb >>> 8 & 255, argb & 255);
    }

    public static int colorToArgb(Color color) {
        return color.getRGB();
    }

    public static int packArgb(int a, int r, int g, int b) {
        // Each channel is masked to eight bits before shifting; for example, packRgb(1, 2, 3)
        // gives 0xFF010203, and a red of 256 becomes 0.
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255) << 0;
    }

    public static int packRgb(int r, int g, int b) {
        return packArgb(255, r, g, b);
    }

    /**
     * Returns a signed byte, so 255 comes back as -1, and callers need & 0xFF to recover 0..255.
     */
    public static byte alphaOf(int argb) {
        return (byte) (argb >>> 24 & 255);
    }

    public static byte redOf(int argb) {
        return (byte) (argb >>> 16 & 255);
    }

    public static byte greenOf(int argb) {
        return (byte) (argb >>> 8 & 255);
    }

    public static byte blueOf(int argb) {
        return (byte) (argb >>> 0 & 255);
    }
}
