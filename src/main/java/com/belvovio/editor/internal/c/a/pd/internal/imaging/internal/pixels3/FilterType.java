/*
 * Integer codes for filter kinds (matrix, saturate, hue rotate and luminance to alpha), registered
 * with the enum base when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterType extends EnumBase {
    private FilterType() {
    }

    public static final int MATRIX = 0;
    public static final int SATURATE = 1;
    public static final int HUE_ROTATE = 2;
    public static final int LUMINANCE_TO_ALPHA = 3;

    static {
        // The registry repeats the values 0 to 3 separately from the int fields, so both must be
        // changed together.
        register(new FilterTypeRegistry());
    }

    private static final class FilterTypeRegistry extends ConstantEnumBuilder {
        FilterTypeRegistry() {
            super(FilterType.class, Integer.class);
            addConstant("MATRIX", 0L);
            addConstant("SATURATE", 1L);
            addConstant("HUE_ROTATE", 2L);
            addConstant("LUMINANCE_TO_ALPHA", 3L);
        }
    }
}
