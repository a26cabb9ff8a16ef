/*
 * Names the kinds of CID font. The registered names carry values 0 to 3, matching the int
 * constants used by callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/*
Represent kind of CIDfont.  */

public final class CidFontKind extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(CidFontKind.class, Integer.class) {
            {
                addConstant("Type0_CompositeCID_FontType0_TopDICT", 0L);
                addConstant("Type0_CompositeCID_FontType0_OpenType", 1L);
                addConstant("Type0_CompositeCID_FontType2", 2L);
                addConstant("SimpleTrueType", 3L);
            }
        });
    }

    public static final int TYPE0_CFF_TOP_DICT = 0;
    public static final int TYPE0_CFF_OPENTYPE = 1;
    public static final int TYPE0_CID_TRUETYPE = 2;
    public static final int SIMPLE_TRUETYPE = 3;

    /**
     * The private constructor leaves the class used only through its static constants.
     */
    private CidFontKind() {
    }
}
