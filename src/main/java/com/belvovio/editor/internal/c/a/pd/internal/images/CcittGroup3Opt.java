/*
 * Bit flags for CCITT Group 3 options. They are marked @Flags so values can be combined with
 * bitwise OR, and -1 is added as an Unknown value outside the flag bits. Each constant is
 * registered with EnumBase under a capitalized name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@DocReference(value = "T:Aspose.Html.Common.Images.CcittGroup3Opt")
@ApiType
final class CcittGroup3Opt extends EnumBase {

    /**
     * -1 has every bit set, so testing it against any flag with & reports that flag as present.
     * Check for it with == before testing bits.
     */
    public static final int unknown = -1;
    public static final int encoding2D = 1;
    public static final int uncompressed = 2;
    /**
     * The flags are distinct powers of two, so encoding2D | fillBits is 5 and each bit can be
     * tested on its own with &.
     */
    public static final int fillBits = 4;

    static {
        EnumBase.register(new EnumRegistration(CcittGroup3Opt.class, Integer.class) {

            {
                addValue("Unknown", -1L);
                addValue("Encoding2D", 1L);
                addValue("Uncompressed", 2L);
                addValue("Fillbits", 4L);

            }
        });
    }

    private CcittGroup3Opt() {
    }
}
