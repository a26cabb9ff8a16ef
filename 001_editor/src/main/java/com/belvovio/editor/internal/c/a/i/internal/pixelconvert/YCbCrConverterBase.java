/*
 * Holds the shared chroma-to-RGB fixed-point tables used by YCbCr subclasses. These tables are
 * built once in the static initializer and shared by all instances. Each instance also has a
 * range-limit byte buffer that is set up in onInitialized.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg2.RangeLimitTableFactory;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.SampleBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class YCbCrConverterBase extends PixelRowConverter {
    public static final int FIXED_SHIFT = 16;
    /**
     * Replaced in onInitialized; subclasses read its bytes at offsets relative to getCount().
     */
    protected SampleBuffer lookupBuffer = new SampleBuffer();
    protected static int[] redTable;
    protected static int[] greenFromCbTable;
    protected static int[] greenFromCrTable;
    protected static int[] blueTable;

    static {
        initTables();
    }

    @Override
    protected void onInitialized() {
        // Subclasses that override onInitialized must call this first, or lookupBuffer keeps its
        // empty default.
        lookupBuffer = RangeLimitTableFactory.create8BitTable();
    }

    private static void initTables() {

        redTable = new int[256];
        blueTable = new int[256];
        greenFromCrTable = new int[256];
        greenFromCbTable = new int[256];

        final int halfShift = 16;
        // Half of one fixed-point unit, used so the >> halfShift rounds to nearest.
        final int bias = 1 << (FIXED_SHIFT - 1);

        // index i stands for the signed chroma value i - 128
        for (int i = 0, j = -128; i < 256; i++, j++) {
            // The red and blue tables hold whole-number offsets. For i = 128 the offset is 0, and
            // for i = 255 the red offset is about 1.402 * 127, roughly 178.
            redTable[i] = (toFixedPoint(1.402) * j + bias) >> halfShift;
            blueTable[i] = (toFixedPoint(1.772) * j + bias) >> halfShift;
            greenFromCrTable[i] = -toFixedPoint(0.71414) * j;
            // The green tables stay in fixed point. Callers add the Cb and Cr entries and shift
            // once, and only the Cb table carries the rounding bias, so the bias is counted once.
            greenFromCbTable[i] = -toFixedPoint(0.34414) * j + bias;
        }
    }

    static int toFixedPoint(double s) {
        return TypeHelper.round(s * (1L << FIXED_SHIFT) + 0.5);
    }
}
