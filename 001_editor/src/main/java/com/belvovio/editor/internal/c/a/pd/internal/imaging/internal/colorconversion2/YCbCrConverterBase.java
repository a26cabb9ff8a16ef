/*
 * Builds shared static tables that turn Cb and Cr bytes into red, green and blue corrections; the
 * static initializer fills them once. The red and blue tables hold integer offsets that are
 * already shifted. The two green tables stay in 16.16 fixed point, so a caller adds them and
 * shifts once. onInitialized replaces colorMatcher with the byte table from
 * ScanTables.createByteTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.BlockState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.ScanTables;

public abstract class YCbCrConverterBase extends ColorConverterBase
{
    public static final int fixedPointShift = 16;
    protected BlockState colorMatcher = new BlockState();
    protected static int[] blueFromCb;
    protected static int[] greenFromCb;
    protected static int[] greenFromCr;
    protected static int[] redFromCr;
    /**
     * Half of one fixed-point unit, 32768, added before a right shift to round the result.
     */
    private static final int halfUnit = 1 << (fixedPointShift - 1);

    static
    {
        initTables();
    }

    @Override
    protected void onInitialized()
    {
        colorMatcher = ScanTables.createByteTable();
    }

    private static void initTables()
    {
        int size = 256;
        int y = -128;
        redFromCr = new int[size];
        blueFromCb = new int[size];
        greenFromCr = new int[size];
        greenFromCb = new int[size];

        // y runs from -128 to 127, centering each chroma byte on 128.
        for (int i = 0; i < size; i++, y++)
        {
            // At i = 128, y is 0, so the entry is halfUnit >> 16 = 0 and a neutral chroma byte
            // leaves the channel unchanged.
            redFromCr[i] = (halfUnit + ((toFixedPoint(1.402) * y)) >> fixedPointShift);
            blueFromCb[i] = (halfUnit + toFixedPoint(1.772) * y) >> fixedPointShift;

            greenFromCr[i] = (-toFixedPoint(0.71414) * y);
            // Only greenFromCb carries halfUnit, so the sum of the two green entries is rounded
            // exactly once when it is shifted.
            greenFromCb[i] = (halfUnit - toFixedPoint(0.34414) * y);
        }
    }

    /**
     * Scales value by 65536 and adds 0.5 before the TypeHelper.toInt conversion.
     */
    static int toFixedPoint(double value)
    {
        return TypeHelper.toInt(value * (1 << fixedPointShift) + 0.5);
    }
}
