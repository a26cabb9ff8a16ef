/*
 * Converts between DrawingColor values and gray, RGB and CMYK components expressed as fractions,
 * where 0 to 255 per channel maps to 0.0 to 1.0. The builder methods scale fractions up by 255 and
 * hand them to DrawingColor.fromRgb. The extractor methods return their results through
 * one-element arrays, writing only index 0. toCmykComponents goes through toRgbComponents first
 * and derives CMYK from the inverted RGB fractions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ColorConversion {
    /**
     * Scales luminance to 0..255 and rounds half to even, so 0.5 gives 127.5 and then 128, and
     * every channel gets the same level.
     */
    public static DrawingColor grayColor(double luminance) {
        int level = TypeHelper.toInt(ExtendedMath.roundToEven(luminance * 255));
        return DrawingColor.fromRgb(level, level, level);
    }

    public static double luminance(DrawingColor color) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        // The weights sum to 1.0, so white gives 1.0 and black 0.0. Pure red (255,0,0) gives 0.3.
        return (0.3 * color.getRed() + 0.59 * color.getGreen() + 0.11 * color.getBlue()) / 255.0;
    }

    /**
     * Each fraction is multiplied by 255 and passed through TypeHelper.toInt with no clamping
     * here, so 1.0 gives 255 and values outside 0..1 reach fromRgb scaled but unchanged.
     */
    public static DrawingColor rgbColor(double redFraction, double greenFraction, double blueFraction) {
        return DrawingColor.fromRgb(
                TypeHelper.toInt(255.0f * redFraction),
                TypeHelper.toInt(255.0f * greenFraction),
                TypeHelper.toInt(255.0f * blueFraction));
    }

    /**
     * Each out array must have at least one element. Channel values are divided by 255.0, so 128
     * becomes about 0.502.
     */
    public static void toRgbComponents(DrawingColor color, double[] redFraction, double[] greenFraction, double[] blueFraction) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        redFraction[0] = color.getRed() / 255.0;
        greenFraction[0] = color.getGreen() / 255.0;
        blueFraction[0] = color.getBlue() / 255.0;
    }

    public static DrawingColor cmykColor(double cyanFraction, double magentaFraction, double yellowFraction, double blackFraction) {
        // Each channel is 1 minus the capped sum of its ink and black. For example cyan 0.2 with
        // black 0.5 gives red 1 - 0.7 = 0.3, or about 76.5 before toInt. Any sum at 1 or above
        // yields 0.
        return rgbColor(
                1.0f - ExtendedMath.min(1.0f, (blackFraction + cyanFraction)),
                1.0f - ExtendedMath.min(1.0f, (blackFraction + magentaFraction)),
                1.0f - ExtendedMath.min(1.0f, (blackFraction + yellowFraction)));
    }

    public static void toCmykComponents(DrawingColor color, double[] cyanFraction, double[] magentaFraction, double[] yellowFraction, double[] blackFraction) {
        if (color == null) {
            throw new ArgumentNullException("color");
        }

        double w = 0.0;
        double min = 0.0;

        double r = 0.0;
        double g = 0.0;
        double b = 0.0;

        double[] rd = {0};
        double[] gd = {0};
        double[] bd = {0};

        toRgbComponents(color, rd, gd, bd);

        r = rd[0];
        g = gd[0];
        b = bd[0];

        // Inverting RGB gives the raw inks before black is pulled out.
        cyanFraction[0] = 1 - r;
        magentaFraction[0] = 1 - g;
        yellowFraction[0] = 1 - b;

        // Black is the smallest ink. For RGB (0.2, 0.4, 0.6) the inks are 0.8, 0.6 and 0.4, so
        // black is 0.4.
        blackFraction[0] = ExtendedMath.min(ExtendedMath.min(cyanFraction[0], magentaFraction[0]), yellowFraction[0]);

        // Subtracting black and clamping to 0..1 leaves the example at cyan 0.4, magenta 0.2 and
        // yellow 0. The channel that set black always ends at 0.
        cyanFraction[0] = ExtendedMath.min(1.0f, ExtendedMath.max(0.0f, (cyanFraction[0] - blackFraction[0])));
        magentaFraction[0] = ExtendedMath.min(1.0f, ExtendedMath.max(0.0f, (magentaFraction[0] - blackFraction[0])));
        yellowFraction[0] = ExtendedMath.min(1.0f, ExtendedMath.max(0.0f, (yellowFraction[0] - blackFraction[0])));
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private ColorConversion() {
    }
}
