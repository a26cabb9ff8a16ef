/*
 * Integer constants for exposure mode, kept as int fields and registered with EnumBase as Auto,
 * Manual and AutoBracket.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExposureMode extends EnumBase {

    /**
     * The private constructor leaves the static fields and the registry as the only use of the
     * class.
     */
    private ExposureMode() {
        // do nothing
    }

    public static final int auto = 0x00;
    public static final int manual = 0x01;
    public static final int autoBracket = 0x02;
    static {
        register(new ConstantEnumBuilder(ExposureMode.class, Integer.class) {{
            addConstant("Auto", 0x00L);
            addConstant("Manual", 0x01L);
            addConstant("AutoBracket", 0x02L);
        }});
    }
}
