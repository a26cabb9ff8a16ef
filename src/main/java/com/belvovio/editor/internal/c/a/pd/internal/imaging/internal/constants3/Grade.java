/*
 * Integer grade constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Grade extends EnumBase {

    private Grade() {
        // do nothing
    }

    public static final int gradeA = 1;
    public static final int gradeB = 2;
    public static final int gradeC = 3;
    static {
        register(new ConstantEnumBuilder(Grade.class, Integer.class) {{
            // The registered names are A, B and C, not the field names gradeA to gradeC. Values
            // start at 1.
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("C", 3L);
        }});
    }
}
