/*
 * Scope modifiers stored as bit flags, so a value can combine them. For example, LONG | GLOBAL is
 * 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
final class ScopeFlags extends EnumBase {
    public static final int NONE = 0;
    public static final int LONG = 1;
    public static final int OUTER = 2;
    public static final int GLOBAL = 4;
    /**
     * RESERVED has no name registered in the static block below.
     */
    public static final int RESERVED = 8;

    static {
        EnumBase.register(new EnumBase.FlagsInfo(ScopeFlags.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("Long", 1L);
                addValue("Outer", 2L);
                addValue("Global", 4L);
            }
        });
    }

    private ScopeFlags() {
    }
}
