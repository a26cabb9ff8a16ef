/*
 * Declares int constants for a stroke join style and registers a name for each value, so the ints
 * can be matched to names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Stroke join style (the VML stroke joinstyle attribute).
 */
public final class JoinStyle extends EnumBase {

    private JoinStyle() {
    }

    public static final int ROUND = 0;
    public static final int BEVEL = 1;
    public static final int MITER = 2;

    static {
        // The numbers passed to addValue must equal the int constants above, or the names no
        // longer match their values.
        EnumBase.register(new EnumBase.EnumRegistration(JoinStyle.class, Integer.class) {{
            addValue("Round", 0L);
            addValue("Bevel", 1L);
            addValue("Miter", 2L);
        }});
    }
}
