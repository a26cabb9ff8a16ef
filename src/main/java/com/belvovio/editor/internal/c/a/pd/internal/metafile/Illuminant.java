/*
 * Gives nine illuminant codes, 0 to 8, as int constants, with 0 as the device default, and
 * registers them with EnumBase under ILLUMINANT_-prefixed names during class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Illuminant extends EnumBase {
    public static final int DEVICE_DEFAULT = 0;
    public static final int TUNGSTEN = 1;
    public static final int B = 2;
    public static final int DAYLIGHT = 3;
    /**
     * D50 through D75 take the consecutive values 4 to 7, so their numeric order follows the
     * number in each name.
     */
    public static final int D50 = 4;
    public static final int D55 = 5;
    public static final int D65 = 6;
    public static final int D75 = 7;
    public static final int FLUORESCENT = 8;


    /**
     * Private constructor: the class carries only constants and their registration.
     */
    private Illuminant() {
    }

    private static final class IlluminantConstants extends ConstantEnumBuilder {
        IlluminantConstants() {
            super(Illuminant.class, Integer.class);
            addConstant("ILLUMINANT_DEVICE_DEFAULT", 0L);
            addConstant("ILLUMINANT_TUNGSTEN", 1L);
            addConstant("ILLUMINANT_B", 2L);
            addConstant("ILLUMINANT_DAYLIGHT", 3L);
            addConstant("ILLUMINANT_D50", 4L);
            addConstant("ILLUMINANT_D55", 5L);
            addConstant("ILLUMINANT_D65", 6L);
            addConstant("ILLUMINANT_D75", 7L);
            addConstant("ILLUMINANT_FLUORESCENT", 8L);
        }
    }

    static {
        EnumBase.register(new IlluminantConstants());
    }
}
