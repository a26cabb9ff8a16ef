/*
 * Darkens or lightens a colour by a signed factor while keeping its alpha.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

final class ColorTint {
    public static Color tint(Color color, float f) {
        float red;
        float green;
        float blue;
        // A zero factor returns the same Color object rather than a copy.
        if (f == 0.0f) {
            return color;
        }
        float sourceRed = color.getR() & 255;
        float sourceGreen = color.getG() & 255;
        float sourceBlue = color.getB() & 255;
        // Negative factors scale each channel toward black: red 200 with f = -0.25 gives 200 ×
        // 0.75 = 150.
        if (f < 0.0f) {
            float scale = 1.0f + f;
            red = sourceRed * scale;
            green = sourceGreen * scale;
            blue = scale * sourceBlue;
        } else {
            // Positive factors move each channel toward 255: red 100 with f = 0.5 gives 100 + 155
            // × 0.5 = 177.5, which the int cast truncates to 177.
            red = ((255.0f - sourceRed) * f) + sourceRed;
            green = ((255.0f - sourceGreen) * f) + sourceGreen;
            blue = ((255.0f - sourceBlue) * f) + sourceBlue;
        }
        return Color.fromArgb(color.getA() & 255, (int) red, (int) green, (int) blue);
    }
}
