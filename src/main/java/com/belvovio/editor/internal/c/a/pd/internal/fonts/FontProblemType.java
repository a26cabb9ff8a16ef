/*
 * Defines enum-like short codes for font problem kinds, each registered with EnumBase under its
 * display name, which is how the codes get their names at runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontProblemType extends EnumBase {
    public static final short NONE = 0;
    public static final short FONT_IS_STANDARD = 1;
    public static final short PROBLEM_FONT = 2;
    public static final short FONT_NOT_EMBEDDED = 3;
    public static final short INCOMPARTIBLE_FONT_TYPE = 4;

    private FontProblemType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(FontProblemType.class, Short.class) {
            {
                add("None", NONE);
                add("FontIsStandard", FONT_IS_STANDARD);
                add("ProblemFont", PROBLEM_FONT);
                add("FontNotEmbedded", FONT_NOT_EMBEDDED);
                add("IncompartibleFontType", INCOMPARTIBLE_FONT_TYPE);
            }
        });
    }
}
