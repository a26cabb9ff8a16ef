/*
 * Expands the top-left halfWidth by halfHeight quarter of a plane to the full plane with 3:1
 * linear interpolation in both directions. Each source row yields two output rows: the first is
 * blended with the row above and the second with the row below, clamped at the edges. Each blended
 * column is then spread horizontally, with weights summing to 16.
 */
package com.belvovio.editor.internal.upscale;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * Upscales both horizontally and vertically by linear interpolation.
 */
class InterpolatingUpscaler implements OutputTransform {
    private final FrameHeader source;
    private final int index;
    private final int height;

    public InterpolatingUpscaler(FrameHeader frame, int index, int height) {
        this.source = frame;
        this.index = index;
        this.height = height;
    }

    @Override
    public final byte[] transform(byte[] data, int width, int height) {
        Debug2.assertCondition(width * height == data.length);

        final int halfWidth = width >> 1;
        final int halfHeight = height >> 1;

        int oc = 0;
        int lineOffset = 0;
        final int newBuffSize = width * height;
        int inPtr;
        int inPtr2;
        int outPtr;
        int v1;
        int v2;
        int vs1;
        int vs2;
        int vs3;
        byte[] newBuff = new byte[newBuffSize];

        for (int y = 0; y < halfHeight; y++) {
            for (int i = 0; i < 2; i++) {
                inPtr = y * width;
                // neighbouring source row: the one above for the first output row, the one below for the second
                inPtr2 = (i == 0)
                        ? ((y == 0) ? 0 : (y - 1) * width)
                        : ((y == halfHeight - 1) ? y * width : (y + 1) * width);

                // lineOffset advances once per pass, so output rows are written in order from 0 to
                // 2 * halfHeight - 1.
                outPtr = lineOffset++ * width;
                vs2 = (data[inPtr++] & 0xff) * 3 + (data[inPtr2++] & 0xff);
                vs3 = (data[inPtr++] & 0xff) * 3 + (data[inPtr2++] & 0xff);

                // With width and height 4 and source rows 10, 20 and 30, 40, row 0 clamps to
                // itself, giving vertical sums 40 and 80 and pixels (160 + 8) >> 4 = 10, (120 + 80
                // + 7) >> 4 = 12, (240 + 40 + 8) >> 4 = 18 and (320 + 7) >> 4 = 20.
                newBuff[outPtr++] = (byte) (((vs2 << 2) + 8) >> 4);
                newBuff[outPtr++] = (byte) (((vs2 * 3 + vs3) + 7) >> 4);

                v1 = vs2;
                v2 = vs3;

                // v1 and v2 slide along the two previous vertical sums, so each source column is
                // read once.
                for (int x = 0; x < halfWidth - 2; x++) {
                    vs1 = (data[inPtr++] & 0xff) * 3 + (data[inPtr2++] & 0xff);
                    newBuff[outPtr++] = (byte) (((v2 * 3 + v1) + 8) >> 4);
                    newBuff[outPtr++] = (byte) (((v2 * 3 + vs1) + 7) >> 4);

                    v1 = v2;
                    v2 = vs1;
                }

                newBuff[outPtr++] = (byte) (((v2 * 3 + v1) + 8) >> 4);
                newBuff[outPtr] = (byte) (((v2 << 2) + 7) >> 4);
            }
        }

        return newBuff;

    }
}
