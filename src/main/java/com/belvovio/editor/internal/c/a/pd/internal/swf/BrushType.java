/*
 * Named int codes for the fill-style type byte that BrushWriter writes before each fill: solid,
 * linear and radial gradients, and repeating or clipped bitmaps in smoothed and non-smoothed
 * forms. The class has only a private constructor, and the static block registers each code under
 * a display name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * SWF brush types.
 */

public final class BrushType extends EnumBase {
    private BrushType() {
    }

    public static final int SOLID = 0;

    public static final int LINEAR_GRADIENT = 0x10;

    public static final int RADIAL_GRADIENT = 0x12;

    public static final int FOCAL_RADIAL_GRADIENT = 0x13;

    /**
     * BrushWriter picks 0x41 for bitmap mode 4 and 0x40 for every other mode.
     */
    public static final int REPEATING_BITMAP = 0x40;

    public static final int CLIPPED_BITMAP = 0x41;

    public static final int NON_SMOOTHED_REPEATING_BITMAP = 0x42;

    public static final int NON_SMOOTHED_CLIPPED_BITMAP = 0x43;

    static {
        register(new EnumRegistration(BrushType.class, Integer.class) {
            {
                addValue("Solid", SOLID);
                addValue("LinearGradient", LINEAR_GRADIENT);
                addValue("RadialGradient", RADIAL_GRADIENT);
                addValue("FocalRadialGradient", FOCAL_RADIAL_GRADIENT);
                addValue("RepeatingBitmap", REPEATING_BITMAP);
                addValue("ClippedBitmap", CLIPPED_BITMAP);
                addValue("NonSmoothedRepeatingBitmap", NON_SMOOTHED_REPEATING_BITMAP);
                addValue("NonSmoothedClippedBitmap", NON_SMOOTHED_CLIPPED_BITMAP);
            }
        });
    }
}
