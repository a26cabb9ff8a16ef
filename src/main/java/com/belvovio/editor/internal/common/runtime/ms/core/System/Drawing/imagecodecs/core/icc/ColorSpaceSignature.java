/*
 * Holds the ICC color space signatures as int constants and registers them as a simple, non-flag
 * enum, so a header value names exactly one space. Callers read the public static fields directly,
 * the private constructor keeps the class from being instantiated, and the static block fills the
 * enum registry with name and value pairs when the class is first initialized.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 * ICC color space signatures.
 */
final class ColorSpaceSignature extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Each signature packs the four characters of its trailing comment with the first character in
     * the highest byte, and a trailing space pads three-letter names.
     */
    public static final int XyzData = 0x58595A20; // 'XYZ '

    public static final int LabData = 0x4C616220; // 'Lab '

    public static final int LuvData = 0x4C757620; // 'Luv '

    public static final int YCbCrData = 0x59436272; // 'YCbr'

    public static final int YxyData = 0x59787920; // 'Yxy '

    public static final int RgbData = 0x52474220; // 'RGB '

    public static final int GrayData = 0x47524159; // 'GRAY'

    public static final int HsvData = 0x48535620; // 'HSV '

    public static final int HlsData = 0x484C5320; // 'HLS '

    public static final int CmykData = 0x434D594B; // 'CMYK'

    public static final int CmyData = 0x434D5920; // 'CMY '

    /**
     * In the n-color series the high byte runs from 0x32 to 0x39 for 2 to 9 and then jumps to 0x41
     * for 10, up to 0x46 for 15, so the channel count cannot be recovered by subtracting one fixed
     * base across the whole series.
     */
    public static final int n2colorData = 0x32434c52; // '2CLR'

    public static final int n3colorData = 0x33434c52; // '3CLR'

    public static final int n4colorData = 0x34434c52; // '4CLR'

    public static final int n5colorData = 0x35434c52; // '5CLR'

    public static final int n6colorData = 0x36434c52; // '6CLR'

    public static final int n7colorData = 0x37434c52; // '7CLR'

    public static final int n8colorData = 0x38434c52; // '8CLR'

    public static final int n9colorData = 0x39434c52; // '9CLR'

    public static final int n10colorData = 0x41434c52; // 'ACLR'

    public static final int n11colorData = 0x42434c52; // 'BCLR'

    public static final int n12colorData = 0x43434c52; // 'CCLR'

    public static final int n13colorData = 0x44434c52; // 'DCLR'

    public static final int n14colorData = 0x45434c52; // 'ECLR'

    public static final int n15colorData = 0x46434c52; // 'FCLR'

    /**
     * Unlike the other signatures, this one is made of lowercase letters.
     */
    public static final int NamedData = 0x6e6d636c; // 'nmcl'

    public static final int UnknownData = 0x3F3F3F3F; // '????'

    private ColorSpaceSignature() {
    }

    static {
            // Registered as SimpleEnum with Integer as the underlying type, unlike the flag
            // classes; the values are not single bits, so they stand as alternatives and are not
            // meant to be combined.
            register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ColorSpaceSignature.class, Integer.class) {{
                    // addConstant takes a long, so each int is widened; every value here is below
                    // 0x80000000, so widening leaves it positive and unchanged.
                    addConstant("XyzData", (long) XyzData);
                    addConstant("LabData", (long) LabData);
                    addConstant("LuvData", (long) LuvData);
                    addConstant("YCbCrData", (long) YCbCrData);
                    addConstant("YxyData", (long) YxyData);
                    addConstant("RgbData", (long) RgbData);
                    addConstant("GrayData", (long) GrayData);
                    addConstant("HsvData", (long) HsvData);
                    addConstant("HlsData", (long) HlsData);
                    addConstant("CmykData", (long) CmykData);
                    addConstant("CmyData", (long) CmyData);
                    addConstant("n2colorData", (long) n2colorData);
                    addConstant("n3colorData", (long) n3colorData);
                    addConstant("n4colorData", (long) n4colorData);
                    addConstant("n5colorData", (long) n5colorData);
                    addConstant("n6colorData", (long) n6colorData);
                    addConstant("n7colorData", (long) n7colorData);
                    addConstant("n8colorData", (long) n8colorData);
                    addConstant("n9colorData", (long) n9colorData);
                    addConstant("n10colorData", (long) n10colorData);
                    addConstant("n11colorData", (long) n11colorData);
                    addConstant("n12colorData", (long) n12colorData);
                    addConstant("n13colorData", (long) n13colorData);
                    addConstant("n14colorData", (long) n14colorData);
                    addConstant("n15colorData", (long) n15colorData);
                    addConstant("NamedData", (long) NamedData);
                    addConstant("UnknownData", (long) UnknownData);
                }
            });
    }
}
