/*
 * Lightens or darkens a colour by a tint fraction while keeping its alpha.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

final class ColorUtils
{

    public static Color adjustTint(Color baseColor, float tint)
    {
        // A zero tint returns the same Color instance unchanged.
        if (tint == 0.0F) return baseColor;

        float red = baseColor.getR() & 0xFF;
        float green = baseColor.getG() & 0xFF;
        float blue = baseColor.getB() & 0xFF;
        if (tint < 0.0F)
        {
            // Darken towards black.
            tint += 1.0F;
            red *= tint;
            green *= tint;
            blue *= tint;
        }
        else
        {
            // Lighten towards white.
            red = red + tint * (255.0F - red);
            green = green + tint * (255.0F - green);
            blue = blue + tint * (255.0F - blue);
        }
        return Color.fromArgb(baseColor.getA() & 0xFF, (int)red, (int)green, (int)blue);
    }
}
