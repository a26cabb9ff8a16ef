/*
 * Stretches the first halfWidth samples of each row across the full width and leaves the row count
 * unchanged. Each output row is built only from the input row with the same index. The end samples
 * are copied, and each inner sample is blended 3:1 with its left or right neighbour, rounding with
 * +1 on even and +2 on odd output positions.
 */
package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * Rescales along the horizontal axis using a linear interpolation.
 */
class EdgeUpscaler implements OutputTransform {
    private final int index;
    private final FrameHeader source;

    private final int height;

    public EdgeUpscaler(FrameHeader frame, int index, int height) {
        this.source = frame;
        this.index = index;
        this.height = height;
    }

    @Override
    public final byte[] transform(byte[] input, int width, int height) {
        Debug2.assertCondition(width * height == input.length);

        final int halfWidth = width >> 1;
        final int newBuffSize = width * height;
        int vs1;
        int vs2;
        int vs3;
        byte[] newBuff = new byte[newBuffSize];
        int oc = 0;
        int lineOffset = 0;

        for (int y = 0; y < height; y++) {
            for (int i = 0; i < 2; i++) {
                // The i == 1 pass writes row y + 1 (row y on the last line) from its own input
                // row; the next y rewrites that row with the same values.
                int inPtr = (i == 0) ? y * width : ((y == height - 1) ? y * width : (y + 1) * width);
                int outPtr = inPtr;

                // first pixel in line
                vs1 = input[inPtr++] & 0xff;
                newBuff[outPtr++] = (byte) vs1;

                // second pixel in line
                vs2 = input[inPtr] & 0xff;
                // With width 4 and a row starting 10, 20, the outputs are 10, (30 + 20 + 2) >> 2 =
                // 13, (60 + 10 + 1) >> 2 = 17, then 20.
                newBuff[outPtr++] = (byte) (((vs1 * 3 + vs2) + 2) >> 2);

                // majority pixels in line
                for (int x = 0; x < halfWidth - 2; x++) {
                    vs3 = (input[inPtr++] & 0xff) * 3;
                    newBuff[outPtr++] = (byte) (((vs3 + (input[inPtr - 2] & 0xff)) + 1) >> 2);
                    newBuff[outPtr++] = (byte) (((vs3 + (input[inPtr] & 0xff)) + 2) >> 2);
                }

                vs1 = input[inPtr] & 0xff;
                newBuff[outPtr++] = (byte) (((vs1 * 3 + (input[inPtr - 1] & 0xff)) + 1) >> 2);
                newBuff[outPtr] = (byte) vs1;
            }
        }

        return newBuff;

    }
}
