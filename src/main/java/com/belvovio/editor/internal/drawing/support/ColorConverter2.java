/*
 * Converts colors between RGB and the HSV, grayscale, normalized 0..1 RGB and CMYK models through
 * static methods with no shared state. Results that come in several parts are returned through
 * single-element arrays whose index 0 the method overwrites. toCmyk first gets 0..1 channels from
 * toNormalizedRgb, and fromCmyk builds its color through fromNormalizedRgb, so both CMYK methods
 * work on the 0..255 channels only through those two methods.
 */
package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides color manipulating methods (HSV, grayscale, normalized RGB and CMYK conversions).
 */
public final class ColorConverter2 {
    @SuppressWarnings({"IntegerMultiplicationImplicitCastToLong", "NumericOverflow"})
    public static Color2 fromHsv(float hue, float saturation, float value) {
        int r = 0;
        int g = 0;
        int b = 0;

        // With no saturation the color is a gray, so all three channels take the value scaled to
        // 0..255, and hue plays no part.
        if (saturation == 0) {
            r = TypeHelper.toInt(value * 255 + 0.5f);
            g = r;
            b = g;
        } else {
            // Only the fractional part of hue is used, so hue wraps around (-0.25 acts as 0.75);
            // multiplying by 6 picks one of six 60-degree sectors.
            float h = (hue - (float) MathUtils.floor(hue)) * 6;
            // f is the position inside the sector; p, q and t are the low, falling and rising
            // channel levels for that position.
            float f = h - (float) MathUtils.floor(h);
            float p = value * (1 - saturation);
            float q = value * (1 - saturation * f);
            float t = value * (1 - saturation * (1 - f));
            // The whole sector number picks which channel gets value, p, q or t; e.g. hue 0.5,
            // saturation 1, value 1 gives h 3, f 0, p 0, q 1, and case 3 returns (0, 255, 255).
            switch (TypeHelper.toInt(h)) {
                case 0:
                    r = TypeHelper.toInt(value * 255 + 0.5f);
                    g = TypeHelper.toInt(t * 255 + 0.5f);
                    b = TypeHelper.toInt(p * 255 + 0.5f);
                    break;
                case 1:
                    r = TypeHelper.toInt(q * 255 + 0.5f);
                    g = TypeHelper.toInt(value * 255 + 0.5f);
                    b = TypeHelper.toInt(p * 255 + 0.5f);
                    break;
                case 2:
                    r = TypeHelper.toInt(p * 255 + 0.5f);
                    g = TypeHelper.toInt(value * 255 + 0.5f);
                    b = TypeHelper.toInt(t * 255 + 0.5f);
                    break;
                case 3:
                    r = TypeHelper.toInt(p * 255 + 0.5f);
                    g = TypeHelper.toInt(q * 255 + 0.5f);
                    b = TypeHelper.toInt(value * 255 + 0.5f);
                    break;
                case 4:
                    r = TypeHelper.toInt(t * 255 + 0.5f);
                    g = TypeHelper.toInt(p * 255 + 0.5f);
                    b = TypeHelper.toInt(value * 255 + 0.5f);
                    break;
                case 5:
                    r = TypeHelper.toInt(value * 255 + 0.5f);
                    g = TypeHelper.toInt(p * 255 + 0.5f);
                    b = TypeHelper.toInt(q * 255 + 0.5f);
                    break;
            }
        }

        return Color2.fromRgb(r, g, b);
    }

    @SuppressWarnings({"IntegerMultiplicationImplicitCastToLong", "NumericOverflow", "ManualMinMaxCalculation"})
    public static float[] toHsv(int rgb) {
        // Channels are read from bits 16, 8 and 0, and the top byte is ignored; each byte is
        // masked with 0xff below so channels over 127 compare as unsigned.
        byte bRed = (byte) (rgb >> 16);
        byte bGreen = (byte) (rgb >> 8);
        byte bBlue = (byte) (rgb);

        int max = ((bRed & 0xff) > (bGreen & 0xff) ? bRed : bGreen) & 0xff;
        if ((bBlue & 0xff) > max) {
            max = bBlue & 0xff;
        }

        int min = ((bRed & 0xff) < (bGreen & 0xff) ? bRed : bGreen) & 0xff;
        if ((bBlue & 0xff) < min) {
            min = bBlue & 0xff;
        }

        // calculate the value, saturation and hue from the channel extremes.
        float h = 0, s = 0, v = max / 255f;
        // Saturation is the channel spread over the largest channel, and is 0 for black (max 0),
        // which also avoids dividing by zero.
        s = (max != 0) ? ((float) (max - min)) / max : 0;
        if (s == 0) {
            h = 0;
        } else {
            // Each of these is the channel's distance below max over the spread; the branch for
            // the largest channel then yields the hue in sixths.
            float halfToMax = (float) (max - (bRed & 0xff)) / (float) (max - min);
            float quarterToMax = (float) (max - (bGreen & 0xff)) / (float) (max - min);
            float threeQuarterToMax = (float) (max - (bBlue & 0xff)) / (float) (max - min);
            if ((bRed & 0xff) == max) {
                h = threeQuarterToMax - quarterToMax;
            } else if ((bGreen & 0xff) == max) {
                h = 2 + halfToMax - threeQuarterToMax;
            } else {
                h = 4 + quarterToMax - halfToMax;
            }
            // Dividing by 6 brings hue to 0..1, and a negative result from the red branch wraps up
            // by 1: 0xFF0080 gives (0.498 - 1) / 6 = -0.084, so h is about 0.916.
            h = h / 6;
            if (h < 0) {
                h += 1;
            }
        }

        return new float[]{h, s, v};
    }

    public static Color2 fromGrayscale(double gray) {
        // Gray is scaled to 0..255 and rounded, and the same level goes to all three channels.
        int c = TypeHelper.toInt(MathUtils.round(gray * 255));
        return Color2.fromRgb(c, c, c);
    }

    public static double toGrayscale(Color2 color) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        // The weights add up to 1.0, so white maps to 1.0 and black to 0.
        return (0.3d * color.getRed() + 0.59d * color.getGreen() + 0.11d * color.getBlue()) / 255.0d;
    }

    public static Color2 fromNormalizedRgb(double red, double green, double blue) {
        return Color2.fromRgb(TypeHelper.toInt(255.0d * red),
                TypeHelper.toInt(255.0d * green),
                TypeHelper.toInt(255.0d * blue));
    }

    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    public static void toNormalizedRgb(Color2 color, double[] red, double[] green, double[] blue) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        // Each channel is divided by 255 into 0..1 and written to index 0 of its array; callers
        // must pass arrays of length at least 1.
        red[0] = color.getRed() / 255.0d;
        green[0] = color.getGreen() / 255.0d;
        blue[0] = color.getBlue() / 255.0d;
    }

    public static Color2 fromCmyk(double cyan, double magenta, double yellow, double black) {
        // Each channel is 1 minus its ink plus black, capped at 1 so the channel never goes below
        // 0: cyan 0.2 with black 0.9 gives red 0.
        return fromNormalizedRgb(1.0 - MathUtils.min(1.0d, black + cyan),
                1.0 - MathUtils.min(1.0d, black + magenta),
                1.0 - MathUtils.min(1.0d, black + yellow));
    }

    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    public static void toCmyk(Color2 color, double[] cyan, double[] magenta, double[] yellow, double[] black) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        double r = 0d;
        double g = 0d;
        double b = 0d;
        // The channels are wrapped in one-element arrays because toNormalizedRgb returns them
        // through index 0.
        double[] rr = {r};
        double[] rg = {g};
        double[] rb = {b};
        toNormalizedRgb(color, rr, rg, rb);
        r = rr[0];
        g = rg[0];
        b = rb[0];

        cyan[0] = 1.0d - r;
        magenta[0] = 1.0d - g;
        yellow[0] = 1.0d - b;
        // Black is the smallest of the three inks, and it is then taken out of each ink, clamped
        // to 0..1: gray (128, 128, 128) gives inks of 0.498 each, so black becomes 0.498 and cyan,
        // magenta and yellow become 0.
        black[0] = MathUtils.min(MathUtils.min(cyan[0], magenta[0]), yellow[0]);
        cyan[0] = MathUtils.min(1.0d, MathUtils.max(0.0d, cyan[0] - black[0]));
        magenta[0] = MathUtils.min(1.0d, MathUtils.max(0.0d, magenta[0] - black[0]));
        yellow[0] = MathUtils.min(1.0d, MathUtils.max(0.0d, yellow[0] - black[0]));
    }

    private ColorConverter2() {
    }
}
