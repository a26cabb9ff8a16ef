/*
 * Expands two endpoint colours into the two extra entries of a DXT1 palette and hands them back
 * through one-element arrays, used here in place of return values.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxtblocks;

import com.belvovio.editor.internal.c.a.c.Color;

public final class Dxt1ColorInterpolator {
    public static void interpolate(boolean transparent, Color color0, Color color1, Color[] low, Color[] high) {
        // Three-colour mode puts the channel average in low and fully transparent black, ARGB 0,
        // in high.
        if (transparent) {
            interpolateThreeColors(color0, color1, low);
            high[0] = Color.fromArgb(0, 0, 0, 0);
        } else
            interpolateFourColors(color0, color1, low, high);
    }

    private static void interpolateFourColors(Color color0, Color color1, Color[] low, Color[] high) {
        // Weights the endpoints 2:1 and 1:2 with integer division, so red values of 255 and 0 give
        // 170 in low and 85 in high. Each result stays within 0 to 255.
        low[0] = Color.fromArgb((byte) (((color0.getR() & 0xFF) * 2 + (color1.getR() & 0xFF)) / 3) & 0xFF, (byte) (((color0.getG() & 0xFF) * 2 + (color1.getG() & 0xFF)) / 3) & 0xFF, (byte) (((color0.getB() & 0xFF) * 2 + (color1.getB() & 0xFF)) / 3) & 0xFF);
        high[0] = Color.fromArgb((byte) (((color0.getR() & 0xFF) + (color1.getR() & 0xFF) * 2) / 3) & 0xFF, (byte) (((color0.getG() & 0xFF) + (color1.getG() & 0xFF) * 2) / 3) & 0xFF, (byte) (((color0.getB() & 0xFF) + (color1.getB() & 0xFF) * 2) / 3) & 0xFF);
    }

    private static void interpolateThreeColors(Color color0, Color color1, Color[] middle) {
        // Red values of 255 and 0 average to 127, because integer division drops the half.
        middle[0] = Color.fromArgb((byte) (((color0.getR() & 0xFF) + (color1.getR() & 0xFF)) / 2) & 0xFF, (byte) (((color0.getG() & 0xFF) + (color1.getG() & 0xFF)) / 2) & 0xFF, (byte) (((color0.getB() & 0xFF) + (color1.getB() & 0xFF)) / 2) & 0xFF);
    }

    private Dxt1ColorInterpolator() {
    }
}
