/*
 * Fills a buffer of four bytes per pixel for a region of the bitmap, either from ARGB ints or
 * straight from the raster, with `rowStride` output bytes after each row. The raster path branches
 * on the data buffer's element type.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.DataBuffer;

@Deprecated
public class BgraConverter extends RasterConverterBase {

    public BgraConverter(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    /**
     * Bytes go out as blue, green, red, alpha, so 0x80102030 becomes 0x30, 0x20, 0x10, 0x80.
     */
    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int k = 0;
        for (int h = 0; h < this.channels; h++) {
            for (int w = 0; w < this.bitsPerPixel; w++) {
                int val = argb[h * this.bitsPerPixel + w];
                byte alpha = (byte) (val >> 24 & 0xff);
                byte red = (byte) (val >> 16 & 0xff);
                byte green = (byte) (val >> 8 & 0xff);
                byte blue = (byte) (val & 0xff);
                rv[k++] = blue;
                rv[k++] = green;
                rv[k++] = red;
                rv[k++] = alpha;
            }

            k += this.rowStride;
        }
    }

    @Override
    protected void readRaster(byte[] rv) {
        DataBuffer buffer = this.getDataBuffer4();
        // 0 is DataBuffer.TYPE_BYTE: such a buffer holds one element per channel, and any other
        // type is read as one packed int per pixel.
        boolean byteBased = buffer.getDataType() == 0;
        int pixelOffset = this.getPixelOffset();
        int rowSkip = this.getRowSkip();
        int k = 0;

        for (int h = 0; h < this.channels; ++h) {
            for (int w = 0; w < this.bitsPerPixel; ++w) {
                byte red;
                byte green;
                byte blue;
                byte alpha;
                if (byteBased) {
                    // The four elements e0..e3 are read into red, alpha, blue, green and written
                    // as alpha, blue, green, red, so the output is e1, e2, e3, e0.
                    red = (byte) buffer.getElem(pixelOffset++);
                    alpha = (byte) buffer.getElem(pixelOffset++);
                    blue = (byte) buffer.getElem(pixelOffset++);
                    green = (byte) buffer.getElem(pixelOffset++);
                } else {
                    // With the write order below, this int's bytes come out from least to most
                    // significant, so 0x11223344 gives 0x44, 0x33, 0x22, 0x11.
                    int val = buffer.getElem(pixelOffset++);
                    red = (byte) (val >> 24 & 255);
                    green = (byte) (val >> 16 & 255);
                    blue = (byte) (val >> 8 & 255);
                    alpha = (byte) (val & 255);
                }

                rv[k++] = alpha;
                rv[k++] = blue;
                rv[k++] = green;
                rv[k++] = red;
            }

            pixelOffset += rowSkip;
            k += this.rowStride;
        }
    }
}
