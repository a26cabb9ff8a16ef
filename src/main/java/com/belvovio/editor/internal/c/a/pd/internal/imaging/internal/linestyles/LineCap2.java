/*
 * Integer line cap constants, each registered with EnumBase under a display name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linestyles;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineCap2 extends EnumBase {

    private LineCap2() {
    }

    public static final int BUTT = 0;

    public static final int ROUND = 1;

    public static final int PROJECTING_SQUARE = 2;

    static {
        register(new Registration());
    }

    private static final class Registration extends EnumBase.ConstantEnumBuilder {
        public Registration() {
            super(LineCap2.class, Integer.class);

            // Each registered value must equal its int constant, for example ProjectingSquare is
            // 2, as PROJECTING_SQUARE is.
            addConstant("Butt", 0L);
            addConstant("Round", 1L);
            addConstant("ProjectingSquare", 2L);
        }
    }
}
