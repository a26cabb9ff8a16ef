/*
 * Defines int gain-control codes 0 to 4 and registers each value with EnumBase once, when the
 * class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GainControl extends EnumBase {
    public static final int NONE = 0x0;
    public static final int LOW_GAIN_UP = 0x1;
    public static final int HIGH_GAIN_UP = 0x2;
    public static final int LOW_GAIN_DOWN = 0x3;
    public static final int HIGH_GAIN_DOWN = 0x4;

    private GainControl() {
    }

    static {
        // The values are registered in field order, as longs, through the anonymous builder's
        // initializer; a new code needs both a field and an entry here.
        EnumBase.register(new ConstantEnumBuilder(GainControl.class, Integer.class) {
            {
                addConstant("None", (long) 0x0);
                addConstant("", (long) 0x1);
                addConstant("HighGainUp", (long) 0x2);
                addConstant("LowGainDown", (long) 0x3);
                addConstant("HighGainDown", (long) 0x4);
            }
        });
    }
}
