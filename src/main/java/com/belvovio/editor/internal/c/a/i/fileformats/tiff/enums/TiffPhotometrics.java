/*
 * Defines photometric interpretation codes as int constants and registers the same twelve
 * name-value pairs with the Enum registry as a simple Integer-backed enum when the class
 * initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffPhotometrics extends Enum {

    private TiffPhotometrics() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffPhotometrics.class, Integer.class);
            // MinIsWhite and MinIsBlack differ only in which end of the range is dark: a one-bit
            // sample of 0 is white under MinIsWhite and black under MinIsBlack.
            addConstant("MinIsWhite", 0L);
            addConstant("MinIsBlack", 1L);
            addConstant("Rgb", 2L);
            addConstant("Palette", 3L);
            addConstant("Mask", 4L);
            addConstant("Separated", 5L);
            // No constant uses 7, which lies between Ycbcr (6) and Cielab (8), so the codes are
            // not contiguous and cannot index a dense array without a gap.
            addConstant("Ycbcr", 6L);
            addConstant("Cielab", 8L);
            addConstant("Icclab", 9L);
            addConstant("Itulab", 10L);
            // Logl and Logluv sit far above the rest at 32844 and 32845, and they still fit the
            // int fields.
            addConstant("Logl", 32844L);
            addConstant("Logluv", 32845L);
        }
    }

    /** <summary>min value is white</summary> */
    public static final int MinIsWhite = 0;

    /** <summary>min value is black</summary> */
    public static final int MinIsBlack = 1;

    /** <summary>RGB color model</summary> */
    public static final int Rgb = 2;

    /** <summary>color map indexed</summary> */
    public static final int Palette = 3;

    /** <summary>[obsoleted by TIFF rev. 6.0]</summary> */
    public static final int Mask = 4;

    /** <summary>color separations</summary> */
    public static final int Separated = 5;

    /** <summary>CCIR 601</summary> */
    public static final int Ycbcr = 6;

    /** <summary>1976 CIE L*a*b*</summary> */
    public static final int Cielab = 8;

    /** <summary>ICC L*a*b*</summary> */
    public static final int Icclab = 9;

    /** <summary>ITU L*a*b*</summary> */
    public static final int Itulab = 10;

    /** <summary>CIE Log2(L)</summary> */
    public static final int Logl = 32844;

    /** <summary>CIE Log2(L) (u&#39;,v&#39;)</summary> */
    public static final int Logluv = 32845;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
