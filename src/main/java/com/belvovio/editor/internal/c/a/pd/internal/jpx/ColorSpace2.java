/*
 * Enumeration of JPEG2000 color space codes, registered with EnumBase by name and numeric value
 * and mirrored as int constants for direct use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents JPEG2000 Color Space Types.
 */
final class ColorSpace2 extends EnumBase {
    /**
     * Private so no instances are made; the type is used through its registration and static
     * constants.
     */
    private ColorSpace2() {
    }

    static {
        // Registers each name with its code on Integer as the underlying type; the codes are not
        // contiguous (2, 5 to 8, 10 and 15 are absent), so code must not assume a dense range.
        EnumBase.register(new EnumBase.EnumRegistration(ColorSpace2.class, Integer.class) {
            {
                addValue("jpxCSBiLevel", 0L);
                addValue("jpxCSYCbCr1", 1L);
                addValue("jpxCSYCbCr2", 3L);
                addValue("jpxCSYCBCr3", 4L);
                addValue("jpxCSPhotoYCC", 9L);
                addValue("jpxCSCMY", 11L);
                addValue("jpxCSCMYK", 12L);
                addValue("jpxCSYCCK", 13L);
                addValue("jpxCSCIELab", 14L);
                addValue("jpxCSsRGB", 16L);
                addValue("jpxCSGrayscale", 17L);
                addValue("jpxCSBiLevel2", 18L);
                addValue("jpxCSCIEJab", 19L);
                addValue("jpxCSCISesRGB", 20L);
                addValue("jpxCSROMMRGB", 21L);
                addValue("jpxCSsRGBYCbCr", 22L);
                addValue("jpxCSYPbPr1125", 23L);
                addValue("jpxCSYPbPr1250", 24L);
            }
        });
    }

    /**
     * These constants repeat the registered values one for one; changing a code means changing
     * both the registration and the constant.
     */
    public static final int BI_LEVEL = 0;
    public static final int YCC1 = 1;
    public static final int YCC2 = 3;
    public static final int YCBCR3 = 4;
    public static final int PHOTO_YCC = 9;
    public static final int CMY = 11;
    public static final int CMYK = 12;
    public static final int YCCK = 13;
    public static final int CIE_LAB = 14;
    public static final int SRGB = 16;
    public static final int GRAYSCALE = 17;
    public static final int BI_LEVEL2 = 18;
    public static final int CIE_JAB = 19;
    public static final int CIS_SRGB = 20;
    public static final int ROMM_RGB = 21;
    public static final int SRGB_YCBCR = 22;
    public static final int YPBPR1125 = 23;
    public static final int YPBPR1250 = 24;
}
