/*
 * Turns a tint code into a color. Code 0 gives transparent, 1 the system default, 2 the base
 * unchanged, 3 to 6 a fixed tint of -0.3, -0.5, 0.3 or 0.5, and 9 black or white by contrast. Any
 * other code tints by 0.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

final class ThemeTintHelper {
    public static Color resolveTint(int t, Color base) {
        float f = 0.0f;
        // Codes 7 and 8 become a darker or lighter shade depending on the base brightness.
        if (t == 7 || t == 8) {
            t = pickTintIndex(base, t);
        }
        switch (t) {
            case 0:
                return Color.getTransparent();
            case 1:
                return SystemColors.defaultColor;
            case 2:
                return base;
            case 3:
                f = -0.3f;
                break;
            case 4:
                f = -0.5f;
                break;
            case 5:
                f = 0.3f;
                break;
            case 6:
                f = 0.5f;
                break;
            case 9:
                return pickContrastColor(base);
            default:
                break;
        }
        return ColorTint.tint(base, f);
    }

    /**
     * For example, a brightness of 0.6 maps 7 to 3 (-0.3) and 8 to 4 (-0.5). A brightness of 0.4
     * or less maps them to 5 (0.3) and 6 (0.5).
     */
    private static int pickTintIndex(Color c, int requested) {
        if (c.getBrightness() > 0.4f) {
            return requested == 7 ? 3 : 4;
        }
        return requested == 7 ? 5 : 6;
    }

    private static Color pickContrastColor(Color c) {
        return c.getBrightness() > 0.4f ? Color.getBlack() : Color.getWhite();
    }
}
