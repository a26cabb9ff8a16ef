/*
 * Maps a numeric mode onto a color: mode 0 gives black, mode 1 gives the default none color, mode
 * 2 gives the base color itself, and modes 3 to 6 adjust a copy's brightness by a signed amount.
 * Modes 7 and 8 are first rewritten to one of 3 to 6 by the color's luminance, and mode 9 picks
 * the dark or light color the same way. Instances hold no fields, so copy, clone and equality have
 * nothing to compare or carry over.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ColorDefaults;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ColorTransform2 extends PropertyBase {
    public ColorTransform2() {
    }

    public static Color2 applyColorTransform(int mode, Color2 baseColor) {
        // Modes 7 and 8 resolve to a darkening or lightening mode depending on the color's luminance.
        if (mode == 7 || mode == 8) {
            // Example: a base color with luminance 0.6 and mode 8 becomes mode 4, so the
            // brightness is adjusted by -0.5.
            mode = selectTransformId(baseColor.copy(), mode);
        }

        // Any mode without a case, such as 10 or -1, leaves this at 0 and falls through to the
        // brightness call below.
        float saturation = 0.0F;

        switch (mode) {
            case 0:
                return Color2.getBlack().copy();

            case 1:
                return ColorDefaults.getNone();

            case 2:
                // The caller's own instance is returned, not a copy, so changes to the result also
                // change the input.
                return baseColor;

            case 3:
                saturation = -0.3F;
                break;

            case 4:
                saturation = -0.5F;
                break;

            case 5:
                saturation = 0.3F;
                break;

            case 6:
                saturation = 0.5F;
                break;

            case 9:
                return selectDefaultTransform(baseColor.copy());
        }

        return ColorTransform.adjustBrightness(baseColor.copy(), saturation);
    }

    /**
     * The 0.4 cut is strict, so a luminance of exactly 0.4 counts as dark: 7 becomes 5 and any
     * other id becomes 6.
     */
    private static int selectTransformId(Color2 color, int originalId) {
        if (color.getLuminance() > 0.4F) {
            if (originalId == 7) {
                return 3;
            } else {
                return 4;
            }
        } else {
            if (originalId == 7) {
                return 5;
            } else {
                return 6;
            }
        }
    }

    private static Color2 selectDefaultTransform(Color2 color) {
        // Light colors (luminance above 0.4) get the dark color, and all others get the light one.
        if (color.getLuminance() > 0.4F) {
            return Color2.getDark().copy();
        } else {
            return Color2.getLight().copy();
        }
    }

    public void copyTo(ColorTransform2 target) {
    }

    public ColorTransform2 copy() {
        ColorTransform2 target = new ColorTransform2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(ColorTransform2 other) {
        // With no fields to compare, this returns true, so any two instances are equal.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        if (!(obj instanceof ColorTransform2)) return false;
        return isSameAs((ColorTransform2)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((ColorTransform2) obj);
    }
}
