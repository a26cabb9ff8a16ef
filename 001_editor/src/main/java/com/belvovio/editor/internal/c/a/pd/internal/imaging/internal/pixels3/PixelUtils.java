/*
 * Static helpers that turn a linear index into bitmap coordinates to read or write one pixel, and
 * turn a colour's red, green and blue into one integer by way of hexadecimal text. toPixelArray
 * builds a flat integer array for the whole bitmap by passing each row-major index through
 * getPixel and then colorHash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class PixelUtils {
    public static Color2 getPixel(Bitmap2 bitmap, long bitmapSize) {
        // y is the index divided by the width, rounded to nearest, and x is the width minus that
        // y; for example, width 10 and index 23 give y 2 and x 8.
        int x = (bitmap.getWidth() - NumberConverter2.toInt(Math.round((double) bitmapSize /
                bitmap.getWidth())));
        int y = NumberConverter2.toInt(Math.round((double) bitmapSize / bitmap.getWidth()));
        // Coordinates out of range give an empty colour rather than an exception; this check
        // compares y with the width and x with the height.
        if (y < bitmap.getWidth() && x < bitmap.getHeight()) {
            return bitmap.getPixel(x, y);
        }

        return Color2.empty();
    }

    public static void setPixel(Bitmap2 bitmap, long bitmapSize, Color2 color) {
        int x = (bitmap.getWidth() - NumberConverter2.toInt(Math.round((double) bitmapSize /
                bitmap.getWidth())));
        int y = NumberConverter2.toInt(Math.round((double) bitmapSize / bitmap.getWidth()));
        // Coordinates outside the bitmap are ignored without any error.
        if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
            bitmap.setPixel(x, y, color);
        }
    }

    public static int colorHash(Color2 color) {
        // Each channel is written as unpadded hexadecimal and the three strings are joined before
        // being parsed with style value 515; for example, red 255, green 0 and blue 16 give "ff",
        // "0" and "10", joined as "ff010".
        return IntUtils.parseIntWithStyle(StringUtils.concat(new String[]{StringUtils.format("{0:x}", new Object[]{color.getRed()}), StringUtils.format("{0:x}", new Object[]{color.getGreen()}), StringUtils.format("{0:x}", new Object[]{color.getBlue()})}), 515);
    }

    public static int[] toPixelArray(Bitmap2 bitmap) {
        // The array is width times height long and is filled at index x times width plus y, so in
        // these loops x counts rows and y counts columns.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        for (int x = 0; x < bitmap.getHeight(); x++) {
            for (int y = 0; y < bitmap.getWidth(); y++) {
                long index = (long) x * bitmap.getWidth() + y;
                pixels[(int) index] = colorHash(getPixel(bitmap, index));
            }
        }

        return pixels;
    }

    private PixelUtils() {
    }
}
