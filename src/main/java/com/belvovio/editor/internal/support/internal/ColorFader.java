package com.belvovio.editor.internal.support.internal;

/**
 * A color in hue, lightness and saturation (HLS), each on a 0..1 scale, for the color
 * transforms of the layout engine. Made from a ColorValue2 it keeps that color's alpha; the
 * resulting color has the components clamped into 0..1 and the hue wrapped into a turn.
 */
public final class ColorFader {

    private final int alpha;
    private double hue;
    private double lightness;
    private double saturation;

    public ColorFader(ColorValue2 color) {
        this.alpha = color.getAlpha();
        double r = color.getRed() / 255.0;
        double g = color.getGreen() / 255.0;
        double b = color.getBlue() / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        this.lightness = (max + min) / 2.0;
        if (max == min) {
            this.hue = 0.0;
            this.saturation = 0.0;
        } else {
            double d = max - min;
            this.saturation = this.lightness > 0.5 ? d / (2.0 - max - min) : d / (max + min);
            double h;
            if (max == r) {
                h = (g - b) / d + (g < b ? 6.0 : 0.0);
            } else if (max == g) {
                h = (b - r) / d + 2.0;
            } else {
                h = (r - g) / d + 4.0;
            }
            this.hue = h / 6.0;
        }
    }

    /** An opaque color from hue, lightness and saturation (in that order). */
    public ColorFader(double hue, double lightness, double saturation) {
        this.alpha = 255;
        this.hue = hue;
        this.lightness = lightness;
        this.saturation = saturation;
    }

    /** The opaque color of hue, saturation and lightness (in that order). */
    public static ColorValue2 fromHsl(double hue, double saturation, double lightness) {
        return new ColorFader(hue, lightness, saturation).toColorValue();
    }

    /** The opaque color of hue, saturation and lightness (in that order). */
    public static ColorValue2 toColor(double hue, double saturation, double lightness) {
        return fromHsl(hue, saturation, lightness);
    }

    public double getHue() {
        return hue;
    }

    public void setHue(double value) {
        hue = value;
    }

    public double hue() {
        return hue;
    }

    public double getSaturation() {
        return saturation;
    }

    public void setSaturation(double value) {
        saturation = value;
    }

    public double saturation() {
        return saturation;
    }

    public double getLightness() {
        return lightness;
    }

    public void setLightness(double value) {
        lightness = value;
    }

    public double getLuminance() {
        return lightness;
    }

    public void setLuminance(double value) {
        lightness = value;
    }

    public double brightness() {
        return lightness;
    }

    /** Turns the hue by amount, a fraction of a full turn (0.25 is 90 degrees). */
    public void rotateHue(double amount) {
        hue += amount;
    }

    /** The color, with the alpha of the color this was made from. */
    public ColorValue2 toColorValue() {
        double h = hue - Math.floor(hue);
        double l = clamp01(lightness);
        double s = clamp01(saturation);
        double r;
        double g;
        double b;
        if (s == 0.0) {
            r = g = b = l;
        } else {
            double q = l < 0.5 ? l * (1.0 + s) : l + s - l * s;
            double p = 2.0 * l - q;
            r = channel(p, q, h + 1.0 / 3.0);
            g = channel(p, q, h);
            b = channel(p, q, h - 1.0 / 3.0);
        }
        return new ColorValue2(alpha, toByte(r), toByte(g), toByte(b));
    }

    public ColorValue2 toColor() {
        return toColorValue();
    }

    public ColorValue2 toRgb() {
        return toColorValue();
    }

    public ColorValue2 getColor() {
        return toColorValue();
    }

    public ColorValue2 getResult() {
        return toColorValue();
    }

    private static double channel(double p, double q, double t) {
        if (t < 0.0) {
            t += 1.0;
        }
        if (t > 1.0) {
            t -= 1.0;
        }
        if (t < 1.0 / 6.0) {
            return p + (q - p) * 6.0 * t;
        }
        if (t < 0.5) {
            return q;
        }
        if (t < 2.0 / 3.0) {
            return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
        }
        return p;
    }

    private static double clamp01(double value) {
        return value < 0.0 ? 0.0 : value > 1.0 ? 1.0 : value;
    }

    private static int toByte(double value) {
        return (int) Math.round(clamp01(value) * 255.0);
    }
}
