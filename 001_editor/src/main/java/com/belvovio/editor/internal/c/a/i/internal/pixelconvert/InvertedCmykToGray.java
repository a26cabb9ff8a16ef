/*
 * Reads four inverted CMYK bytes per pixel and restores them by subtracting from 255. It converts
 * them to RGB through CmykConverter, then writes a rounded luma byte followed by an opaque 0xFF
 * byte, two output bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class InvertedCmykToGray extends PixelRowConverter {

    @Override
    protected void convertLine(
            byte[] input,
            int inputOffset,
            int endLine,
            int initialShift,
            int step,
            byte[] output,
            int outputOffset,
            int stride) {
        // These scratch arrays are reused for every pixel. cmykToRgb reads cmyk and fills rgb.
        int[] rgb = new int[3];
        int[] cmyk = new int[4];

        for (int y = 0; y < step; y++) {
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                // The stored bytes are inverted, so 255 minus the unsigned value gives the actual
                // channel.
                cmyk[0] = 255 - (input[i++] & 255);
                cmyk[1] = 255 - (input[i++] & 255);
                cmyk[2] = 255 - (input[i++] & 255);
                cmyk[3] = 255 - (input[i++] & 255);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // Example: rgb 100, 200, 50 gives g = 212600 + 1430400 + 36100 = 1679100. The
                // quotient is 167 and the remainder 9100 is at least 5000, so 168 is written.
                int g = (7152 * rgb[1]) + (2126 * rgb[0]) + (722 * rgb[2]);
                // weights are scaled by 10000; round to nearest
                output[d++] = (byte) ((g / 10000) + ((g % 10000) < 5000 ? 0 : 1));
                // The second byte of each output pixel is always opaque alpha.
                output[d++] = -1;
            }
        }
    }
}
