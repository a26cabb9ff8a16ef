/*
 * Integer metering mode constants, kept as int fields and registered with EnumBase under the same
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MeteringMode extends EnumBase {

    private MeteringMode() {
        // do nothing
    }

    public static final int unknown = 0;
    public static final int average = 1;
    public static final int centerweightedaverage = 2;
    public static final int spot = 3;
    public static final int multiSpot = 4;
    public static final int multiSegment = 5;
    public static final int partial = 6;
    /**
     * other sits at 255, so 7 through 254 have no constant or registered name.
     */
    public static final int other = 255;
    static {
        // Registered names capitalize the field names, as in Centerweightedaverage for
        // centerweightedaverage.
        register(new ConstantEnumBuilder(MeteringMode.class, Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("Average", 1L);
            addConstant("Centerweightedaverage", 2L);
            addConstant("Spot", 3L);
            addConstant("MultiSpot", 4L);
            addConstant("MultiSegment", 5L);
            addConstant("Partial", 6L);
            addConstant("Other", 255L);
        }});
    }
}
