/*
 * Defines the three stroke end-cap constants and registers each with its name, so the int values
 * 0, 1 and 2 map to Flat, Square and Round.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Stroke end cap (the VML stroke endcap attribute).
 */
public final class EndCap extends EnumBase {

    private EndCap() {
    }

    public static final int FLAT = 0;
    public static final int SQUARE = 1;
    public static final int ROUND = 2;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(EndCap.class, Integer.class) {{
            addValue("Flat", 0L);
            addValue("Square", 1L);
            addValue("Round", 2L);
        }});
    }
}
