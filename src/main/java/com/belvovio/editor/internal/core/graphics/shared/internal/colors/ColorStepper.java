package com.belvovio.editor.internal.core.graphics.shared.internal.colors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Builds a ramp of evenly stepped colors, alpha included, from the start color at index 0 to the
 * end color at the last index.
 */
public class ColorStepper {
    private final int steps;

    public ColorStepper(int steps) {
        this.steps = steps;
    }

    public Color2[] generate(Color2 start, Color2 end) {
        Color2[] ramp = new Color2[steps];
        int a = start.getAlpha() & 0xff;
        int r = start.getRed() & 0xff;
        int g = start.getGreen() & 0xff;
        int b = start.getBlue() & 0xff;
        int da = (end.getAlpha() & 0xff) - a;
        int dr = (end.getRed() & 0xff) - r;
        int dg = (end.getGreen() & 0xff) - g;
        int db = (end.getBlue() & 0xff) - b;
        for (int i = 0; i < steps; i++) {
            double f = steps == 1 ? 0 : (double) i / (steps - 1);
            ramp[i] = Color2.fromArgb((int) (a + da * f + 0.5), (int) (r + dr * f + 0.5), (int) (g + dg * f + 0.5), (int) (b + db * f + 0.5));
        }
        return ramp;
    }
}
