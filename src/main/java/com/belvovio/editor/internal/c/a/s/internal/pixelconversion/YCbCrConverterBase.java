/*
 * Shared base for YCbCr converters. Static tables, built once when the class loads, map each
 * chroma byte to its color contribution. prepare copies a literal code table into colorBuffer,
 * which subclasses index to fetch the final output bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.CodeTables;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderState;

/**
 <summary>
 Base class for custom conversion from YCbCr color model to the final one.
 </summary>
 */
public abstract class YCbCrConverterBase extends ColorConverterBase {

    protected DecoderState colorBuffer = new DecoderState();

    protected static int[] cbToBlue;
    protected static int[] cbToGreen;
    protected static int[] crToGreen;
    protected static int[] crToRed;

    static {
        initTables();
    }

    @Override
    protected void prepare() {
        // Initialize color buffer
        CodeTables.createLiteralTable().copyTo(colorBuffer);
    }

    private static void initTables() {
        crToRed = new int[256];
        cbToBlue = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];

        // x = i - 128 centers the chroma byte. For cr = 255 (x = 127), crToRed holds about 1.402 *
        // 127, which is roughly 178.
        for (int i = 0, x = -128; i < 256; i++, x++) {
            crToRed[i] = (toFixedPoint(1.402d) * x + 32768) >> 16;
            cbToBlue[i] = (toFixedPoint(1.772d) * x + 32768) >> 16;
            // Green terms stay in 16.16 fixed point. The 32768 rounding is added only in
            // cbToGreen, so a subclass sums both terms and then shifts right by 16.
            crToGreen[i] = -toFixedPoint(0.71414d) * x;
            cbToGreen[i] = (-toFixedPoint(0.34414d) * x) + 32768;
        }
    }

    private static int toFixedPoint(double value) {
        return TypeHelper.toInt(value * 65536.0d + 0.5d, 14);
    }
}
