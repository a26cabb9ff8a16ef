/*
 * Integer scene type constants, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SceneType extends EnumBase {

    private SceneType() {
        // do nothing
    }

    /**
     * The four values run from 0x00 to 0x03 with no gaps, and the hex literals match the
     * registered values.
     */
    public static final int standard = 0x00;
    public static final int landscape = 0x01;
    public static final int portrait = 0x02;
    public static final int nightScene = 0x03;
    static {
        register(new ConstantEnumBuilder(SceneType.class, Integer.class) {{
            addConstant("Standard", 0x00L);
            addConstant("Landscape", 0x01L);
            addConstant("Portrait", 0x02L);
            addConstant("NightScene", 0x03L);
        }});
    }
}
