/*
 * Integer sensing method constants, kept as int fields and registered with EnumBase under the same
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SensingMethod extends EnumBase {

    private SensingMethod() {
        // do nothing
    }

    /**
     * Numbering starts at 1 and skips 6, because trilinearsensor is 7. So 0 and 6 have no
     * registered name.
     */
    public static final int notdefined = 1;
    public static final int oneChipColorArea = 2;
    public static final int twoChipColorArea = 3;
    public static final int threeChipColorArea = 4;
    public static final int colorsequentialarea = 5;
    public static final int trilinearsensor = 7;
    public static final int colorsequentiallinear = 8;
    static {
        register(new ConstantEnumBuilder(SensingMethod.class, Integer.class) {{
            addConstant("Notdefined", 1L);
            addConstant("OneChipColorArea", 2L);
            addConstant("TwoChipColorArea", 3L);
            addConstant("ThreeChipColorArea", 4L);
            addConstant("Colorsequentialarea", 5L);
            addConstant("Trilinearsensor", 7L);
            addConstant("Colorsequentiallinear", 8L);
        }});
    }
}
