/*
 * Named codes 0 to 2 (Normal, JustOpen and Closed), registered with EnumBase so each name maps to
 * its number; each value is the previous one plus one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class LineState extends EnumBase {
    public static final int Normal = 0;
    public static final int JustOpen = Normal + 1;
    public static final int Closed = JustOpen + 1;

    private LineState() {
    }

    static {
        register(new EnumRegistration(LineState.class, Integer.class) {
            {
                add("Normal", Normal);
                add("JustOpen", JustOpen);
                add("Closed", Closed);
            }
        });
    }
}
