package com.belvovio.editor.internal.core.graphics.shared.internal.colors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Weighted mixing of two colors.
 */
public final class ColorInterpolator {
    private ColorInterpolator() {
    }

    /**
     * Each channel, alpha included, is a * weightA + b * weightB, truncated and clamped to 0..255.
     */
    public static Color2 mix(Color2 a, Color2 b, double weightA, double weightB) {
        return Color2.fromArgb(channel(a.getAlpha(), b.getAlpha(), weightA, weightB), channel(a.getRed(), b.getRed(), weightA, weightB),
                channel(a.getGreen(), b.getGreen(), weightA, weightB), channel(a.getBlue(), b.getBlue(), weightA, weightB));
    }

    private static int channel(int a, int b, double weightA, double weightB) {
        return Math.min(255, Math.max(0, (int) ((a & 0xff) * weightA + (b & 0xff) * weightB)));
    }
}
