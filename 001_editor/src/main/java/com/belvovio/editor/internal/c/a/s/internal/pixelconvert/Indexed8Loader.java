package com.belvovio.editor.internal.c.a.s.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.RasterImageBase;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.pixel.ByteCursor;

import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;

/**
 * Writes one palette index byte per pixel. An 8-bit indexed image is copied row by row; pixels of
 * any other image take the index of the nearest colour of the image's palette, or of the
 * 256-colour web palette when the image has none.
 */
public class Indexed8Loader extends RasterImageBase {
    private int[] palette;

    public Indexed8Loader(RasterBitmap bitmap, LockData lockData) {
        super(bitmap, lockData);
    }

    @Override
    protected void fillBuffer(byte[] buffer) {
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();
        final int imageStride = getImage().getWidth();
        int imageRow = x + y * imageStride;
        int inputRow = 0;
        for (int row = 0; row < height; row++) {
            System.arraycopy(imageData, imageRow, buffer, inputRow, width);
            imageRow += imageStride;
            // Buffer rows are followed by rowPadding bytes. Image rows are not.
            inputRow += width + rowPadding;
        }
    }

    @Override
    protected void writePixel(int pixel, ByteCursor cursor) {
        cursor.writeByte((byte) pixel);
    }

    @Override
    protected int mapPixel(int pixel) {
        if (palette == null) {
            palette = paletteOf(getImage().getColorModel(), ColorPalette2.webPalette);
        }
        return nearestIndex(pixel, palette);
    }

    /**
     * The ARGB entries of an indexed colour model, or the given default palette.
     */
    static int[] paletteOf(java.awt.image.ColorModel model, int[] defaultPalette) {
        if (model instanceof IndexColorModel) {
            IndexColorModel indexed = (IndexColorModel) model;
            int[] entries = new int[indexed.getMapSize()];
            indexed.getRGBs(entries);
            return entries;
        }
        return defaultPalette;
    }

    /**
     * The index of the palette entry nearest to the pixel's red, green and blue (squared distance;
     * the first of equal entries wins).
     */
    static int nearestIndex(int argb, int[] palette) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int dr = ((argb >> 16) & 0xFF) - ((palette[i] >> 16) & 0xFF);
            int dg = ((argb >> 8) & 0xFF) - ((palette[i] >> 8) & 0xFF);
            int db = (argb & 0xFF) - (palette[i] & 0xFF);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }
}
