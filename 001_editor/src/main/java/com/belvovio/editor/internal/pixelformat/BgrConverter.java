/*
 * Produces three bytes per pixel in blue, green, red order for a region of the bitmap. packPixels
 * builds them from ARGB ints and readRaster copies raster elements, and the base class's toImage
 * chooses one and supplies a zeroed array. Both walk `channels` rows of `bitsPerPixel` pixels and
 * skip `rowStride` output bytes after each row.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.DataBuffer;

@Deprecated
public class BgrConverter extends RasterConverterBase {

    public BgrConverter(Bitmap2 bitmap, DecoderOptions option) {
        super(bitmap, option);
    }

    /**
     * Alpha is dropped, so ARGB 0x80102030 becomes the bytes 0x30, 0x20, 0x10.
     */
    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int k = 0;
        for (int h = 0; h < this.channels; h++) {
            for (int w = 0; w < this.bitsPerPixel; w++) {
                int val = argb[h * this.bitsPerPixel + w];
                byte red = (byte) (val >> 16 & 0xff);
                byte green = (byte) (val >> 8 & 0xff);
                byte blue = (byte) (val & 0xff);
                rv[k++] = blue;
                rv[k++] = green;
                rv[k++] = red;
            }

            k += this.rowStride;
        }
    }

    @Override
    protected void readRaster(byte[] rv) {
        DataBuffer buffer = this.getDataBuffer4();
        int pixelOffset = this.getPixelOffset();
        int rowSkip = this.getRowSkip();
        int k = 0;

        for (int h = 0; h < this.channels; ++h) {
            for (int w = 0; w < this.bitsPerPixel; ++w) {
                // Three elements are copied in source order with no reordering, each cut to its
                // low byte; rowSkip then steps over the source's end-of-row elements.
                rv[k++] = (byte) buffer.getElem(pixelOffset++);
                rv[k++] = (byte) buffer.getElem(pixelOffset++);
                rv[k++] = (byte) buffer.getElem(pixelOffset++);
            }

            pixelOffset += rowSkip;
            k += this.rowStride;
        }
    }
}
