/*
 * Maps a numeric color category and a base color to a resolved color. Some categories return a
 * fixed color or the base color, and others darken or lighten the base through
 * ColorUtils.adjustTint; categories 7 and 8 first become a darken or lighten category, chosen by
 * the base brightness.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

final class ColorTransforms2 {

    public static Color resolveColor(int category, Color baseColor) {
        // categories 7 and 8 pick a darker or lighter shade depending on the base brightness
        if (category == 7 || category == 8) {
            category = pickContrastMode(baseColor, category);
        }

        // Stays 0 for any category without a case, e.g. 10, so such input reaches adjustTint with
        // no tint requested.
        float tintValue = 0.0F;
        switch (category) {
            case 0:
                return Color.getTransparent();
            case 1:
                return SystemColors.defaultColor;
            case 2:
                return baseColor;
            case 3:
                tintValue = -0.3F;
                break;
            case 4:
                tintValue = -0.5F;
                break;
            case 5:
                tintValue = 0.3F;
                break;
            case 6:
                tintValue = 0.5F;
                break;
            case 9:
                return contrastingColor(baseColor);
        }

        return ColorUtils.adjustTint(baseColor, tintValue);
    }

    private static int pickContrastMode(Color color, int category) {
        // The threshold is 0.4. A brightness of 0.6 turns 7 into 3 (-0.3) and 8 into 4 (-0.5); a
        // brightness of 0.2 turns them into 5 (+0.3) and 6 (+0.5).
        if (color.getBrightness() > 0.4F) {
            if (category == 7) {
                return 3;
            }
            return 4;
        }

        if (category == 7) {
            return 5;
        }
        return 6;
    }

    private static Color contrastingColor(Color color) {
        if (color.getBrightness() > 0.4F) {
            return Color.getBlack();
        }
        return Color.getWhite();
    }
}
