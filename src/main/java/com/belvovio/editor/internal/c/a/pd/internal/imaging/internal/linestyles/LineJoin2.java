/*
 * Integer line join constants, each registered with EnumBase under a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linestyles;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineJoin2 extends EnumBase {

    private LineJoin2() {
    }

    public static final int MITER = 0;

    public static final int ROUND = 1;

    public static final int BEVEL = 2;

    static {
        register(new Registration());
    }

    private static final class Registration extends EnumBase.ConstantEnumBuilder {
        public Registration() {
            super(LineJoin2.class, Integer.class);

            // MITER (0) is the join that a new StrokeStyle starts with.
            addConstant("Miter", 0L);
            addConstant("Round", 1L);
            addConstant("Bevel", 2L);
        }
    }
}
