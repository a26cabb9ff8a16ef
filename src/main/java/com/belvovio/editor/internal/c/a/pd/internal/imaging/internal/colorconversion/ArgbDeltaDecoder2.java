/*
 * Undoes differencing between consecutive 8-bit RGBA samples and writes each pixel as a packed
 * ARGB int with color divided by alpha. Four running sums persist in fields across calls:
 * convertRun adds each sample and emits a pixel, writeBits advances the sums without output, and
 * onPendingFlush zeroes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Decodes horizontally differenced 8-bit RGBA samples into unpremultiplied ARGB pixels.
 */
public class ArgbDeltaDecoder2 extends UnpremultiplyingRgba32RowDecoder {
    /**
     * Stored as bytes; methods widen them with & 0xFF to 0..255 and narrow them back with a cast
     * that keeps the low eight bits.
     */
    private byte sum0;
    private byte sum1;
    private byte sum2;
    private byte sumAlpha;

    public ArgbDeltaDecoder2(int bitsPerPixel, int width, int height, Rectangle2 destinationRectangle) {
        super(bitsPerPixel, width, height, destinationRectangle.Clone());
    }

    @Override
    protected void convertRun(Object dstBuffer, int[] idx, ByteRasterBuffer src, int srcidx, int srcrempixels, int len) {
        int[] destIntBuffer = TypeHelper.cast(dstBuffer, int[].class);
        
        int sum0 = this.sum0 & 0xFF;
        int sum1 = this.sum1 & 0xFF;
        int sum2 = this.sum2 & 0xFF;
        int sumAlpha = this.sumAlpha & 0xFF;
        double difCoef = 0;

        int xtemp = len;

        int vA;
        int vR;
        int vG;
        int vB;

        while ((xtemp--) > 0) {
            // Source bytes 0 to 3 are the red, green, blue and alpha deltas; each sum wraps modulo
            // 256, so a sum of 250 plus a delta of 10 gives 4.
            sumAlpha = ((byte) ((src.getByteAt(srcidx + 3) & 0xFF) + sumAlpha & 0xFF)) & 0xFF;
            sum0 = ((byte) ((src.getByteAt(srcidx) & 0xFF) + sum0 & 0xFF)) & 0xFF;
            sum1 = ((byte) ((src.getByteAt(srcidx + 1) & 0xFF) + sum1 & 0xFF)) & 0xFF;
            sum2 = ((byte) ((src.getByteAt(srcidx + 2) & 0xFF) + sum2 & 0xFF)) & 0xFF;

            difCoef = 0;
            // With zero alpha difCoef stays 0, so only the 0.5 offset reaches round for each
            // color.
            if (sumAlpha != 0) {
                difCoef = 255.0 / sumAlpha;
            }

            vA = sumAlpha;
            // Example: alpha 128 gives difCoef of about 1.992, so a red sum of 64 becomes about
            // 127.5 before the offset; a color sum above alpha scales past 255, hence the clamps.
            vR = TypeHelper.round((sum0 * difCoef) + 0.5);
            vG = TypeHelper.round((sum1 * difCoef) + 0.5);
            vB = TypeHelper.round((sum2 * difCoef) + 0.5);

            if (vR > 0xFF) {
                    vR = 0xFF;
            }

            if (vG > 0xFF) {
                    vG = 0xFF;
            }
            
            if (vB > 0xFF) {
                    vB = 0xFF;
            }

            // Alpha lands in bits 24-31, then red, green and blue; idx[0] is a cursor advanced per
            // pixel so the caller sees the next free slot.
            destIntBuffer[idx[0]++] = (vA << 24) | (vR << 16) | (vG << 8) | vB;

            srcidx += stride;
        }

        this.sum0 = (byte) sum0;
        this.sum1 = (byte) sum1;
        this.sum2 = (byte) sum2;
        this.sumAlpha = (byte) sumAlpha;
    }

    @Override
    protected void writeBits(ByteRasterBuffer src, int srcidx, int srcrempixels, int len) {
        int sum0 = this.sum0 & 0xFF;
        int sum1 = this.sum1 & 0xFF;
        int sum2 = this.sum2 & 0xFF;
        int sumAlpha = this.sumAlpha & 0xFF;

        int xtemp = len;

        // Same wrapping sums as convertRun but with no output, so later pixels decode against
        // correct sums.
        while ((xtemp--) > 0) {
            sumAlpha = (sumAlpha + (src.getByteAt(srcidx + 3) & 0xFF)) & 0xFF;
            sum0 = (sum0 + (src.getByteAt(srcidx) & 0xFF)) & 0xFF;
            sum1 = (sum1 + (src.getByteAt(srcidx + 1) & 0xFF)) & 0xFF;
            sum2 = (sum2 + (src.getByteAt(srcidx + 2) & 0xFF)) & 0xFF;

            srcidx += stride;
        }

        this.sum0 = (byte) sum0;
        this.sum1 = (byte) sum1;
        this.sum2 = (byte) sum2;
        this.sumAlpha = (byte) sumAlpha;
    }

    @Override
    protected void onPendingFlush() {
        this.sum0 = 0;
        this.sum1 = 0;
        this.sum2 = 0;
        this.sumAlpha = 0;
    }
}
