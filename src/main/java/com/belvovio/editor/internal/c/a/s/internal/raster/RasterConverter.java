package com.belvovio.editor.internal.c.a.s.internal.raster;

import java.awt.image.BufferedImage;

/**
 * Reads the pixels of a BufferedImage as 32-bit ARGB values (the default sRGB model of getRGB),
 * row by row or all at once, left to right and top to bottom.
 */
public final class RasterConverter {
    private RasterConverter() {
    }

    /**
     * Reads one row. The given array is reused when it holds at least one row, otherwise a new one
     * is allocated; the array holding the row is returned.
     */
    public static int[] readRowPixels(BufferedImage image, int y, int[] row) {
        int width = image.getWidth();
        if (row == null || row.length < width) {
            row = new int[width];
        }
        return image.getRGB(0, y, width, 1, row, 0, width);
    }

    /**
     * Reads every pixel into a new array of width * height values.
     */
    public static int[] getPixels(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        return image.getRGB(0, 0, width, height, null, 0, width);
    }

    /**
     * Same as {@link #getPixels(BufferedImage)}.
     */
    public static int[] toIntArray(BufferedImage image) {
        return getPixels(image);
    }
}
