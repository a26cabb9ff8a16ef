/*
 * Base for the converters that emit two bytes per pixel, a 16-bit value in little-endian order,
 * with `rowStride` padding bytes after each row. For ARGB input, subclasses choose the value
 * through toGray; the raster path copies one element per pixel.
 */
package com.belvovio.editor.internal.pixelformat;

import java.awt.image.DataBuffer;

@Deprecated
public abstract class GrayscaleBase extends RasterConverterBase {

    protected GrayscaleBase(com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2 bitmap, com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions option) {
        super(bitmap, option);
    }

    /**
     * Only the low 16 bits of the result are kept, because packPixels casts it to short.
     */
    protected abstract int toGray(int pixel);

    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int pos = 0;
        for (int h = 0; h < this.channels; h++) {
            for (int w = 0; w < this.bitsPerPixel; w++) {
                short v16 = (short) this.toGray(argb[h * this.bitsPerPixel + w]);
                rv[pos++] = (byte) (v16 >> 0 & 0xff);
                rv[pos++] = (byte) (v16 >> 8 & 0xff);
            }
            pos = pos + this.rowStride;
        }
    }

    @Override
    protected void readRaster(byte[] rv) {
        DataBuffer buffer = this.getDataBuffer4();
        int pixelOffset = this.getPixelOffset();
        int rowSkip = this.getRowSkip();
        int pos = 0;
        for (int h = 0; h < this.channels; h++) {
            for (int w = 0; w < this.bitsPerPixel; w++) {
                // An element of 0x1234 is written as 0x34, 0x12; any bits above 16 are discarded.
                int v = buffer.getElem(pixelOffset++);
                short v16 = (short) v;
                rv[pos++] = (byte) (v16 >> 0 & 0xff);
                rv[pos++] = (byte) (v16 >> 8 & 0xff);
            }

            pixelOffset += rowSkip;
            pos = pos + this.rowStride;
        }
    }
}
