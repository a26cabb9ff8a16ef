/*
 * Integer constants for line modes with the values 0, 1, 17 and 33, registered with EnumBase under
 * their display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class LineMode extends EnumBase {
    public static final int TOKEN_LIST = 0;
    public static final int MID_LINE = 1;
    public static final int SKIP_BLANKS = 17;
    public static final int NEW_LINE = 33;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(LineMode.class, Integer.class) {
            {
                addValue("TokenList", 0L);
                addValue("MidLine", 1L);
                addValue("SkipBlanks", 17L);
                addValue("NewLine", 33L);
            }
        });
    }

    private LineMode() {
    }
}
