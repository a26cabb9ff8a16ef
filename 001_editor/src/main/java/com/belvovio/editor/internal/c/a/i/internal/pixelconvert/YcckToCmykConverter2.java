/*
 * Converts YCbCr triples to four bytes per pixel. It first computes RGB, then C, M, Y with the
 * black part K extracted, and writes 255*(1-X)*(1-K) for each of C, M, Y followed by 255*(1-K).
 * convertLine computes RGB in floating point over the whole input array. convertPlanarRows gets
 * RGB from the inherited lookup tables over a crop rectangle of three separate planes. Both write
 * output from index 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class YcckToCmykConverter2 extends YCbCrConverterBase {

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
        int d = 0;
        // The whole input is processed as triples, so the offsets and row arguments have no effect
        // here.
        for (int i = 0; i < input.length; i += 3) {
            short ys = (short) (input[i] & 255);
            short cs = (short) (input[i + 1] & 255);
            short rs = (short) (input[i + 2] & 255);
            // Chroma is centred on 128. The RGB values are not clamped, so C, M or Y can fall
            // outside 0..1.
            float r = (float) (ys + 1.402 * (rs - 128));
            float g = (float) (
                    ys - 0.34414 * (cs - 128) - 0.71414 * (rs - 128));
            float b = (float) (ys + 1.772 * (cs - 128));
            float C = 1 - r / 255;
            float M = 1 - g / 255;
            float Y = 1 - b / 255;
            // K is the smallest of C, M, Y and 1. It can be negative when a channel exceeds 255.
            float K = MathUtils.min(MathUtils.min(MathUtils.min(1.0F, C), M), Y);
            // pure black: the colour components carry no information
            if (MathUtils.abs(K - 1) < 0.001) {
                Y = 0.0F;
                M = 0.0F;
                C = 0.0F;
            } else {
                // Each colour has the black part removed. The division is defined because K is not
                // within 0.001 of 1. Example: rgb 255, 128, 0 gives C 0, M ≈ 0.498, Y 1 and K 0.
                C = (C - K) / (1 - K);
                M = (M - K) / (1 - K);
                Y = (Y - K) / (1 - K);
            }

            // Every written value is clamped to 0..255 before conversion. In the example the four
            // bytes come out as 255, about 128, 0 and 255.
            output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                    MathUtils.min(255.0F, 255.0F * (1 - C) * (1 - K))));
            output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                    MathUtils.min(255.0F, 255.0F * (1 - M) * (1 - K))));
            output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                    MathUtils.min(255.0F, 255.0F * (1 - Y) * (1 - K))));
            output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                    MathUtils.min(255.0F, 255.0F * (1 - K))));
        }
    }

    @Override
    protected void convertPlanarRows(
            Rectangle crop,
            byte[][] input,
            int inputOffset,
            int endLine,
            int initialShift,
            int step,
            byte[] output,
            int outputOffset, int lineSizeBytes,
            int stride) {
        int d = 0;
        // The crop walk matches the planar lookup converter: t is shared by all three planes and
        // skips the columns outside the crop after each row.
        int skip = stride - crop.getWidth();
        int left = crop.getLeft();
        int t = inputOffset + left + crop.getTop() * stride;
        // This is the same lookup scheme as in the other planar converter: luma plus a chroma
        // table offset indexes the bytes that start at the buffer's count.
        int lookupOffset = lookupBuffer.getCount();
        byte[] lookup = lookupBuffer.getBytes();
        byte[] ys = input[0];
        byte[] cbs = input[1];
        byte[] crs = input[2];
        int height = crop.getHeight();
        int right = crop.getRight();

        // Rows here come from the crop height, not from step.
        for (int y = 0; y < height; y++) {
            for (int x = left; x < right; x++) {
                byte y1 = ys[t];
                byte cb = cbs[t];
                byte cr = crs[t];
                int look = (y1 & 0xff) + lookupOffset;
                byte rs = lookup[look + redTable[(cr & 0xff)]];
                byte gs = lookup[look + (
                        greenFromCbTable[(cb & 0xff)] + greenFromCrTable[(cr
                                & 0xff)] >> 16)];
                byte bs = lookup[look + blueTable[(cb & 0xff)]];
                // The looked-up bytes are read unsigned, so C, M and Y lie in 0..1 and K in 0..1.
                float C = 1 - (rs & 0xff) / 255.0F;
                float M = 1 - (gs & 0xff) / 255.0F;
                float Y = 1 - (bs & 0xff) / 255.0F;
                float K = MathUtils.min(MathUtils.min(MathUtils.min(1.0F, C), M), Y);
                if (MathUtils.abs(K - 1) < 0.001) {
                    Y = 0.0F;
                    M = 0.0F;
                    C = 0.0F;
                } else {
                    C = (C - K) / (1 - K);
                    M = (M - K) / (1 - K);
                    Y = (Y - K) / (1 - K);
                }

                output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                        MathUtils.min(255.0F, 255.0F * (1 - C) * (1 - K))));
                output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                        MathUtils.min(255.0F, 255.0F * (1 - M) * (1 - K))));
                output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                        MathUtils.min(255.0F, 255.0F * (1 - Y) * (1 - K))));
                output[d++] = TypeHelper.toByte(MathUtils.max(0.0F,
                        MathUtils.min(255.0F, 255.0F * (1 - K))));
                ++t;
            }

            t += skip;
        }
    }
}
