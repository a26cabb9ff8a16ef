/*
 * Builds a 1792-entry fixed-point table in the constructor from the luma weights 0.299, 0.587 and
 * 0.114. It then converts interleaved Y, Cb, Cr triples into R, G, B bytes clamped to 0..255,
 * three bytes in and three out per pixel. The table holds seven 256-entry blocks: three luma
 * blocks and four chroma factor blocks. Each channel is a sum of block entries shifted right by 16
 * bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

public class YccToRgbConverter extends YCbCrConverterBase {

    public static final int fixedPointBits;

    public static final int tableSize;

    public static final double redLumaWeight;

    public static final double greenLumaWeight;

    public static final double blueLumaWeight;

    public static final int fixedPointShift;

    public static final int yRedOffset;

    public static final int yGreenOffset;

    public static final int yBlueOffset;

    public static final int crRedOffset;

    public static final int cbGreenOffset;

    public static final int crGreenOffset;

    public static final int cbBlueOffset;

    static {
        fixedPointBits = 8;
        // There is one entry per possible byte value, 1 << 8 = 256.
        tableSize = 1 << fixedPointBits;
        redLumaWeight = 0.299;
        greenLumaWeight = 0.587;
        blueLumaWeight = 0.114;
        fixedPointShift = 16;
        // These are the starting indices of seven consecutive blocks, from 0 up to 1536.
        yRedOffset = 0;
        yGreenOffset = tableSize;
        yBlueOffset = 2 * tableSize;
        crRedOffset = 3 * tableSize;
        cbGreenOffset = 4 * tableSize;
        crGreenOffset = 5 * tableSize;
        cbBlueOffset = 6 * tableSize;
    }

    public static final int lookupTableSize;

    public static final int chromaOffset;

    public static final int fixedPointOne;

    /**
     * These per-instance weights are copied from the constants, and initTables derives every
     * chroma factor from them.
     */
    protected double redWeight;

    protected double greenWeight;

    protected double blueWeight;

    protected int[] lookupTable;

    public YccToRgbConverter() {
        super();
        redWeight = redLumaWeight;
        greenWeight = greenLumaWeight;
        blueWeight = blueLumaWeight;
        // This must run after the weights are set, because initTables reads them.
        this.initTables();
    }

    static {
        // Static blocks run in textual order, so cbBlueOffset and tableSize are already set: 1536
        // + 256 = 1792. Static initialisation finishes before any constructor runs, so
        // fixedPointOne is ready for initTables.
        lookupTableSize = cbBlueOffset + tableSize;
        chromaOffset = 128;
        fixedPointOne = 1 << fixedPointShift;
    }

    // fills seven 256-entry fixed-point tables: three luma parts and four chroma factors
    private void initTables() {
        // With the default weights, cR = 1.402 and cC = 1.772. cG = 0.114*1.772/0.587 ≈ 0.34414
        // (Cb into green) and cB = 0.299*1.402/0.587 ≈ 0.71414 (Cr into green).
        double cR = 2.0 - 2 * redWeight;
        double cG = blueWeight * (2.0 - 2 * blueWeight) / greenWeight;
        double cB = redWeight * (2.0 - 2 * redWeight) / greenWeight;
        double cC = 2.0 - 2 * blueWeight;
        this.lookupTable = new int[lookupTableSize];

        for (int i = 0; i < tableSize; ++i) {
            // The three luma blocks are identical: i << 16.
            this.lookupTable[i + yRedOffset] = fixedPointOne * i;
            this.lookupTable[i + yGreenOffset] = fixedPointOne * i;
            this.lookupTable[i + yBlueOffset] = fixedPointOne * i;
            // Chroma is centred on 128, so a chroma value of 128 adds zero. Values below 128 flip
            // the sign of each factor.
            this.lookupTable[i + crRedOffset] = toFixedPoint(cR) * (i - chromaOffset);
            this.lookupTable[i + cbGreenOffset] = -toFixedPoint(cG)
                    * (i - chromaOffset);
            this.lookupTable[i + crGreenOffset] = -toFixedPoint(cB)
                    * (i - chromaOffset);
            this.lookupTable[i + cbBlueOffset] = toFixedPoint(cC) * (i - chromaOffset);
        }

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
            int s = inputOffset + sourceLineSize * y;
            int d = outputOffset + stride * y;

            for (int x = 0; x < initialShift; x++) {
                int y1 = input[s++] & 255;
                int cb = input[s++] & 255;
                int cr = input[s++] & 255;
                // Addition binds tighter than the shift, so the fixed-point terms are summed
                // before the 16 fraction bits are dropped. Example: Y 100 with Cr 128 gives (100
                // << 16) >> 16 = 100.
                int r = lookupTable[y1 + yRedOffset] + lookupTable[cr
                        + crRedOffset] >> fixedPointShift;
                int g = lookupTable[y1 + yGreenOffset] + lookupTable[cb
                        + cbGreenOffset] + lookupTable[cr + crGreenOffset]
                        >> fixedPointShift;
                int b = lookupTable[y1 + yBlueOffset] + lookupTable[cb
                        + cbBlueOffset] >> fixedPointShift;
                // The chroma terms can push a channel outside the byte range. Example: Y 255 with
                // Cr 255 gives about 255 + 178 = 433, which is clamped to 255.
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }

                output[d++] = (byte) r;
                output[d++] = (byte) g;
                output[d++] = (byte) b;
            }
        }

    }
}
