/*
 * Converts interleaved Y, Cb, Cr bytes into three-byte pixels in red, green, blue order using
 * precomputed integer tables. The constructor fills seven segments of 256 fixed-point entries from
 * the luma weights. For every pixel, convertLine adds one luma entry to the relevant chroma
 * entries for each channel, shifts out the 16 fraction bits and clamps to 0..255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

public class YCbCrToRgb24Converter extends YCbCrConverterBase {
    public static final int channelBits = 8;
    /**
     * 256, the number of values of an 8-bit sample, and also the length of each table segment.
     */
    public static final int channelRange = 1 << YCbCrToRgb24Converter.channelBits;
    public static final double redLumaWeight = 0.299;
    public static final double greenLumaWeight = 0.587;
    public static final double blueLumaWeight = 0.114;
    public static final int shiftBits = 16;
    public static final int tableStart = 0;
    public static final int tableSegmentSize = YCbCrToRgb24Converter.channelRange;
    /**
     * Each segment starts a multiple of 256 into coefficientTable. Segments 0-2 are identical luma
     * ramps, one per output channel. Segment 3 maps Cr to red, 4 Cb to green, 5 Cr to green and 6
     * Cb to blue, for 1792 entries in total.
     */
    public static final int segment2Offset = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 2;
    public static final int segment3Offset = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 3;
    public static final int segment4Offset = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 4;
    public static final int segment5Offset = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 5;
    public static final int segment6Offset = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 6;
    public static final int tableSize = YCbCrToRgb24Converter.tableStart + YCbCrToRgb24Converter.tableSegmentSize * 7;
    /**
     * 128, the chroma level at which every chroma term is zero.
     */
    public static final int channelCenter = 1 << (YCbCrToRgb24Converter.channelBits - 1);
    /**
     * 65536, the fixed-point unit that luma entries are multiplied by and that convertLine divides
     * out with the shift.
     */
    public static final int fixedPointOne = 1 << YCbCrToRgb24Converter.shiftBits;
    protected int[] coefficientTable;
    /**
     * The weights feed initTables only once, during construction, so later changes to them do not
     * alter the table.
     */
    protected double lumaRed = YCbCrToRgb24Converter.redLumaWeight;
    protected double lumaGreen = YCbCrToRgb24Converter.greenLumaWeight;
    protected double lumaBlue = YCbCrToRgb24Converter.blueLumaWeight;

    public YCbCrToRgb24Converter() {
        // The luma weight fields are already initialized when this body runs, so the table is
        // built from 0.299, 0.587 and 0.114.
        this.initTables();
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        for (int y = 0; y < height; y++) {
            int i = srcOffset + y * sourceLineSize;
            // Source rows are sourceLineSize bytes apart and destination rows dstStride bytes
            // apart. Within a row, i advances three bytes per pixel.
            int t = dstOffset + y * dstStride;

            for (int x = 0; x < width; x++) {
                final int luma = src[i++] & 0xFF;
                final int cb = src[i++] & 0xFF;
                final int cr = src[i++] & 0xFF;

                // The sum is shifted as a whole because + binds tighter than >>. Example: luma
                // 200, cr 128 gives 200 * 65536 + 0, which shifts back to red 200.
                final int r = coefficientTable[luma + YCbCrToRgb24Converter.tableStart]
                        + coefficientTable[cr + YCbCrToRgb24Converter.segment3Offset] >> YCbCrToRgb24Converter.shiftBits;
                // Green subtracts both chroma terms, since segments 4 and 5 hold negated
                // coefficients. With cb 255 and cr 255, luma 50 gives about 50 - 0.344 * 127 -
                // 0.714 * 127 = -84, clamped below.
                final int g = coefficientTable[luma + YCbCrToRgb24Converter.tableSegmentSize] + coefficientTable[cb + YCbCrToRgb24Converter.segment4Offset]
                        + coefficientTable[cr + YCbCrToRgb24Converter.segment5Offset]
                        >> YCbCrToRgb24Converter.shiftBits;
                final int b = coefficientTable[luma + YCbCrToRgb24Converter.segment2Offset] + coefficientTable[cb + YCbCrToRgb24Converter.segment6Offset]
                        >> YCbCrToRgb24Converter.shiftBits;

                int rC = r;
                int gC = g;
                int bC = b;
                {
                    // Clamping keeps each channel within one byte. Values below 0 become 0 and
                    // values above 255 become 255 before the narrowing cast.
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
                // The cast keeps the low eight bits, so clamped 255 is stored as byte -1.
                dst[t++] = (byte) rC;
                dst[t++] = (byte) gC;
                dst[t++] = (byte) bC;
            }
        }
    }

    private void initTables() {
        // chroma2Red is 1.402 and chroma2Blue is 1.772 with the default weights.
        final double chroma2Red = 2 * (1 - this.lumaRed);
        final double chroma2Blue = 2 * (1 - this.lumaBlue);
        // These are the Cb and Cr weights for green, about 0.344 and 0.714, derived so the green
        // channel balances the red and blue chroma terms.
        final double luma2Green = chroma2Blue * this.lumaBlue / this.lumaGreen;
        final double luma2Green2 = chroma2Red * this.lumaRed / this.lumaGreen;
        coefficientTable = new int[YCbCrToRgb24Converter.tableSize];
        for (int m = 0; m < YCbCrToRgb24Converter.tableSegmentSize; m++) {
            // Fixed-point contributions of luma and centered chroma to each output channel
            coefficientTable[m + YCbCrToRgb24Converter.tableStart] = YCbCrToRgb24Converter.fixedPointOne
                    * m;
            coefficientTable[m + YCbCrToRgb24Converter.tableSegmentSize] = YCbCrToRgb24Converter.fixedPointOne
                    * m;
            coefficientTable[m + YCbCrToRgb24Converter.segment2Offset] = YCbCrToRgb24Converter.fixedPointOne
                    * m;
            // Entries scale with m - 128: Cr 0 gives -128 times the coefficient, Cr 255 gives +127
            // times it. The result passes through toFixedPoint so it can be summed with the luma
            // entries.
            coefficientTable[m + YCbCrToRgb24Converter.segment3Offset] = toFixedPoint(chroma2Red)
                    * (m - YCbCrToRgb24Converter.channelCenter);
            coefficientTable[m + YCbCrToRgb24Converter.segment4Offset] = -toFixedPoint(luma2Green)
                    * (m - YCbCrToRgb24Converter.channelCenter);
            coefficientTable[m + YCbCrToRgb24Converter.segment5Offset] = -toFixedPoint(luma2Green2)
                    * (m - YCbCrToRgb24Converter.channelCenter);
            coefficientTable[m + YCbCrToRgb24Converter.segment6Offset] = toFixedPoint(chroma2Blue)
                    * (m - YCbCrToRgb24Converter.channelCenter);
        }
    }
}
