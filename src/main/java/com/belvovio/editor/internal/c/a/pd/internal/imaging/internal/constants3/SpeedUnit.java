/*
 * Integer speed unit constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SpeedUnit extends EnumBase {

    private SpeedUnit() {
        // do nothing
    }

    /**
     * The values 75, 77 and 78 are not contiguous, and 76 is not registered.
     */
    public static final int kmh = 75;
    public static final int mph = 77;
    public static final int knots = 78;
    static {
        register(new ConstantEnumBuilder(SpeedUnit.class, Integer.class) {{
            addConstant("Kmh", 75L);
            addConstant("Mph", 77L);
            addConstant("Knots", 78L);
        }});
    }
}
