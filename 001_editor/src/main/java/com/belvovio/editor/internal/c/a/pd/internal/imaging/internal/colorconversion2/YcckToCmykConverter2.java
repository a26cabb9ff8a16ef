/*
 * Produces four-byte pixels from YCbCr samples by first getting RGB, then splitting it so that K
 * is the smallest inverted channel. convertLine computes RGB with the YCbCr formula from
 * interleaved three-byte samples. convertPlanarRegion instead reads three planes and looks RGB up
 * through colorMatcher's table and the inherited chroma offset arrays. Both derive C, M and Y
 * relative to K, then write 255 × (1 − C)(1 − K), the same for M and Y, and 255 × (1 − K), each
 * clamped to 0..255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YcckToCmykConverter2 extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        int count = 0;
        // Walks all of data from index 0 and writes from index 0, regardless of the row and index
        // arguments; bytes needs four entries per three input bytes.
        for (int i = 0; i < data.length; i += 3) {
            short y = (short) (data[i] & 0xff);
            short cb = (short) (data[i + 1] & 0xff);
            short cr = (short) (data[i + 2] & 0xff);
            // Chroma is centred by subtracting 128; for Y=200 and Cb=Cr=128, all three channels
            // are 200.
            float r = (float) ((y) + 1.402 * (cr - 128));
            float g = (float) ((y) - (0.34414 * (cb - 128)) - (0.71414 *
                    (cr - 128)));
            float b = (float) ((y) + (1.772 * (cb - 128)));
            // If r, g or b falls outside 0..255, these values fall outside 0..1; only the final
            // bytes are clamped.
            float var_R = (1 - (r / 255f));
            float var_G = (1 - (g / 255f));
            float var_B = (1 - (b / 255f));
            // In the neutral Y=200 example, each inverted channel is 1 − 200/255 ≈ 0.216, so K ≈
            // 0.216 and C, M and Y become 0.
            float var_K = ExtendedMath.min(1f, var_R);
            var_K = ExtendedMath.min(var_K, var_G);
            var_K = ExtendedMath.min(var_K, var_B);
            float var_C;
            float var_Y;
            float var_M;
            // Pure black: no chromatic components
            if (ExtendedMath.abs((var_K - 1f)) < 0.001) {
                var_C = 0;
                var_M = 0;
                var_Y = 0;
            } else {
                // K never exceeds 1, so in this branch 1 − K is at least 0.001 before the
                // division.
                var_C = ((var_R - var_K) / (1f - var_K));
                var_M = ((var_G - var_K) / (1f - var_K));
                var_Y = ((var_B - var_K) / (1f - var_K));
            }
            // In the neutral Y=200 example, 255 × 1 × 0.784 ≈ 200 for the first three bytes, and
            // 255 × 0.784 ≈ 200 for the fourth.
            bytes[count++] = TypeHelper.toByte(ExtendedMath.max(0f,
                    ExtendedMath.min(255f,
                            255f * (1f - var_C) * (1f - var_K))));
            bytes[count++] = TypeHelper.toByte(ExtendedMath.max(0f,
                    ExtendedMath.min(255f,
                            255f * (1f - var_M) * (1f - var_K))));
            bytes[count++] = TypeHelper.toByte(ExtendedMath.max(0f,
                    ExtendedMath.min(255f,
                            255f * (1f - var_Y) * (1f - var_K))));
            bytes[count++] = TypeHelper.toByte(ExtendedMath.max(0f,
                    ExtendedMath.min(255f,
                            255f * (1f - var_K))));
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 region, byte[][] planes, int srcIndex, int dstIndex, int stride, int lines, byte[] data, int offset, int dstStride, int planeStep) {
        int outIndex = 0;
        // ptr has already moved across the region's width, so inStep only has to cover the rest of
        // the plane row.
        int inStep = planeStep - region.getWidth();
        int left = region.getLeft();
        int firstRow = srcIndex + left + region.getTop() * planeStep;
        // This path takes RGB from the lookup table rather than from convertLine's direct formula.
        int tableBase = colorMatcher.getLength();
        byte[] tableRgb = colorMatcher.getBytes();
        byte[] yPlane = planes[0];
        byte[] cbPlane = planes[1];
        byte[] crPlane = planes[2];
        // The row count comes from region.getHeight() rather than the lines argument, and output
        // starts at index 0 of data rather than at offset.
        int bottom = region.getHeight();
        int right = region.getRight();
        int ptr = firstRow;
        for (int line = 0; line < bottom; line++, ptr += inStep) {
            for (int x = left; x < right; x++, ptr++) {
                byte yPix = yPlane[ptr];
                byte cbPix = cbPlane[ptr];
                byte crPix = crPlane[ptr];
                int index = (yPix & 0xff) + tableBase;
                byte r = tableRgb[index + redFromCr[crPix & 0xff]];
                byte g = tableRgb[index +
                        ((greenFromCb[cbPix & 0xff] +
                                greenFromCr[crPix & 0xff]) >> 16)];
                byte b = tableRgb[index + blueFromCb[cbPix & 0xff]];
                // Table bytes are read as unsigned 0..255, so these inverted channels stay within
                // 0..1 and K never drops below 0.
                float var_R = (1 - (r & 0xff) / 255f);
                float var_G = (1 - (g & 0xff) / 255f);
                float var_B = (1 - (b & 0xff) / 255f);
                float var_K = ExtendedMath.min(1f, var_R);
                var_K = ExtendedMath.min(var_K, var_G);
                var_K = ExtendedMath.min(var_K, var_B);
                float var_C;
                float var_Y;
                float var_M;
                // If all three lookups return 0, K is 1, the guard sets C, M and Y to 0, and all
                // four output bytes are 0.
                if (ExtendedMath.abs(var_K - 1f) < 0.001) {
                    var_C = 0;
                    var_M = 0;
                    var_Y = 0;
                } else {
                    var_C = ((var_R - var_K) / (1f - var_K));
                    var_M = ((var_G - var_K) / (1f - var_K));
                    var_Y = ((var_B - var_K) / (1f - var_K));
                }
                data[outIndex++] = 
                        TypeHelper.toByte(ExtendedMath.max(0f,
                                ExtendedMath.min(255f,
                                        255f * (1f - var_C) * (1f - var_K))));
                data[outIndex++] = 
                        TypeHelper.toByte(ExtendedMath.max(0f,
                                ExtendedMath.min(255f,
                                        255f * (1f - var_M) * (1f - var_K))));
                data[outIndex++] = 
                        TypeHelper.toByte(ExtendedMath.max(0f,
                                ExtendedMath.min(255f,
                                        255f * (1f - var_Y) * (1f - var_K))));
                data[outIndex++] = 
                        TypeHelper.toByte(ExtendedMath.max(0f,
                                ExtendedMath.min(255f,
                                        255f * (1f - var_K))));
            }
        }
    }
}
