/*
 * Sensing method codes as int constants, mirrored by the name-to-value pairs registered with
 * EnumBase under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SensingMethod extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(SensingMethod.class, Integer.class)
        {
            {
                // Unlike ExposureProgram, these codes start at 1, with Notdefined as 1 rather than
                // 0. 6 is skipped between Colorsequentialarea (5) and Trilinearsensor (7).
                addValue("Notdefined", 1);
                addValue("OneChipColorArea", 2);
                addValue("TwoChipColorArea", 3);
                addValue("ThreeChipColorArea", 4);
                addValue("Colorsequentialarea", 5);
                addValue("Trilinearsensor", 7);
                addValue("Colorsequentiallinear", 8);
            }
        });
    }

    private SensingMethod()
    {
    }

    public static final int Notdefined = 1;
    public static final int OneChipColorArea = 2;
    public static final int TwoChipColorArea = 3;
    public static final int ThreeChipColorArea = 4;
    public static final int Colorsequentialarea = 5;
    public static final int Trilinearsensor = 7;
    public static final int Colorsequentiallinear = 8;
}
