/*
 * Integer constants 0 to 4 for vertical alignment, registered with EnumBase under display names at
 * class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class VerticalAlignment2 extends EnumBase {
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    public static final int JUSTIFIED = 3;
    public static final int DISTRIBUTED = 4;

    private VerticalAlignment2() {
    }

    static {
        // Each constant's registered name is its field name in camel case, for example JUSTIFIED
        // as Justified.
        EnumBase.register(new EnumBase.EnumRegistration(VerticalAlignment2.class,
                Integer.class) {
            {
                addConstant("Top", TOP);
                addConstant("Center", CENTER);
                addConstant("Bottom", BOTTOM);
                addConstant("Justified", JUSTIFIED);
                addConstant("Distributed", DISTRIBUTED);
            }
        });
    }

}
