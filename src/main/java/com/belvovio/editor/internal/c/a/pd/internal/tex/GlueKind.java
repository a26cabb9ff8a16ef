/*
 * Integer constants 0 to 5 for glue kinds, registered with EnumBase under matching names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class GlueKind extends EnumBase {
    public final static int fil = 0;
    public final static int fill = 1;
    public final static int ss = 2;
    public final static int filNeg = 3;
    public final static int skip = 4;
    public final static int mSkip = 5;


    static {
        // Adding a kind means adding both a constant and a matching addValue entry here.
        register(new EnumRegistration(GlueKind.class, Integer.class) {
            {
                addValue("Fil", 0);
                addValue("Fill", 1);
                addValue("Ss", 2);
                addValue("FilNeg", 3);
                addValue("Skip", 4);
                addValue("MSkip", 5);
            }
        });
    }

    private GlueKind() {
    }
}
