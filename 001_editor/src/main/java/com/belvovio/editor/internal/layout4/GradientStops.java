/*
 * Builds static tables, once in the static block, that pair six gradient-stop indices with six
 * colour modifiers. Several index fields share one array instance, so a change made through one
 * field is seen through the others.
 */
package com.belvovio.editor.internal.layout4;

final class GradientStops {
    static int[] DEFAULT_INDICES;
    static ColorContext[] DEFAULT_STOPS;
    static int[] INDICES_1;
    static ColorContext[] STOPS_1;
    static int[] INDICES_2;
    static ColorContext[] STOPS_2;
    static int[] INDICES_3;
    static ColorContext[] STOPS_3;
    static int[] ZERO_INDICES;

    /**
     * Turns a percentage into a fraction, so 88.5 gives a tint of 0.885.
     */
    static TintColorTransform stopPercent(final double n) {
        return new TintColorTransform(n / 100.0);
    }

    /**
     * Uses the same scaling as stopPercent, so 50.0 gives a shade of 0.5.
     */
    static ShadeModifier stopFraction(final double n) {
        return new ShadeModifier(n / 100.0);
    }

    static {
        GradientStops.DEFAULT_INDICES = new int[]{4, 5, 6, 7, 8, 9};
        GradientStops.DEFAULT_STOPS = (new ColorContext[]{stopPercent(88.5), stopPercent(55.0), stopPercent(78.0), stopPercent(92.5), stopPercent(70.0), stopPercent(30.0)});
        // INDICES_1, and INDICES_2 below, are the DEFAULT_INDICES array itself, not copies.
        GradientStops.INDICES_1 = GradientStops.DEFAULT_INDICES;
        GradientStops.STOPS_1 = (new ColorContext[]{null, null, null, null, null, null});
        GradientStops.INDICES_2 = GradientStops.DEFAULT_INDICES;
        GradientStops.STOPS_2 = (new ColorContext[]{stopFraction(50.0), stopFraction(50.0), stopFraction(50.0), stopFraction(50.0), stopFraction(50.0), stopFraction(50.0)});
        // INDICES_3 and ZERO_INDICES are one and the same array of six zeros.
        GradientStops.INDICES_3 = (GradientStops.ZERO_INDICES = new int[]{0, 0, 0, 0, 0, 0});
        GradientStops.STOPS_3 = (new ColorContext[]{stopPercent(5.0), stopPercent(55.0), stopPercent(78.0), stopPercent(15.0), stopPercent(70.0), stopPercent(30.0)});
    }
}
