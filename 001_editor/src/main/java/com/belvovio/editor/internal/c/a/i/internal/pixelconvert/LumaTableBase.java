/*
 * Builds a 2048-entry int table of fixed-point products, eight segments of 256 entries each, so
 * subclasses can compute weighted sums of three bytes by table lookup and one shift. Values use 16
 * fractional bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

abstract class LumaTableBase extends PixelRowConverter {

    protected static final int SHIFT = 16;
    protected static final int OFFSET_1280 = 1280;
    protected static final int OFFSET_1792 = 1792;
    protected static final int OFFSET_512 = 512;
    /**
     * 8388608 is 128 << 16, which centres the chroma results on 128; 32768 is 1 << 15, half a
     * unit, so the final >> 16 rounds.
     */
    protected static final int BIAS_8388608 = 8388608;
    protected static final int OFFSET_1024 = 1024;
    protected static final int OFFSET_1536 = 1536;
    protected static final int OFFSET_256 = 256;
    protected static final int BIAS_32768 = 32768;
    protected static final int OFFSET_768 = 768;
    /**
     * Has the same value as OFFSET_1280, so the second weighted sum reuses the 0.5 segment.
     */
    protected static final int OFFSET_1280_SECOND = 1280;
    private static final int TABLE_SIZE = 2048;
    protected static final int OFFSET_0 = 0;

    protected int[] lookupTable;

    @Override
    protected void onInitialized() {

        lookupTable = new int[TABLE_SIZE];

        // Every segment holds weight * i for i from 0 to 255. The three negative segments hold
        // values below zero, which the bias in the 0.5 segment lifts back above zero before the
        // shift.
        for (int i = 0; i <= 255; i++) {
            lookupTable[i + OFFSET_0] = toFixedPoint(0.299) * i;
            lookupTable[i + OFFSET_256] = toFixedPoint(0.587) * i;
            lookupTable[i + OFFSET_512] = toFixedPoint(0.114) * i + BIAS_32768;

            lookupTable[i + OFFSET_768] = -toFixedPoint(0.16874) * i;
            lookupTable[i + OFFSET_1024] = -toFixedPoint(0.33126) * i;
            // The - 1 keeps the sum below the next multiple of 65536; for all-zero input the
            // result is 8421375 >> 16 = 128.
            lookupTable[i + OFFSET_1280] = toFixedPoint(0.5) * i + BIAS_8388608 + BIAS_32768 - 1;

            lookupTable[i + OFFSET_1536] = -toFixedPoint(0.41869) * i;
            lookupTable[i + OFFSET_1792] = -toFixedPoint(0.08131) * i;
        }
    }

    private static int toFixedPoint(double s) {
        // For example, 0.299 becomes (int)(19595.264 + 0.5) = 19595.
        return (int) (s * (1L << 16) + 0.5);
    }
}
