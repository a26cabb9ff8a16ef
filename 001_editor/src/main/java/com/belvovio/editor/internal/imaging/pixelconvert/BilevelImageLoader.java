/*
 * Writes a 1-bit-per-pixel image region into a packed byte buffer. When x falls on a byte
 * boundary, whole bytes are copied per row and the bits past the region width in the last byte are
 * masked off. Otherwise each sample is read from the raster and written through a BitCursor, which
 * packs bits using the region width and rowPadding. mapPixel separately reduces an ARGB value to 0
 * or 1 by brightness.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.pixel.BitCursor;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BilevelImageLoader extends RasterImageBase {
    private final double redWeight = 0.212655D;
    private final double greenWeight = 0.715158D;
    private final double blueWeight = 0.072187D;

    public BilevelImageLoader (RasterBitmap bitmap, LockData lockData) {
        super(bitmap, lockData);
    }

    @Override
    protected void fillBuffer(byte[] buffer) {
        // This is a fast track for the case of direct byte to byte copying when we do not
        // need to load pixels into the intermediate buffer.
        if (x % 8 == 0) {
            copyBilevelRows(buffer, x, y, width, height);
        } else {
            final WritableRaster raster = getRaster();
            // The slow path reads band 0 one pixel at a time. This works for any bit offset of x,
            // at the cost of a call per pixel.
            createPixelIterator(buffer).iterate(new PixelIterator.Callback() {
                @Override
                public void visit(int x, int y, int imageX, int imageY, ByteCursor cursor) {
                    int inputPixel = raster.getSample(imageX, imageY, 0);
                    writePixel(inputPixel, cursor);
                }
            });
        }
    }

    private void copyBilevelRows(byte[] buffer, int x, int y, int width, int height) {
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();

        // Image rows are rounded up to whole bytes, so a 13-pixel-wide image uses 2 bytes per row.
        final int imageStride = (int) Math.ceil(getImage().getWidth() / 8.0f);
        final int inputStride = (int) Math.ceil(width / 8.0f);
        // x / 8 is exact here because this method is only reached when x % 8 == 0.
        final int imageOff = x / 8 + y * imageStride;

        // This is the number of valid bits in the last byte of each output row. A value of 0 means
        // the width fills that byte exactly.
        final int finalXCopyShift = width % 8;

        int inputOff = 0;
        int imageRow = imageOff;
        int inputRow = inputOff;
        for (int row = 0; row < height; row++) {
            if (finalXCopyShift == 0) {
                System.arraycopy(imageData, imageRow, buffer, inputRow, inputStride);
            } else {
                // All but the last byte of the row are copied whole. The last byte keeps only its
                // top finalXCopyShift bits.
                System.arraycopy(imageData, imageRow, buffer, inputRow, inputStride - 1);

                // Example: for width 13, finalXCopyShift is 5 and the mask is (0xFF << 3) & 0xFF =
                // 0xF8. That keeps the five leftmost pixels, held in the high bits, and clears the
                // three bits belonging to pixels outside the region.
                buffer[inputRow + inputStride - 1] = (byte) (imageData[imageRow + inputStride - 1] & ((0xFF << (8 - finalXCopyShift)) & 0xFF));
            }

            imageRow += imageStride;
            // Output rows take inputStride bytes plus rowPadding, while image rows advance by the
            // full image stride.
            inputRow += inputStride + rowPadding;
        }
    }

    @Override
    protected ByteCursor createCursor(byte[] buffer) {
        return new BitCursor(this.width, this.rowPadding, buffer);
    }

    @Override
    protected void writePixel(int pixel, ByteCursor cursor) {
        cursor.writeByte((byte) pixel);
    }

    private boolean isDirectCopyable(int red, int green, int blue) {
        // Each clause allows one channel up to 175 and requires the other two to be below 128 and
        // below 96, in some order. For example, R 170, G 90, B 127 matches the second clause.
        return (red < 176 && green < 128 && blue < 96)
                || (red < 176 && green < 96 && blue < 128)
                || (blue < 176 && green < 128 && red < 96)
                || (blue < 176 && green < 96 && red < 128)
                || (green < 176 && red < 128 && blue < 96)
                || (green < 176 && red < 96 && blue < 128);
    }

    private float average(int red, int green, int blue) {
        return (red + green + blue) / 3.0f;
    }

    @Override
    protected int mapPixel(int pixel) {
        final int red = (pixel >> 16) & 0xFF;
        final int green = (pixel >> 8) & 0xFF;
        final int blue = pixel & 0xFF;
        // Returns 1 only when the plain average of R, G and B is above 127 and isDirectCopyable is
        // false. For example, 0xFFC8C8C8 averages 200 and matches no clause, so it gives 1. R 170,
        // G 90, B 127 averages 129 but matches a clause, so it gives 0.
        return average(red, green, blue) > 127 && !isDirectCopyable(red, green, blue) ? 1 : 0;
    }
}
