/*
 * Reads four bytes per pixel and writes one weighted luminance per pixel as a 4-byte float through
 * ByteArrayReader. The 0.2126 weight goes to the third byte and the 0.0722 weight to the first.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.lib.graphics.imaging.internal.binary.io.ByteArrayReader;

public class GrayToArgbConverter extends PixelRowConverter {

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
        for (int y = 0; y < step; y++) {
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                byte r = input[i++];
                byte g = input[i++];
                byte b = input[i++];
                // The fourth input byte is skipped, so each pixel consumes four input bytes.
                i++;
                // luminance is stored as a 4-byte float
                ByteArrayReader.writeFloat(0.2126F * (b & 0xff) + 0.7152F * (g & 0xff) + 0.0722F * (r & 0xff),
                        output,
                        d);
                // This skips the four bytes that writeFloat just filled. Example: bytes 10, 20, 30
                // give 0.2126*30 + 0.7152*20 + 0.0722*10 = 6.378 + 14.304 + 0.722 = 21.404.
                d += 4;
            }
        }
    }
}
