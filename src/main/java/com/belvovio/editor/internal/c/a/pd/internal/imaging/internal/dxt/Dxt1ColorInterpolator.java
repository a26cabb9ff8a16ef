/*
 * Derives the two palette entries that sit beside a block's endpoints. Both the encoder and the
 * decoder call it, so their palettes match. Four-colour mode yields blends one third and two
 * thirds of the way from color0 to color1. Three-colour mode yields their midpoint plus a fully
 * transparent fourth entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class Dxt1ColorInterpolator {
    public static void interpolate(boolean threeColorMode, Color2 color0, Color2 color1, Color2[] color2Out, Color2[] color3Out) {
        if (threeColorMode) {
            interpolateThreeColors(color0, color1, color2Out);
            // The fourth entry is replaced by a new colour object, whereas the blends are copied
            // into the objects the caller passed.
            color3Out[0] = Color2.fromArgb(0, 0, 0, 0);
            return;
        }
        interpolateFourColors(color0, color1, color2Out, color3Out);
    }

    private static void interpolateFourColors(Color2 color0, Color2 color1, Color2[] color2Out, Color2[] color3Out) {
        // Per channel this is (2 * c0 + c1) / 3, truncated; e.g. red 255 and 0 give 170 here and
        // (255 + 0) / 3 = 85 in the next entry.
        Color2.fromArgb((byte) (((color0.getR() & 0xff) * 2 + (color1.getR() & 0xff)) / 3) & 0xff,
                (byte) (((color0.getG() & 0xff) * 2 + (color1.getG() & 0xff)) / 3) & 0xff,
                (byte) (((color0.getB() & 0xff) * 2 + (color1.getB() & 0xff)) / 3) & 0xff).CloneTo(color2Out[0]);
        Color2.fromArgb((byte) (((color0.getR() & 0xff) + (color1.getR() & 0xff) * 2) / 3) & 0xff,
                (byte) (((color0.getG() & 0xff) + (color1.getG() & 0xff) * 2) / 3) & 0xff,
                (byte) (((color0.getB() & 0xff) + (color1.getB() & 0xff) * 2) / 3) & 0xff).CloneTo(color3Out[0]);
    }

    private static void interpolateThreeColors(Color2 color0, Color2 color1, Color2[] color2Out) {
        // Example: red 255 and 0 give 127, since integer division truncates.
        Color2.fromArgb((byte) (((color0.getR() & 0xff) + (color1.getR() & 0xff)) / 2) & 0xff,
                (byte) (((color0.getG() & 0xff) + (color1.getG() & 0xff)) / 2) & 0xff,
                (byte) (((color0.getB() & 0xff) + (color1.getB() & 0xff)) / 2) & 0xff).CloneTo(color2Out[0]);
    }

    private Dxt1ColorInterpolator() {
    }
}
