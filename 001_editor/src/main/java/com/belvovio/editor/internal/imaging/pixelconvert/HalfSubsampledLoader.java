/*
 * Moves 4-bit-per-pixel data from the decoder's raw buffer into the image region. When x is even,
 * the region starts on a byte boundary and rows are copied as bytes. Otherwise each nibble is read
 * through a NibbleCursor and stored with setSample. mapPixel looks a value up in
 * ColorPalette2.presetColors.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.NibbleCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Converts 4-bit indexed pixels into ARGB.
 */
public class HalfSubsampledLoader extends ConvertingRasterBase {

    public HalfSubsampledLoader (RasterBitmap bitmap, LockData options, RawBitmap decoder) {
        super(bitmap, options, decoder);
    }

    @Override
    protected void transferRows() {
        byte[] buffer = getRawBytes();
        // An even x puts the region's first pixel in the high nibble of an image byte, so source
        // bytes and image bytes line up.
        if (x % 2 == 0) {
            // We are going to use a fast track here with direct copying of bytes.
            copySubsampledRows(buffer);
        } else {
            final WritableRaster raster = getRaster();
            ByteCursor cursor = createCursor(buffer);
            PixelIterator iterator = new PixelIterator(x, y, width, height, cursor);
            iterator.iterate(new PixelIterator.Callback() {
                @Override
                public void visit(int x, int y, int imageX, int imageY, ByteCursor cursor) {
                    byte inputPixel = cursor.readByte();
                    raster.setSample(imageX, imageY, 0, inputPixel);
                }
            });
        }
    }

    private void copySubsampledRows(byte[] buffer) {
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();

        // Two pixels fit in each byte, rounded up, so width 7 needs 4 bytes.
        final int imageStride = (int) Math.ceil(getImage().getWidth() / 2.0f);
        final int inputStride = (int) Math.ceil(width / 2.0f);

        final boolean oddWidth = width % 2 != 0;
        final boolean atImageRightEdge = x + width >= getImage().getWidth();

        int imageOff = x / 2 + y * imageStride;
        int inputOff = 0;
        int imageRow = imageOff;
        int inputRow = inputOff;
        for (int i = 0; i < height; i++) {
            // With an odd width that stops short of the image's right edge, the last source byte
            // holds one real pixel in its high nibble. The low nibble of that image byte belongs
            // to the next pixel, so the byte is merged rather than copied. Example: width 5 gives
            // inputStride 3; bytes 0 and 1 are copied and byte 2 is merged.
            if (oddWidth && !atImageRightEdge) {
                System.arraycopy(buffer, inputRow, imageData, imageRow, inputStride - 1);
                // Only the high nibble of the source byte is ORed in, so the image's low nibble,
                // which holds the neighbouring pixel, keeps its value.
                imageData[imageRow + inputStride - 1] |= (byte) (buffer[inputRow + inputStride - 1] & 0xF0);
            } else {
                System.arraycopy(buffer, inputRow, imageData, imageRow, inputStride);
            }

            imageRow += imageStride;
            // The source skips rowPadding after each row of inputStride bytes, while the image
            // advances by its own stride.
            inputRow += inputStride + rowPadding;
        }
    }

    @Override
    protected ByteCursor createCursor(byte[] buffer) {
        return new NibbleCursor(this.width, this.rowPadding, buffer);
    }


    @Override
    protected int mapPixel(int pixel) {
        // pixel must be a valid index into presetColors; a 4-bit value lies between 0 and 15.
        return ColorPalette2.presetColors[pixel];
    }

}
