/*
 * Photometric interpretation codes as int constants, registered with EnumBase under display names
 * through the builder below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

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
     * 7 is skipped: CIELAB follows YCBCR at 8, and UNSPECIFIED stands apart at 32767.
     */
    public static final int CIELAB = 8;
    public static final int UNSPECIFIED = 32767;

    static {
        register(new PhotometricInterpretationBuilder());
    }

    private PhotometricInterpretation() {
    }

    private static final class PhotometricInterpretationBuilder extends ConstantEnumBuilder {
        PhotometricInterpretationBuilder() {
            super(PhotometricInterpretation.class, Integer.class);
            // These literals repeat the fields above and must be kept equal to them by hand.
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
    }
}
