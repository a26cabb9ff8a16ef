/*
 * Declares photometric interpretation codes as int constants and registers each with its name
 * through EnumBase at class load. The values run from 0 to 6, then 8, then 32767 for unspecified,
 * with no constant for 7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PhotometricInterpretation extends EnumBase
{
    /**
     * Min value is white
     */
    public static final int WHITE_IS_ZERO = 0;

    /**
     * Min value is black
     */
    public static final int BLACK_IS_ZERO = 1;

    /**
     * RGB color model
     */
    public static final int RGB = 2;

    /**
     * Color map indexed
     */
    public static final int RGB_PALETTE = 3;

    /**
     * Holdout mask
     */
    public static final int TRANSPARENCY_MASK = 4;

    /**
     * Color separations
     */
    public static final int CMYK = 5;

    /**
     * CCIR 601
     */
    public static final int YCBCR = 6;

    /**
     * 1976 CIE L*a*b*
     */
    public static final int CIELAB = 8;

    /**
     * Not specified
     */
    public static final int UNSPECIFIED = 32767;

    static
    {
        // Each addConstant repeats the value of its matching field, so the two lists must be kept
        // in step by hand.
        EnumBase.register(new EnumBase.EnumRegistration(PhotometricInterpretation.class, Integer.class) {

            {
                addConstant("WhiteIsZero", 0L);
                addConstant("BlackIsZero", 1L);
                addConstant("Rgb", 2L);
                addConstant("RgbPalette", 3L);
                addConstant("TransparencyMask", 4L);
                addConstant("Cmyk", 5L);
                addConstant("Ycbcr", 6L);
                addConstant("Cielab", 8L);
                addConstant("Unspecified", 32767L);
            }
        });
    }

    private PhotometricInterpretation()
    {
    }
}
