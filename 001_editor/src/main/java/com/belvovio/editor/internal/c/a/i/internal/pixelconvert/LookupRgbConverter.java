/*
 * Converts inverted CMYK pixels to RGB with cmykToRgb and then remaps the result through
 * lookupTable. Each output byte is the sum of three table entries, indexed by red, green and blue
 * at fixed 256-entry segment offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

public class LookupRgbConverter extends LumaTableBase {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        int channels = this.sourceFormat.getChannelsCount();
        for (int row = 0; row < height; row++) {
            int srcRow = srcOffset + (this.sourceLineSize * row);
            int dstIndex = (row * dstStride) + dstOffset;
            for (int x = 0; x < width; x++) {
                // Pixels step by the source channel count, but only the first four bytes are read,
                // so any channel past the fourth is skipped.
                int srcIndex = (x * channels) + srcRow;
                cmyk[0] = 255 - (src[srcIndex++] & 255);
                cmyk[1] = 255 - (src[srcIndex++] & 255);
                cmyk[2] = 255 - (src[srcIndex++] & 255);
                cmyk[3] = 255 - (src[srcIndex] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // Each output channel sums three table lookups in 16.16 fixed point
                dst[dstIndex++] = (byte) ((this.lookupTable[rgb[0] + 0] + this.lookupTable[rgb[1] + 256] + this.lookupTable[rgb[2] + 512]) >> 16);
                dst[dstIndex++] = (byte) ((this.lookupTable[rgb[0] + 768] + this.lookupTable[rgb[1] + 1024] + this.lookupTable[rgb[2] + 1280]) >> 16);
                dst[dstIndex++] = (byte) ((this.lookupTable[rgb[0] + 1280] + this.lookupTable[rgb[1] + 1536] + this.lookupTable[rgb[2] + 1792]) >> 16);
            }
        }
    }
}
