/*
 * Declares photometric interpretation codes as int constants and registers each name with its
 * value through EnumBase in a static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PhotometricInterpretation extends EnumBase {
    public static final int WHITE_IS_ZERO = 0;

    public static final int BLACK_IS_ZERO = 1;

    public static final int RGB = 2;

    public static final int RGB_PALETTE = 3;

    public static final int TRANSPARENCY_MASK = 4;

    public static final int CMYK = 5;

    public static final int YCBCR = 6;

    /**
     * The values skip 7, so no registered name maps to it, and UNSPECIFIED sits apart at 32767.
     */
    public static final int CIELAB = 8;

    public static final int UNSPECIFIED = 32767;

    private PhotometricInterpretation() {
    }

    static {
        // Runs once at class initialization; the anonymous subclass's instance initializer adds
        // all nine name and value pairs.
        register(new EnumBase.EnumRegistration(PhotometricInterpretation.class, Integer.class) {
            {
                add("WhiteIsZero", WHITE_IS_ZERO);
                add("BlackIsZero", BLACK_IS_ZERO);
                add("Rgb", RGB);
                add("RgbPalette", RGB_PALETTE);
                add("TransparencyMask", TRANSPARENCY_MASK);
                add("Cmyk", CMYK);
                add("Ycbcr", YCBCR);
                add("Cielab", CIELAB);
                add("Unspecified", UNSPECIFIED);
            }
        });
    }
}
