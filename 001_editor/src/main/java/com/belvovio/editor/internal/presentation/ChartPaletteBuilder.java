/*
 * Produces an array of opaque colors, one per series slot, from a chart's theme colors and a
 * palette number. buildChartPalette sizes the array from the largest series index.
 * buildPaletteOfSize uses palette % 8 to choose the seeds: the six theme colors, six tints of
 * theme color 0, or one theme color. buildShades repeats the seeds through darker and lighter
 * rounds, and lighten and darken work on channels converted to linear light and back. A last pass
 * sets alpha to 255, except when palette is 41.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Builds series color palettes for charts.
 */
class ChartPaletteBuilder {

    /**
     * With no series this returns 0, so buildChartPalette still asks for one color.
     */
    private static int maxSeriesIndex(Chart chart) {
        int maxIdx = 0;
        Iterator iterator = chart.getChartData().getSeries().iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                // the index is compared as an unsigned value
                if ((s.getIndexInfo().getIndex() & 0xFFFFFFFFL) > maxIdx)
                    maxIdx = (int) (s.getIndexInfo().getIndex());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return maxIdx;
    }

    /**
     * Example: series indices 0, 1 and 4 give a largest index of 4 and a palette of 5 colors, so
     * the palette can be indexed by series index.
     */
    public static Color2[] buildChartPalette(Chart chart, int palette) {
        int count = maxSeriesIndex(chart) + 1;
        return buildPaletteOfSize(chart, palette, count);
    }

    public static Color2[] buildPaletteOfSize(Chart chart, int palette, int count) {
        // A zero or negative count returns null, not an empty array.
        if (count <= 0) {
            return null;
        }

        Color2[] baseColors = (Color2[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.typeOf(Color2.class), 6));

        chart.getThemeColor((byte) 4).copyTo(baseColors[0]);
        chart.getThemeColor((byte) 5).copyTo(baseColors[1]);
        chart.getThemeColor((byte) 6).copyTo(baseColors[2]);
        chart.getThemeColor((byte) 7).copyTo(baseColors[3]);
        chart.getThemeColor((byte) 8).copyTo(baseColors[4]);
        chart.getThemeColor((byte) 9).copyTo(baseColors[5]);

        // Java's % keeps the sign. Palette 41 gives type 1, but a negative palette gives a
        // negative type that reaches default. There buildShades returns null for six seeds.
        int type = palette % 8;

        Color2[] shaded = null;

        switch (type) {
            case 1:
                Color2 axis = chart.getThemeColor((byte) 0).deepClone();
                // Palette 41 replaces the seeds with tints of theme color 0 and returns without
                // the applyOpaque pass.
                if (palette == 41) {
                    double[] darker = new double[]{
                            0.05, 0.55, 0.78, 0.15, 0.70, 0.30
                    };

                    // For a positive value, lighten returns channel * value + (1 - value), so 0.05
                    // gives a near-white tint and 0.70 keeps most of the color.
                    for (int i = 0; i < darker.length; i++) {
                        lighten(axis.deepClone(), darker[i]).copyTo(baseColors[i]);
                    }

                    return buildShades(baseColors, type, count);
                }

                double[] lighter = new double[]{
                        0.88, 0.55, 0.78, 0.92, 0.70, 0.30
                };

                for (int i = 0; i < lighter.length; i++) {
                    lighten(axis.deepClone(), lighter[i]).copyTo(baseColors[i]);
                }

                shaded = buildShades(baseColors, type, count);
                break;
            case 2:
                shaded = buildShades(baseColors, type, count);
                break;
            // Types 0 and 3 to 7 pass one seed, so every slot is a shade of that one color.
            case 0:
                shaded = buildShades(new Color2[]{baseColors[5]}, type, count); // last color
                break;
            case 3:
                shaded = buildShades(new Color2[]{baseColors[0]}, type, count); // first color
                break;
            case 4:
                shaded = buildShades(new Color2[]{baseColors[1]}, type, count); // second color
                break;
            case 5:
                shaded = buildShades(new Color2[]{baseColors[2]}, type, count); // third color
                break;
            case 6:
                shaded = buildShades(new Color2[]{baseColors[3]}, type, count); // fourth color
                break;
            case 7:
                shaded = buildShades(new Color2[]{baseColors[4]}, type, count); // fifth color
                break;
            default:
                shaded = buildShades(baseColors, type, count);
                break;
        }

        applyOpaque(shaded);
        return shaded;
    }

    /**
     * Returns null unless the seed count fits the type: six seeds for types 1 and 2, or one seed
     * for type 0 or above 2.
     */
    private static Color2[] buildShades(Color2[] baseColors, int type, int count) {
        Color2[] result = (Color2[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.typeOf(Color2.class), count));

        if ((type == 1 || type == 2) && baseColors.length == 6
                || (type == 0 || type > 2) && baseColors.length == 1) {

            // With six seeds and fewer than six slots, the first count seeds are copied unshaded.
            // Type 0 with count 1 still goes through the shading loops.
            if (baseColors.length == 6) {
                if (count < baseColors.length) {
                    for (int i = 0; i < count; i++) {
                        baseColors[i].copyTo(result[i]);
                    }
                    return result;
                }
            } else if ((type > 2) && (count == 1)) {
                baseColors[0].copyTo(result[0]);
                return result;
            }

            int cnt1 = 0;
            // Each round writes up to six colors from six seeds, or one color from one seed. Count
            // 14 with six seeds gives 14 / 6 + 1 = 3 rounds, and about half of them darken.
            int steps = (baseColors.length == 6) ? (count / 6 + 1) : count;
            int cntDarker = TypeHelper.toInt(Double.valueOf(steps / 2.0 + 0.5), 14);
            double factor;

            // For steps 3, cntDarker is 2. Rounds 1 and 2 darken by floor(30 + 35) / 100 = 0.65
            // and by 1.0, which keeps the linear channels, and they fill 12 slots.
            for (int i = 1; (i < cntDarker + 1) && (cnt1 < count); i++) {
                factor = MathHelper.floor(30.0 + 140.0 * i / ((double) steps + 1)) / 100.0;
                if (baseColors.length == 6) {
                    int j = 0;
                    while ((j < 6) && (cnt1 < count)) {
                        darken(baseColors[j].deepClone(), factor).deepClone().copyTo(result[cnt1++]);
                        j++;
                    }
                } else {
                    darken(baseColors[0].deepClone(), factor).deepClone().copyTo(result[cnt1++]);
                }
            }

            // Round 3 lightens by ceiling(170 - 105) / 100 = 0.65 and stops after 2 colors, when
            // cnt1 reaches 14.
            for (int i = cntDarker + 1; (i < steps + 1) && (cnt1 < count); i++) {
                factor = MathHelper.ceiling(170.0 - 140.0 * i / ((double) steps + 1)) / 100.0;
                if (baseColors.length == 6) {
                    int j = 0;
                    while ((j < 6) && (cnt1 < count)) {
                        lighten(baseColors[j].deepClone(), factor).deepClone().copyTo(result[cnt1++]);
                        j++;
                    }
                } else {
                    lighten(baseColors[0].deepClone(), factor).deepClone().copyTo(result[cnt1++]);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * For value 0 or below, the channel is scaled by 2 - value, and linearToSrgb caps the result
     * at 1.
     */
    static Color2 lighten(Color2 color, double value) {
        int[] rgb = new int[]{
                color.getR() & 0xFF,
                color.getG() & 0xFF,
                color.getB() & 0xFF
        };

        for (int i = 0; i < 3; i++) {
            double linear = srgbToLinear(rgb[i]);
            double val = linear * (1 + (1 - value));
            if (value > 0) val = linear * (1 - (1 - value)) + (1 - value);
            rgb[i] = linearToSrgb(val);
        }

        return Color2.fromArgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Scales each linear channel and clamps it to 0..1. Values below 1 darken, and values above 1
     * brighten up to the cap.
     */
    static Color2 darken(Color2 color, double value) {
        int[] rgb = new int[]{
                color.getR() & 0xFF,
                color.getG() & 0xFF,
                color.getB() & 0xFF
        };

        for (int i = 0; i < 3; i++) {
            double val = srgbToLinear(rgb[i]);
            val = val * value;
            if (val < 0.0) val = 0.0;
            else if (val > 1.0) val = 1.0;
            rgb[i] = linearToSrgb(val);
        }

        return Color2.fromArgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Applies the sRGB transfer curve: a linear segment up to 0.04045 and a 2.4 power above it.
     */
    private static double srgbToLinear(int color) {
        double val = color / 255.0;

        if (val < 0.0) val = 0.0;
        else if (val <= 0.04045) val /= 12.92;
        else if (val <= 1.0) val = MathHelper.pow((val + 0.055) / 1.055, 2.4);
        else val = 1.0;

        return val;
    }

    /**
     * Clamps to 0..1, encodes, then scales to 0..255 and rounds to a whole number.
     */
    private static int linearToSrgb(double color) {
        double val;

        if (color < 0.0) {
            val = 0.0;
        } else if (color <= 0.0031308) {
            val = color * 12.92;
        } else if (color < 1.0) {
            val = 1.055 * MathHelper.pow(color, 1.0 / 2.4) - 0.055;
        } else {
            val = 1.0;
        }

        int result = TypeHelper.toInt(Double.valueOf(MathHelper.roundToDigits(val * 255.0, 0, (short) 1)), 14);
        return result;
    }

    private static void applyOpaque(Color2[] colors) {
        if (colors == null) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            Color2 opaque = Color2.fromArgb(255, colors[i].deepClone().deepClone());
            opaque.copyTo(colors[i]);
        }
    }
}
