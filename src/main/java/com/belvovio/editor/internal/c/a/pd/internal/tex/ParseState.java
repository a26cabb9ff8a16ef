/*
 * Integer constants 0 to 5 for the parser's states, from Normal to Absorbing, registered with
 * EnumBase under those display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class ParseState extends EnumBase {
    public static final int NORMAL = 0;
    public static final int SKIPPING = 1;
    public static final int DEFINING = 2;
    public static final int MATCHING = 3;
    public static final int ALIGNING = 4;
    public static final int ABSORBING = 5;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ParseState.class, Integer.class) {
            {
                addValue("Normal", 0L);
                addValue("Skipping", 1L);
                addValue("Defining", 2L);
                addValue("Matching", 3L);
                addValue("Aligning", 4L);
                addValue("Absorbing", 5L);
            }
        });
    }

    private ParseState() {
    }
}
