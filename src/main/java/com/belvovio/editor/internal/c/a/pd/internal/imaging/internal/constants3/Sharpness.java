/*
 * Integer sharpness constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Sharpness extends EnumBase {

    private Sharpness() {
        // do nothing
    }

    public static final int normal = 0x00;
    public static final int low = 0x01;
    public static final int high = 0x02;
    static {
        // These are the same values as Contrast, but registered separately under Sharpness.class.
        register(new ConstantEnumBuilder(Sharpness.class, Integer.class) {{
            addConstant("Normal", 0x00L);
            addConstant("Low", 0x01L);
            addConstant("High", 0x02L);
        }});
    }
}
