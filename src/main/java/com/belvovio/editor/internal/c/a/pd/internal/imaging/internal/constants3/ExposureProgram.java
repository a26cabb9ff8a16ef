/*
 * Integer constants for exposure program, kept as int fields and registered with EnumBase under
 * the same values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExposureProgram extends EnumBase {

    private ExposureProgram() {
        // do nothing
    }

    /**
     * Values run from 0 to 8 with no gaps. Each registered name is the field name with a capital
     * first letter.
     */
    public static final int notdefined = 0;
    public static final int manual = 1;
    public static final int auto = 2;
    public static final int aperturepriority = 3;
    public static final int shutterpriority = 4;
    public static final int creativeprogram = 5;
    public static final int actionprogram = 6;
    public static final int portraitmode = 7;
    public static final int landscapemode = 8;
    static {
        // Reading a field such as ExposureProgram.auto does not run this static block, because a
        // static final int with a constant initializer is a compile-time constant. Registration
        // happens only when the class is initialized in some other way.
        register(new ConstantEnumBuilder(ExposureProgram.class, Integer.class) {{
            addConstant("Notdefined", 0L);
            addConstant("Manual", 1L);
            addConstant("Auto", 2L);
            addConstant("Aperturepriority", 3L);
            addConstant("Shutterpriority", 4L);
            addConstant("Creativeprogram", 5L);
            addConstant("Actionprogram", 6L);
            addConstant("Portraitmode", 7L);
            addConstant("Landscapemode", 8L);
        }});
    }
}
