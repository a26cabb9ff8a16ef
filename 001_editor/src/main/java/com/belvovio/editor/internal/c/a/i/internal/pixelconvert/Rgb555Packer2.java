/*
 * Packs each three-byte pixel into a 16-bit 5-5-5 value, written low byte first, two bytes per
 * pixel. The first input byte lands in bits 0-4, the second in bits 5-9 and the third in bits
 * 10-14. Bit 15 stays zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb555Packer2 extends PixelRowConverter {

    /**
     * The mask of 31 keeps each scaled channel to five bits.
     */
    private static final int channelMask;

    private static final int bytesPerPixel;

    static {
        channelMask = 31;
        bytesPerPixel = 3;
    }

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

            for (int i = 0; i < initialShift; i++) {
                // Pixel offsets are computed from the index i, so input pixels are tightly packed
                // three-byte groups.
                int idx = i * 3 + x;
                int blue = input[idx++];
                int green = input[idx++];
                int red = input[idx];

                // 8.2258... = 255 / 31, scales an 8-bit channel down to 5 bits
                int r = channelMask & TypeHelper.toInt((blue & 0xff) / 8.225806451612904 + 0.5);
                int g = channelMask & TypeHelper.toInt((green & 0xff) / 8.225806451612904 + 0.5);
                int b = channelMask & TypeHelper.toInt((red & 0xff) / 8.225806451612904 + 0.5);

                // Example: channel values 31, 16, 0 give color = 31 | 512 = 0x021F. The bytes
                // written are 0x1F then 0x02.
                int color = r | (g << 5) | (b << 10);
                output[d++] = (byte) (color & 0xff);
                output[d++] = (byte) ((color & 0xff00) >> 8);
            }

        }
    }
}
