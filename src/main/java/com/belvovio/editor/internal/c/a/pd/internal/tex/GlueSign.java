/*
 * Named codes 0 to 2 for a glue sign (Normal, Stretching and Shrinking), registered with EnumBase
 * so each name maps to its value; each code is the previous one plus one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GlueSign extends EnumBase {
    public static final int Normal = 0;
    public static final int Stretching = Normal + 1;
    public static final int Shrinking = Stretching + 1;

    private GlueSign() {
    }

    static {
        register(new EnumRegistration(GlueSign.class, Integer.class) {
            {
                add("Normal", Normal);
                add("Stretching", Stretching);
                add("Shrinking", Shrinking);
            }
        });
    }
}
