/*
 * Lightens a colour by raising each of red, green and blue by 20 percent, capped at 255, with
 * alpha kept.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ColorLightener extends ColorTransform {
    @Override
    public Color transform(Color color) {
        // The mask reads the channel as 0 to 255: 200 becomes 240, and 220 becomes 264, which is
        // capped at 255.
        int r = Math.min((int) ((color.getR() & 0xFF) * 1.20), 255);
        int g = Math.min((int) ((color.getG() & 0xFF) * 1.20), 255);
        int b = Math.min((int) ((color.getB() & 0xFF) * 1.20), 255);
        return Color.fromArgb(color.getA() & 0xFF, r, g, b);
    }
}
