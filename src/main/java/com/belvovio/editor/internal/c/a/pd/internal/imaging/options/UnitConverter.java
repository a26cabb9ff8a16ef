/*
 * Maps integer unit codes to scale factors through two switch tables. getUnitFactorToMeters reads
 * the first table directly. convert reads the second table for both codes and returns the ratio of
 * their factors, bridging with a fixed constant when one code is metric and the other is not. Both
 * tables write through one-element arrays used as out parameters, and a code with no case falls
 * back to factor 1.0 and, in the second table, to non-metric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

/**
 Internal helper class to handle unit conversions
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * Code 21 short-circuits to 1; every other code goes through the first table, so
     * getUnitFactorToMeters(3) returns 0.35277777777777775 and an unlisted code such as 20 returns
     * 1.0.
     */
    public static double getUnitFactorToMeters(int unit) {
        if (unit == 21)
            return 1;
        // One-element array so fillAreaUnit can hand its result back to the caller.
        double[] unitFactor = new double[]{1.0};
        fillAreaUnit(unit, unitFactor);
        return unitFactor[0];
    }

    private static void fillAreaUnit(int unit, double[] unitFactor) {
        // Reset first, so the default branch leaves 1.0 whatever the caller passed in.
        unitFactor[0] = 1.0;

        // Codes 0 through 19 each set a factor; code 20 and anything outside that range keep 1.0.
        switch (unit) {
            case 0: {
                unitFactor[0] = 3.527777777777778e-07;
                break;
            }

            case 1: {
                unitFactor[0] = 0.00035277777777777776;
                break;
            }

            case 2: {
                unitFactor[0] = 0.035277777777777776;
                break;
            }

            case 3: {
                unitFactor[0] = 0.35277777777777775;
                break;
            }

            case 4: {
                unitFactor[0] = 352.77777777777777;
                break;
            }

            case 5: {
                unitFactor[0] = 352777.77777777775;
                break;
            }

            case 6: {
                unitFactor[0] = 3.5277777777777775E06;
                break;
            }

            case 7: {
                unitFactor[0] = 0.0035277777777777772;
                break;
            }

            case 8: {
                unitFactor[0] = 3.527777777777778e-05;
                break;
            }

            case 9: {
                unitFactor[0] = 3.5277777777777775e-06;
                break;
            }

            case 10: {
                unitFactor[0] = 3.527777777777778e-13;
                break;
            }

            case 11: {
                unitFactor[0] = 2.3581402257872846E07;
                break;
            }

            case 12: {
                unitFactor[0] = 3.7288760639041275E10;
                break;
            }

            case 13: {
                unitFactor[0] = 1.1432666097733992E12;
                break;
            }

            case 14: {
                unitFactor[0] = 2.1920594837261502e-07;
                break;
            }

            case 15: {
                unitFactor[0] = 0.00038580246913580245;
                break;
            }

            case 16: {
                unitFactor[0] = 0.0011574074074074073;
                break;
            }

            case 17: {
                unitFactor[0] = 0.013888888888888888;
                break;
            }

            case 18: {
                unitFactor[0] = 13.888888888888888;
                break;
            }

            case 19: {
                unitFactor[0] = 13888.888888888889;
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns 1 at once when toUnit is 21 or both codes match; otherwise the result comes from the
     * two factors and metric flags filled below.
     */
    public static double convert(int fromUnit, int toUnit) {
        if (toUnit == 21)
            return 1;

        if (fromUnit == toUnit)
            return 1;

        boolean[] fromIsMetric = new boolean[]{false};
        double[] fromUnitFactor = new double[]{0.0};
        fillMetricUnit(fromUnit, fromIsMetric, fromUnitFactor);

        boolean[] toIsMetric = new boolean[]{false};
        double[] toUnitFactor = new double[]{0.0};
        fillMetricUnit(toUnit, toIsMetric, toUnitFactor);

        // Example: convert(0, 14) gives 1000.0 * 39.3701 / 63360.0, about 0.6214.
        if (fromIsMetric[0] && !toIsMetric[0])
            return fromUnitFactor[0] * 39.3701 / toUnitFactor[0];

        // Example: convert(14, 1) gives 63360.0 * 0.0254 / 1.0, about 1609.344.
        if (!fromIsMetric[0] && toIsMetric[0])
            return fromUnitFactor[0] * 0.0254 / toUnitFactor[0];

        // Same-kind case: convert(0, 2) gives 1000.0 / 0.01, about 100000. Unlisted codes count as
        // non-metric with factor 1.0, so two different unlisted codes yield 1.
        return fromUnitFactor[0] / toUnitFactor[0];
    }

    private static void fillMetricUnit(int unit, boolean[] isMetricUnit, double[] unitFactor) {
        // Both outputs are reset so a code with no case reads as non-metric with factor 1.0; codes
        // 14, 15, 16, 18 and 19 keep the non-metric flag and only change the factor.
        isMetricUnit[0] = false;
        unitFactor[0] = 1.0;

        // Codes 0 to 13 set the metric flag; their factors run from 1e-10 for code 6 up to
        // 3.0857E16 for code 13.
        switch (unit) {
            case 0:
                unitFactor[0] = 1000.0;
                isMetricUnit[0] = true;
                break;

            case 1:
                isMetricUnit[0] = true;
                break;

            case 2:
                isMetricUnit[0] = true;
                unitFactor[0] = 0.01;
                break;

            case 3:
                isMetricUnit[0] = true;
                unitFactor[0] = 0.001;
                break;

            case 4:
                isMetricUnit[0] = true;
                unitFactor[0] = 1e-06;
                break;

            case 5:
                isMetricUnit[0] = true;
                unitFactor[0] = 1e-09;
                break;

            case 6:
                isMetricUnit[0] = true;
                unitFactor[0] = 1e-10;
                break;

            case 7:
                isMetricUnit[0] = true;
                unitFactor[0] = 0.1;
                break;

            case 8:
                isMetricUnit[0] = true;
                unitFactor[0] = 10.0;
                break;

            case 9:
                isMetricUnit[0] = true;
                unitFactor[0] = 100.0;
                break;

            case 10:
                unitFactor[0] = 1E09;
                isMetricUnit[0] = true;
                break;

            case 11:
                unitFactor[0] = 1.496E11;
                isMetricUnit[0] = true;
                break;

            case 12:
                unitFactor[0] = 9.4607E15;
                isMetricUnit[0] = true;
                break;

            case 13:
                unitFactor[0] = 3.0857E16;
                isMetricUnit[0] = true;
                break;

            case 14:
                unitFactor[0] = 63360.0;
                break;

            case 15:
                unitFactor[0] = 36.0;
                break;

            case 16:
                unitFactor[0] = 12.0;
                break;

            case 18:
                unitFactor[0] = 0.001;
                break;

            case 19:
                unitFactor[0] = 1e-06;
                break;

            default:
                break;
        }
    }
}
