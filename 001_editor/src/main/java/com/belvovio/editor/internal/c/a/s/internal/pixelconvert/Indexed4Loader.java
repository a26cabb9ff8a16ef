package com.belvovio.editor.internal.c.a.s.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.RasterImageBase;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.NibbleCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Writes 4-bit palette indices, two pixels per byte, high nibble first. A 4-bit indexed image is
 * copied as packed rows when the region starts on a byte boundary; pixels of any other image take
 * the index of the nearest colour of the image's palette, or of the 16 preset colours when the
 * image has none.
 */
public class Indexed4Loader extends RasterImageBase {
    private int[] palette;

    public Indexed4Loader(RasterBitmap bitmap, LockData lockData) {
        super(bitmap, lockData);
    }

    @Override
    protected void fillBuffer(byte[] buffer) {
        if (x % 2 == 0) {
            copyPackedRows(buffer);
        } else {
            // Odd x: each band-0 sample is read and written through the nibble cursor.
            final WritableRaster raster = getRaster();
            createPixelIterator(buffer).iterate(new PixelIterator.Callback() {
                @Override
                public void visit(int x, int y, int imageX, int imageY, ByteCursor cursor) {
                    writePixel(raster.getSample(imageX, imageY, 0), cursor);
                }
            });
        }
    }

    private void copyPackedRows(byte[] buffer) {
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();
        // Strides round up to whole bytes, so width 5 takes 3 bytes.
        final int imageStride = (getImage().getWidth() + 1) / 2;
        final int inputStride = (width + 1) / 2;
        int imageRow = x / 2 + y * imageStride;
        int inputRow = 0;
        for (int row = 0; row < height; row++) {
            System.arraycopy(imageData, imageRow, buffer, inputRow, inputStride);
            if (width % 2 != 0) {
                // An odd width keeps only the high nibble of the last byte.
                buffer[inputRow + inputStride - 1] &= (byte) 0xF0;
            }
            imageRow += imageStride;
            inputRow += inputStride + rowPadding;
        }
    }

    @Override
    protected ByteCursor createCursor(byte[] buffer) {
        return new NibbleCursor(this.width, this.rowPadding, buffer);
    }

    @Override
    protected void writePixel(int pixel, ByteCursor cursor) {
        cursor.writeByte((byte) pixel);
    }

    @Override
    protected int mapPixel(int pixel) {
        if (palette == null) {
            palette = Indexed8Loader.paletteOf(getImage().getColorModel(), ColorPalette2.presetColors);
        }
        return Indexed8Loader.nearestIndex(pixel, palette);
    }
}
