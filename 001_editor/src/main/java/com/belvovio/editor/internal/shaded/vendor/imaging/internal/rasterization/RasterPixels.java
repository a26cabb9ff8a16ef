/*
 * Copies packed ARGB ints between an int array and a rectangle of a Bitmap2's backing
 * BufferedImage, row by row, with a scan stride equal to the rectangle width. A rectangle whose
 * top or left lies at or beyond the bitmap's bottom or right edge makes the read zero the whole
 * array and the write do nothing.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.util.Arrays;

/**
 * Utils for getting and setting pixels of {@link com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2} .
 */
public final class RasterPixels {
    
    private RasterPixels() {
    }

    /**
     * Reads the whole bitmap, so the array needs width times height entries.
     */
    public static void getPixels(final Bitmap2 img, final int[] pixels) {
        getPixels(img, pixels, new Rectangle(0, 0, img.getWidth(), img.getHeight()));
    }

    /**
     * Pixel (x, y) of the rectangle lands at index (y - top) * width + (x - left); a 4-wide
     * rectangle puts row 1, column 2 at index 6.
     */
    public static void getPixels(final Bitmap2 img, final int[] pixels, final Rectangle rect) {
        if (rect.getTop() >= img.getHeight() || rect.getLeft() >= img.getWidth()) {
            Arrays.fill(pixels, 0);
            return;
        }
        final int w = rect.getWidth();
        img.getBufferedImage().getRGB(rect.getX(), rect.getY(), w, rect.getHeight(), pixels, 0, w);
    }

    /**
     * Writes the array back with the same row layout the read uses.
     */
    public static void setPixels(final Bitmap2 img, final int[] pixels, final Rectangle rect, final IColorPalette colorPalette) {
        if (rect.getTop() >= img.getHeight() || rect.getLeft() >= img.getWidth()) {
            return;
        }
        final int w = rect.getWidth();
        img.getBufferedImage().setRGB(rect.getX(), rect.getY(), w, rect.getHeight(), pixels, 0, w);
    }
}
