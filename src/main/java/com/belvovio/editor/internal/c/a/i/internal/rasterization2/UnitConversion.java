/*
 * Produces numeric factors for integer unit codes from two independent switch tables. getUnitScale
 * reads a single factor through fillUnitScale. convert asks fillUnitInfo for each code's scale and
 * metric flag, then divides the source scale by the target scale, applying a fixed cross-system
 * factor when the flags differ. Both helpers report through one-element arrays used as output
 * holders, and both preset defaults so unlisted codes fall back to a factor of 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

/**
 * Helper class for units conversion
 */
public final class UnitConversion {

    /**
     * Example: getUnitScale(16) returns 0.0011574074074074073, while a code with no case, such as
     * 99, returns the preset 1.0.
     */
    public static double getUnitScale(int unit) {
        // unit 21 is never scaled
        if (unit == 21)
            return 1.0D;
        else {
            double[] units = new double[1];
            fillUnitScale(unit, units);
            return units[0];
        }
    }

    /**
     * The values here are not derived from fillUnitInfo, so editing one table does not change the
     * other.
     */
    private static void fillUnitScale(int unit, double[] units) {
        units[0] = 1.0D;
        switch (unit) {
            case 1:
                units[0] = 0.00035277777777777776D;
                break;
            case 16:
                units[0] = 0.0011574074074074073D;
                break;
            case 18:
                units[0] = 13.888888888888888D;
                break;
            case 12:
                units[0] = 3.7288760639041275E10D;
                break;
            case 13:
                units[0] = 1.1432666097733992E12D;
                break;
            case 7:
                units[0] = 0.0035277777777777772D;
                break;
            case 2:
                units[0] = 0.035277777777777776D;
                break;
            case 15:
                units[0] = 0.00038580246913580245D;
                break;
            case 17:
                units[0] = 0.013888888888888888D;
                break;
            case 0:
                units[0] = 3.527777777777778E-07D;
                break;
            case 14:
                units[0] = 2.1920594837261502E-07D;
                break;
            case 8:
                units[0] = 3.527777777777778E-05D;
                break;
            case 9:
                units[0] = 3.5277777777777775E-06D;
                break;
            case 10:
                units[0] = 3.527777777777778E-13D;
                break;
            case 4:
                units[0] = 352.77777777777777D;
                break;
            case 5:
                units[0] = 352777.77777777775D;
                break;
            case 6:
                units[0] = 3.5277777777777775E06D;
                break;
            case 19:
                units[0] = 13888.888888888889D;
                break;
            case 3:
                units[0] = 0.35277777777777775D;
                break;
            case 11:
                units[0] = 2.3581402257872846E07D;
                break;
        }
    }

    /**
     * Multiply a length in fromUnit by the result to express it in toUnit. Example: convert(0, 16)
     * finds 0 metric with scale 1000 and 16 non-metric with scale 12, so 1000 * 39.3701 / 12 gives
     * about 3280.84. A toUnit of 21 returns 1 for any fromUnit, but a fromUnit of 21 is not
     * special and takes the default entry.
     */
    public static double convert(int fromUnit, int toUnit) {
        if (toUnit == 21) {
            return 1.0D;
        } else {
            if (fromUnit == toUnit)
                return 1.0D;

            // Each unit needs its own pair of holders because fillUnitInfo overwrites both slots
            // it is given.
            boolean[] isMetricFrom = new boolean[1];
            double[] scaleFrom = new double[1];
            fillUnitInfo(fromUnit, isMetricFrom, scaleFrom);
            boolean[] isMetricToHolder = new boolean[1];
            double[] scaleToHolder = new double[1];
            fillUnitInfo(toUnit, isMetricToHolder, scaleToHolder);
            boolean isMetricTo = isMetricToHolder[0];
            double scaleTo = scaleToHolder[0];
            double result;
            // metric scales are in metres, the others in inches
            if (isMetricFrom[0] && !isMetricTo)
                result = scaleFrom[0] * 39.3701D / scaleTo;
            else if (!isMetricFrom[0] && isMetricTo)
                result = scaleFrom[0] * 0.0254D / scaleTo;
            else
                result = scaleFrom[0] / scaleTo;
            // When both codes share a system the ratio is taken directly, so convert(16, 15) is 12
            // / 36, about 0.333.
            return result;
        }
    }

    /**
     * Starts every code as non-metric with scale 1; code 1 only sets the metric flag, and codes
     * without a case, 21 included, keep both defaults. No listed scale is 0, so the division in
     * convert always has a nonzero divisor.
     */
    private static void fillUnitInfo(int unit, boolean[] isMetric, double[] scale) {
        isMetric[0] = false;
        scale[0] = 1.0D;
        switch (unit) {
            case 1:
                isMetric[0] = true;
                break;
            case 16:
                scale[0] = 12D;
                break;
            case 18:
                scale[0] = 0.001D;
                break;
            case 12:
                isMetric[0] = true;
                scale[0] = 9.4607E15D;
                break;
            case 13:
                isMetric[0] = true;
                scale[0] = 3.0857E16D;
                break;
            case 7:
                isMetric[0] = true;
                scale[0] = 0.1D;
                break;
            case 2:
                isMetric[0] = true;
                scale[0] = 0.01D;
                break;
            case 15:
                scale[0] = 36D;
                break;
            case 0:
                isMetric[0] = true;
                scale[0] = 1000D;
                break;
            case 14:
                scale[0] = 63360D;
                break;
            case 8:
                isMetric[0] = true;
                scale[0] = 10D;
                break;
            case 9:
                isMetric[0] = true;
                scale[0] = 100D;
                break;
            case 10:
                isMetric[0] = true;
                scale[0] = 1000000000D;
                break;
            case 4:
                isMetric[0] = true;
                scale[0] = 1E-06D;
                break;
            case 5:
                isMetric[0] = true;
                scale[0] = 1E-09D;
                break;
            case 6:
                isMetric[0] = true;
                scale[0] = 1E-10D;
                break;
            case 19:
                scale[0] = 1E-06D;
                break;
            case 3:
                isMetric[0] = true;
                scale[0] = 0.001D;
                break;
            case 11:
                isMetric[0] = true;
                scale[0] = 149600000000D;
                break;
            default:
                break;

        }
    }

    private UnitConversion() {
    }
}
