/*
 * Defines package-private integer constants for TIFF photometric interpretation and registers each
 * one with EnumBase under a name. The numbers are not contiguous: 7 has no constant, and the last
 * value jumps to 32767.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Common.Images.TiffPhotometricInterpretationCore")
@ApiType
final class TiffPhotometricInterpretation extends EnumBase {

    /**
     * 1 is black
     */
    public static final int WHITE_IS_ZERO = 0;
    /**
     * 0 is black
     */
    public static final int BLACK_IS_ZERO = 1;
    /**
     * The constants from here on carry only their numbers, which must match the registration block
     * below.
     */
    public static final int RGB = 2;
    public static final int RGB_PALETTE = 3;
    public static final int TRANSPARENCY_MASK = 4;
    public static final int CMYK = 5;
    public static final int YCBCR = 6;
    public static final int CIELAB = 8;
    /**
     * This is registered as Unspecified with the same number, 32767.
     */
    public static final int UNSPECIFIED = 32767;

    private TiffPhotometricInterpretation() {
    }

    static {
        // The static block runs once, when the class loads. It registers nine name and number
        // pairs matching the constants one for one. Adding a constant needs a matching addValue
        // here, and the gap at 7 appears in both lists.
        EnumBase.register(new EnumBase.EnumRegistration(TiffPhotometricInterpretation.class, Integer.class) {
            {
                addValue("WhiteIsZero", 0L);
                addValue("BlackIsZero", 1L);
                addValue("Rgb", 2L);
                addValue("RgbPalette", 3L);
                addValue("TransparencyMask", 4L);
                addValue("Cmyk", 5L);
                addValue("Ycbcr", 6L);
                addValue("Cielab", 8L);
                addValue("Unspecified", 32767L);
            }
        });
    }
}
