/*
 * Converts interleaved Y, Cb, Cr bytes into 16-bit pixels holding three 5-bit channels. The
 * constructor builds a lookup table of per-channel fixed-point terms. For each pixel, convertLine
 * sums the matching terms, shifts out the fraction, clamps each channel to 0..255, scales it to
 * 0..31, and writes the packed value low byte first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb24ToRgb16Converter extends YCbCrConverterBase {
    public static final int channelBits = 8;
    /**
     * 256, the number of values an 8-bit channel can take, and the size of each table segment.
     */
    public static final int channelRange = 1 << Rgb24ToRgb16Converter.channelBits;
    public static final double redLumaWeight = 0.299;
    public static final double greenLumaWeight = 0.587;
    public static final double blueLumaWeight = 0.114;
    public static final int shiftBits = 16;
    public static final int tableStart = 0;
    public static final int tableSegmentSize = Rgb24ToRgb16Converter.channelRange;
    /**
     * The table has seven segments of 256 ints. Segments 0-2 hold luma for red, green and blue.
     * Segment 3 holds Cr to red, 4 Cb to green, 5 Cr to green and 6 Cb to blue. tableSize is 7 *
     * 256 = 1792.
     */
    public static final int segment2Offset = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 2;
    public static final int segment3Offset = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 3;
    public static final int segment4Offset = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 4;
    public static final int segment5Offset = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 5;
    public static final int segment6Offset = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 6;
    public static final int tableSize = Rgb24ToRgb16Converter.tableStart + Rgb24ToRgb16Converter.tableSegmentSize * 7;
    /**
     * 128 is the chroma value whose table terms are zero.
     */
    public static final int channelCenter = 1 << (Rgb24ToRgb16Converter.channelBits - 1);
    /**
     * 65536 is the fixed-point unit. Per-pixel sums are shifted right by shiftBits to get back to
     * integers.
     */
    public static final int fixedPointOne = 1 << Rgb24ToRgb16Converter.shiftBits;
    protected int[] coefficientTable;
    /**
     * These weights are read only by initTables, which runs in the constructor, so changing them
     * later does not rebuild coefficientTable.
     */
    protected double lumaRed = Rgb24ToRgb16Converter.redLumaWeight;
    protected double lumaGreen = Rgb24ToRgb16Converter.greenLumaWeight;
    protected double lumaBlue = Rgb24ToRgb16Converter.blueLumaWeight;

    public Rgb24ToRgb16Converter() {
        // Field initializers for the luma weights run before this body, so initTables sees their
        // values.
        this.initTables();
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        for (int y = 0; y < height; y++) {
            int i = srcOffset + y * sourceLineSize;
            int t = y * dstStride + dstOffset;

            for (int x = 0; x < width; x++) {
                // Each pixel takes three source bytes; yOffset is the start of pixel x's triple.
                final int yOffset = x * 3;
                final int luma = src[i + yOffset] & 0xFF;
                final int cb = src[i + yOffset + 1] & 0xFF;
                final int cr = src[i + yOffset + 2] & 0xFF;

                // Addition binds tighter than >>, so the whole sum is shifted. Example: luma 100
                // with cb and cr both 128 makes every chroma term 0, giving r = g = b = 100.
                final int r = coefficientTable[luma + Rgb24ToRgb16Converter.tableStart]
                        + coefficientTable[cr + Rgb24ToRgb16Converter.segment3Offset] >> Rgb24ToRgb16Converter.shiftBits;
                final int g = coefficientTable[luma + Rgb24ToRgb16Converter.tableSegmentSize] + coefficientTable[cb + Rgb24ToRgb16Converter.segment4Offset]
                        + coefficientTable[cr + Rgb24ToRgb16Converter.segment5Offset]
                        >> Rgb24ToRgb16Converter.shiftBits;
                final int b = coefficientTable[luma + Rgb24ToRgb16Converter.segment2Offset] + coefficientTable[cb + Rgb24ToRgb16Converter.segment6Offset]
                        >> Rgb24ToRgb16Converter.shiftBits;

                int rC = r;
                int gC = g;
                int bC = b;
                {
                    // Chroma can push a channel out of 0..255. For example, luma 255 with cr 255
                    // gives red of about 255 + 1.402 * 127 = 433, which clamps to 255. The
                    // arithmetic shift keeps negative sums negative, so they clamp to 0.
                    if (rC < 0) {
                        rC = 0;
                    } else if (rC > 0xFF) {
                        rC = 0xFF;
                    }
                    if (gC < 0) {
                        gC = 0;
                    } else if (gC > 0xFF) {
                        gC = 0xFF;
                    }
                    if (bC < 0) {
                        bC = 0;
                    } else if (bC > 0xFF) {
                        bC = 0xFF;
                    }
                }

                // 255/31 is about 8.226, the span of 8-bit values covered by one 5-bit step.
                double segmentSize = (Rgb24ToRgb16Converter.channelRange - 1.0) / Rgb24ToRgb16Converter.rgb565ChannelMask;

                // Blue goes to bits 0-4, green to 5-9 and red to 10-14, each masked to five bits
                // before the fields are ORed together.
                final int packedRgb565 = TypeHelper.round( bC / segmentSize + .5) & Rgb24ToRgb16Converter.rgb565ChannelMask
                                | (TypeHelper.round( gC / segmentSize + .5) & Rgb24ToRgb16Converter.rgb565ChannelMask) << 5
                        | (TypeHelper.round( rC / segmentSize + .5) & Rgb24ToRgb16Converter.rgb565ChannelMask) << 10;
                // The low byte is written first, then bits 8-15.
                dst[t++] = (byte) (packedRgb565 & 0xFF);
                dst[t++] = (byte) ((packedRgb565 & 0xFF00) >> 8);
            }
        }
    }

    private void initTables() {
        // chroma2Red is 2 * (1 - 0.299) = 1.402 and chroma2Blue is 2 * (1 - 0.114) = 1.772.
        final double chroma2Red = 2 * (1 - this.lumaRed);
        final double chroma2Blue = 2 * (1 - this.lumaBlue);
        // luma2Green is 1.772 * 0.114 / 0.587, about 0.344, and luma2Green2 is 1.402 * 0.299 /
        // 0.587, about 0.714. Both are negated where they fill the green segments.
        final double luma2Green = chroma2Blue * this.lumaBlue / this.lumaGreen;
        final double luma2Green2 = chroma2Red * this.lumaRed / this.lumaGreen;
        coefficientTable = new int[Rgb24ToRgb16Converter.tableSize];
        for (int m = 0; m < Rgb24ToRgb16Converter.tableSegmentSize; m++) {
            // Fixed-point contributions of luma and centered chroma to each output channel
            coefficientTable[m + Rgb24ToRgb16Converter.tableStart] = Rgb24ToRgb16Converter.fixedPointOne
                    * m;
            coefficientTable[m + Rgb24ToRgb16Converter.tableSegmentSize] = Rgb24ToRgb16Converter.fixedPointOne
                    * m;
            coefficientTable[m + Rgb24ToRgb16Converter.segment2Offset] = Rgb24ToRgb16Converter.fixedPointOne
                    * m;
            // Chroma terms scale with m - 128: negative below the center, zero at 128 and positive
            // above it.
            coefficientTable[m + Rgb24ToRgb16Converter.segment3Offset] = toFixedPoint(chroma2Red)
                    * (m - Rgb24ToRgb16Converter.channelCenter);
            coefficientTable[m + Rgb24ToRgb16Converter.segment4Offset] = -toFixedPoint(luma2Green)
                    * (m - Rgb24ToRgb16Converter.channelCenter);
            coefficientTable[m + Rgb24ToRgb16Converter.segment5Offset] = -toFixedPoint(luma2Green2)
                    * (m - Rgb24ToRgb16Converter.channelCenter);
            coefficientTable[m + Rgb24ToRgb16Converter.segment6Offset] = toFixedPoint(chroma2Blue)
                    * (m - Rgb24ToRgb16Converter.channelCenter);
        }
    }

    /**
     * Five bits per channel, so each field's maximum and mask is 31.
     */
    public static final int rgb565ChannelMask = 31;  // Red, green and blue are encoded using 5 bits each

    public static final int channelCount = 3;
}
