/*
 * Declares the three glue-setting states, 0 normal, 1 stretching and 2 shrinking, as int constants
 * and registers them by name with EnumBase.
 */
package com.belvovio.editor.internal.latex.fix;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GlueSign extends EnumBase {
    public static final int normal = 0;
    public static final int stretching = 1;
    public static final int shrinking = 2;

    private GlueSign() {
    }

    static {
        register(new EnumBase.EnumRegistration(GlueSign.class, Integer.class) {
            {
                addMember("Normal", 0);
                addMember("Stretching", 1);
                addMember("Shrinking", 2);
            }
        });
    }
}
