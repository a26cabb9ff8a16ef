/*
 * Converts four-byte pixels to 16-bit grey, two output bytes per pixel, skipping each pixel's
 * fourth byte. The pixel format of sourceFormat picks the byte order: format 1 reads the bytes as
 * blue, green, red and format 2 as red, green, blue. Both apply the same luma weights, so only the
 * channel order differs between them. For any other format the method writes nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GrayscaleConverter extends PixelRowConverter {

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
        // The format is read once per call, so every row in the call uses the same channel order.
        final int pixelFormat = sourceFormat.getPixelFormat();
        int p;
        // the two formats differ only in the order of the colour channels
        switch (pixelFormat) {
            case 1:
                for (int y = 0; y < step; y++) {
                    int x = inputOffset + sourceLineSize * y;
                    int d = y * stride + outputOffset;

                    for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                        byte b = input[i++];
                        final byte g = input[i++];
                        final byte r = input[i++];
                        i++;
                        // The integer luma is multiplied by 256, which places it in the high byte
                        // of a 16-bit sample. The low byte written is therefore always zero.
                        p = TypeHelper.toInt(0.2126 * (r & 0xff) + 0.7152 * (
                                g & 0xff) + 0.0722 * (b & 0xff)) * 256;
                        // The high byte is written first. If toInt yields 100, p is 25600 and the
                        // bytes written are 100 then 0.
                        output[d++] = (byte) (p >> 8);
                        output[d++] = (byte) p;
                    }
                }
                break;
            case 2:

                for (int y = 0; y < step; y++) {
                    int x = inputOffset + sourceLineSize * y;
                    int d = y * stride + outputOffset;

                    for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                        byte r = input[i++];
                        final byte g = input[i++];
                        byte b = input[i++];
                        i++;
                        p = TypeHelper.toInt(0.2126 * (r & 0xff) + 0.7152 * (
                                g & 0xff) + 0.0722 * (b & 0xff)) * 256;
                        output[d++] = (byte) (p >> 8);
                        output[d++] = (byte) p;
                    }
                }
                break;
            // With an unknown format the output buffer keeps whatever it held before.
            default:
                break;
        }
    }
}
