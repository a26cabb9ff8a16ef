/*
 * Holds the integer codes for dithering modes, 0 and 1. The static block registers each code with
 * EnumBase under a display name, and the private constructor stops instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DitherMode extends EnumBase {
    public static final int thresholdDithering = 0;
    public static final int floydSteinbergDithering = 1;

    private DitherMode() {
    }

    static {
        register(new ConstantEnumBuilder(DitherMode.class, Integer.class) {
            {
                addConstant("ThresholdDithering", thresholdDithering);
                addConstant("FloydSteinbergDithering", floydSteinbergDithering);
            }
        });
    }
}
