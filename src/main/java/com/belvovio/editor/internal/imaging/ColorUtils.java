/*
 * Static helpers that convert between java.awt.Color and packed ARGB ints laid out as alpha, red,
 * green, blue from the high byte down.
 */
package com.belvovio.editor.internal.imaging;

import java.awt.Color;

public class ColorUtils {
    private static int defaultArgb=0;

    public static int getDefaultArgb() {
        return defaultArgb;
    }

    public static Color fromRgb(int r, int g, int b) {
        return new Color(r, g, b, 255);
    }

    public static int toArgb(Color color) {
        return color.getRGB();
    }

    /**
     * Each channel is masked to its low 8 bits before shifting, so out-of-range input wraps
     * silently instead of failing: a red of 256 packs as 0.
     */
    public static int packArgb(int a, int r, int g, int b) {
        return ((a&0xff)<<24) | ((r&0xff)<<16) | ((g&0xff)<<8) | ((b&0xff)<<0);
    }
    public static int packRgb(int r, int g, int b) {
        return packArgb(255, r, g, b);
    }
}
