/*
 * Converts rows of inverted four-channel CMYK pixels, optionally followed by a fifth alpha byte,
 * into four-byte BGRA pixels through CmykConverter.cmykToRgb. Each row starts at srcOffset plus
 * row × sourceLineSize in the source and at dstOffset plus row × dstStride in the output, so
 * padded rows work in either buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgrAlphaConverter extends PixelRowConverter {
    BgrAlphaConverter() {
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        boolean hasAlpha = this.sourceFormat.getChannelsCount() == 5;
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < height; row++) {
            int srcRow = (this.sourceLineSize * row) + srcOffset;
            int dstIndex = (row * dstStride) + dstOffset;
            int srcIndex = srcRow;
            for (int x = 0; x < width; x++) {
                // Stored bytes are inverted, so a stored 0 reaches cmykToRgb as 255; the (byte) -1
                // written below is 0xFF, an alpha of 255.
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                dst[dstIndex++] = (byte) rgb[2];
                dst[dstIndex++] = (byte) rgb[1];
                dst[dstIndex++] = (byte) rgb[0];
                // The alpha byte is only present with a fifth source channel
                dst[dstIndex++] = hasAlpha ? src[srcIndex++] : (byte) -1;
            }
        }
    }
}
