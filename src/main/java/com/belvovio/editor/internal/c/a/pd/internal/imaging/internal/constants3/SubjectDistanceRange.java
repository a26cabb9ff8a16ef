/*
 * Integer subject distance range constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SubjectDistanceRange extends EnumBase {

    private SubjectDistanceRange() {
        // do nothing
    }

    /**
     * Values run from 0 to 3 with no gaps. Each registered name is the field name with a capital
     * first letter.
     */
    public static final int unknown = 0;
    public static final int macro = 1;
    public static final int closeView = 2;
    public static final int distantView = 3;
    static {
        register(new ConstantEnumBuilder(SubjectDistanceRange.class, Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("Macro", 1L);
            addConstant("CloseView", 2L);
            addConstant("DistantView", 3L);
        }});
    }
}
