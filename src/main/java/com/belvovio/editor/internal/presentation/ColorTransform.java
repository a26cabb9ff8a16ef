/*
 * Supplies a static helper that moves a color's RGB channels toward black or white while keeping
 * its alpha. The class itself is a PropertyBase with no fields of its own. Because it has no
 * state, any two ColorTransform instances are equal, and copying simply yields a new empty
 * instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ColorTransform extends PropertyBase {
    public ColorTransform() {
    }

    // Negative values darken the color, positive values blend it towards white.
    public static Color2 adjustBrightness(Color2 color, float t) {
        // A zero factor returns the very same Color2 instance rather than a new one.
        if (t == 0.0F) {
            return color;
        }
        // Each channel is masked to its low 8 bits before the arithmetic, so the math works on
        // values from 0 to 255.
        float r = (color.getRed() & 255);
        float g = (color.getGreen() & 255);
        float b = (color.getBlue() & 255);

        // Darkening scales each channel by 1 + t, so t = -0.25 turns a red value of 200 into 150.
        if (t < 0.0F) {
            t = 1.0F + t;
            r *= t;
            g *= t;
            b *= t;
        } else {
            // Lightening moves each channel the fraction t of the way to 255, so t = 0.5 turns 100
            // into 177.5 before it is converted to an int.
            r = (255.0F - r) * t + r;
            g = (255.0F - g) * t + g;
            b = (255.0F - b) * t + b;
        }

        // Alpha passes through unchanged, and all three channel floats go through
        // TypeHelper.convertToInt with the same conversion argument.
        return Color2.fromArgb(
                color.getAlpha() & 255,
                TypeHelper.convertToInt(Float.valueOf(r), 13),
                TypeHelper.convertToInt(Float.valueOf(g), 13),
                TypeHelper.convertToInt(Float.valueOf(b), 13));
    }

    public void copyTo(ColorTransform target) {
    }

    public ColorTransform copy() {
        ColorTransform result = new ColorTransform();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * There are no fields to compare, so every ColorTransform matches every other.
     */
    private boolean matchesFields(ColorTransform other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof ColorTransform)) {
            return false;
        }
        return matchesFields((ColorTransform) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ColorTransform) target);
    }
}
