/*
 * Holds a color as four float channels, nominally 0 to 1. It converts between that form, 8-bit
 * Color2 values and HSL. Color2 channels are divided by 255, and toArgb clamps each channel,
 * multiplies by 255 and rounds. setHsl fills the RGB channels from hue in degrees, saturation and
 * lightness through hueToRgb. equals and hashCode use the raw channels.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Color defined as 4 float values
 */
class FloatColor {
    // Alpha, red, green, and blue components
    float r_a, r_r, r_g, r_b;

    public static final FloatColor BLACK = new FloatColor(0.0f, 0.0f, 0.0f);
    public static final FloatColor WHITE = new FloatColor(1.0f, 1.0f, 1.0f);

    public FloatColor(float r, float g, float b) {
        r_a = 1.0f;
        r_r = r;
        r_g = g;
        r_b = b;
    }

    public FloatColor(float a, float r, float g, float b) {
        r_a = a;
        r_r = r;
        r_g = g;
        r_b = b;
    }

    public FloatColor(FloatColor other) {
        if (other != null) {
            r_a = other.r_a;
            r_r = other.r_r;
            r_g = other.r_g;
            r_b = other.r_b;
        } else {
            r_a = 1.0f;
            r_r = r_g = r_b = 0.0f;
        }
    }

    public FloatColor(Color2 color) {
        // An empty Color2 becomes opaque black. Otherwise each channel is divided by 255, so 51
        // gives 0.2.
        if (!color.isEmpty()) { // not Empty
            r_a = (float) (color.getA() & 0xff) / 255.0f;
            r_r = (float) (color.getR() & 0xff) / 255.0f;
            r_g = (float) (color.getG() & 0xff) / 255.0f;
            r_b = (float) (color.getB() & 0xff) / 255.0f;
        } else {
            r_a = 1.0f;
            r_r = r_g = r_b = 0.0f;
        }
    }

    /**
     * Alpha is not changed. Saturation below 0.0001 gives gray, with every channel set to l.
     * Example: h 0, s 1, l 0.5 gives temp2 1 and temp1 0. hueToRgb then returns channels 1, 0, 0
     * for the +120, 0 and -120 shifts.
     */
    public final void setHsl(float h, float s, float l) {
        if (s < 0.0001) {
            r_r = r_g = r_b = l;
        } else {
            float temp2 = l < 0.5 ? l * (1.0f + s) : l * (1.0f - s) + s;
            float temp1 = (2.0f * l) - temp2;

            r_r = clamp(hueToRgb(temp1, temp2, h + 120.0f), 0.0f, 1.0f);
            r_g = clamp(hueToRgb(temp1, temp2, h), 0.0f, 1.0f);
            r_b = clamp(hueToRgb(temp1, temp2, h - 120.0f), 0.0f, 1.0f);
        }
    }

    public static FloatColor fromHsl(float h, float s, float l) {
        FloatColor hslColor = new FloatColor(0, 0, 0);
        hslColor.setHsl(h, s, l);
        return hslColor;
    }

    public final Color2 toArgb() {
        // Any NaN channel gives an empty color, since clamp01 would pass NaN through.
        if (SingleUtils.isNaN(r_r) || SingleUtils.isNaN(r_g) || SingleUtils.isNaN(r_b) || SingleUtils.isNaN(r_a)) {
            return Color2.getEmpty();
        }

        return Color2.fromArgb(
                TypeHelper.toInt(Double.valueOf(MathHelper.round(clamp01(r_a) * 255.0f)), 14),
                TypeHelper.toInt(Double.valueOf(MathHelper.round(clamp01(r_r) * 255.0f)), 14),
                TypeHelper.toInt(Double.valueOf(MathHelper.round(clamp01(r_g) * 255.0f)), 14),
                TypeHelper.toInt(Double.valueOf(MathHelper.round(clamp01(r_b) * 255.0f)), 14)
        );
    }

    // =============================================================================================
    // Service Methods
    // =============================================================================================
    private static float clamp01(float value) {
        if (value < 0.0f)
            return 0.0f;
        if (value > 1.0f)
            return 1.0f;
        return value;
    }

    /**
     * Wraps h once into 0..360, then ramps up over 0..60 and holds temp2 until 180. It ramps down
     * to temp1 at 240 and holds temp1 after that.
     */
    private static float hueToRgb(float temp1, float temp2, float h) {
        if (h < 0.0f)
            h += 360.0f;
        if (h >= 360.0f)
            h -= 360.0f;
        if (h < 180.0f) {
            if (h < 60.0f)
                return temp1 + (temp2 - temp1) * h / 60.0f;
            return temp2;
        }
        if (h < 240.0f)
            return temp1 + (temp2 - temp1) * (240.0f - h) / 60.0f;
        return temp1;
    }

    public final boolean sameComponents(FloatColor other) {
        return (other != null)
                && (this.r_a == other.r_a)
                && (this.r_r == other.r_r)
                && (this.r_g == other.r_g)
                && (this.r_b == other.r_b);
    }

    // =============================================================================================
    // Overrides
    // =============================================================================================
    @Override
    public boolean equals(Object obj) {
        // Needs the exact same runtime type. The identity check makes an instance equal to itself
        // even with NaN channels, which sameComponents alone would reject.
        if ((obj == null) || (ObjectHelper.getType(this) != ObjectHelper.getType(obj)))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;

        return sameComponents((FloatColor) obj);
    }

    /**
     * Truncates toward zero, so channels with a magnitude below 1 hash to 0. Equal channels always
     * give equal hashes.
     */
    private static int hashPart(float f) {
        return (f == 0.0f) ? 0 : (int) f;
    }

    @Override
    public int hashCode() {
        return hashPart(r_a) ^ hashPart(r_r) ^ hashPart(r_g) ^ hashPart(r_b);
    }

    // =============================================================================================
    // Utility Methods
    // =============================================================================================
    public static float clamp(float value, float min, float max) {
        if (value < min) value = min;
        if (value > max) value = max;
        return value;
    }

}
