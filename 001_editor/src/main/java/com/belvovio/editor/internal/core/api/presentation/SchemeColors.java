/*
 * Converts between integer times in a 21600-unit space and long values stored in LabelInfo
 * entries, in both directions. The set methods write into the caller's LabelInfo array in place.
 * The get methods build and return a new int array. The positions array must hold at least as many
 * entries as the method reads or writes. Many conversions use the factor 1000/216, so a span of
 * 21600 times equals 100000 position units, and many also scale by xRatio or yRatio divided by
 * hypot(xRatio, yRatio). The lettered variants differ only in which ratio scales which adjustment
 * and whether a time is measured from 0, 10800 or 21600.
 */
package com.belvovio.editor.internal.core.api.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

// Converts adjustment positions to and from times in the 21600-unit shape coordinate space.
class SchemeColors
{
    /**
     * Writes three positions from times[0..2]: times[0] and times[1] feed the first two, scaled by
     * yRatio/hypot, and times[2] feeds the third, scaled by xRatio/hypot. Example with xRatio =
     * yRatio = 1 and times {0, 10800, 10800}: the positions become 0, 70711 and 35355.
     */
    private static void setPositionsFromTimesA(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // dLen is the diagonal of the ratio box, so ratio/dLen is at most 1 in magnitude; if both
        // ratios are zero, the divisor is zero.
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((2 * times[1] - times[0] - 21600) * 1000D / 216D * yRatio / dLen)), 14));
        // Time to Position conversion, adjustment 2
        long adj1 = TypeHelper.toLong(Double.valueOf(MathHelper.round(2 * (times[1] - times[0]) * 1000D / 216D * yRatio / dLen)), 14);
        // The second position stores only the difference from the first, so positions[0] must be
        // written before this line; their sum equals adj1, which the inverse relies on.
        positions[1].setValue(adj1 - positions[0].getValue());
        // Time to Position conversion, adjustment 3
        double tDouble1 = 21600D - times[2];
        // After the next square root, sqrt(1 - tDouble2²) reduces to |21600 - times[2]| / 21600;
        // for times[2] = 10800 that is 0.5, and 0.5 · 100000 · 0.7071 rounds to 35355.
        double tDouble2 = MathHelper.sqrt(21600D * 21600D - tDouble1 * tDouble1) / 21600D;
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round(MathHelper.sqrt(1D - tDouble2 * tDouble2) * 100000D * xRatio / dLen)), 14));
    }

    /**
     * Inverts setPositionsFromTimesA: positions[0] recovers 2·times[1] - times[0], and the sum of
     * the first two positions recovers times[1] - times[0]. A zero yRatio or xRatio puts zero in a
     * divisor.
     */
    private static int[] getTimesFromPositionsA(float xRatio, float yRatio, LabelInfo[] positions)
    {
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Adjustment 1 conversion to Time
        double tDouble1 = positions[0].getValue() * dLen / yRatio * 216D / 1000D + 21600D;
        // Rebuilds times[1] - times[0] from adj1 = positions[0] + positions[1], halved because the
        // forward formula doubled it.
        double tDouble2 =
                (positions[0].getValue() + positions[1].getValue()) * dLen / yRatio * 216D / 1000D / 2D;

        int[] trTimes = new int[3];

        // (2·t1 - t0) - (t1 - t0) = t1; with positions {0, 70711} at equal ratios, tDouble1 =
        // 21600 and tDouble2 ≈ 10800, which gives times[1] = 10800.
        trTimes[1] = TypeHelper.toInt(Double.valueOf(MathHelper.round(tDouble1 - tDouble2)), 14);
        // Reads the already rounded times[1], so times[1] must be computed first; the example then
        // gives times[0] = 0.
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(trTimes[1] - tDouble2)), 14);
        // Adjustment 3 conversion to Time
        tDouble1 = MathHelper.sqrt(1D - MathHelper.pow(positions[2].getValue() * dLen / xRatio / 100000D, 2D));
        // The nested square roots reduce to |21600 - t| for the original time, so a time above
        // 21600 comes back reflected below it. A normalized position larger than 1 in magnitude
        // makes the first square root's argument negative.
        trTimes[2] = TypeHelper.toInt(Double.valueOf(MathHelper.round(21600D - MathHelper.sqrt(21600D * 21600D - tDouble1 * 21600D * (tDouble1 * 21600D)))), 14);

        return trTimes;
    }

    /**
     * Same as setPositionsFromTimesA, except that the first two adjustments scale by xRatio and
     * the third by yRatio. times[2] is also measured from 0 rather than 21600, so the third
     * position is proportional to |times[2]|.
     */
    private static void setPositionsFromTimesB(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((2 * times[1] - times[0] - 21600) * 1000D / 216D * xRatio / dLen)), 14));
        // Time to Position conversion, adjustment 2
        long adj1 = TypeHelper.toLong(Double.valueOf(MathHelper.round(2 * (times[1] - times[0]) * 1000D / 216D * xRatio / dLen)), 14);
        positions[1].setValue(adj1 - positions[0].getValue());
        // Time to Position conversion, adjustment 3
        double tDouble1 = times[2];
        // With tDouble1 = times[2], sqrt(1 - tDouble2²) reduces to |times[2]| / 21600; times[2] =
        // 5400 gives 0.25, so at equal ratios the position is round(25000 · 0.7071) = 17678.
        double tDouble2 = MathHelper.sqrt(21600D * 21600D - tDouble1 * tDouble1) / 21600D;
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round(MathHelper.sqrt(1D - tDouble2 * tDouble2) * 100000D * yRatio / dLen)), 14));
    }

    /**
     * Inverts setPositionsFromTimesB, with xRatio in the divisors for the first two adjustments
     * and yRatio for the third.
     */
    private static int[] getTimesFromPositionsB(float xRatio, float yRatio, LabelInfo[] positions)
    {
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Adjustment 1 conversion to Time
        double tDouble1 = positions[0].getValue() * dLen / xRatio * 216D / 1000D + 21600D;
        double tDouble2 =
                (positions[0].getValue() + positions[1].getValue()) * dLen / xRatio * 216D / 1000D / 2D;

        int[] trTimes = new int[3];

        trTimes[1] = TypeHelper.toInt(Double.valueOf(MathHelper.round(tDouble1 - tDouble2)), 14);
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(trTimes[1] - tDouble2)), 14);
        // Adjustment 3 conversion to Time
        tDouble1 = MathHelper.sqrt(1D - MathHelper.pow(positions[2].getValue() * dLen / yRatio / 100000D, 2D));
        // With no 21600 subtraction, the result is |times[2]| itself, so a negative time comes
        // back positive; continuing the forward example, 17678 maps back to 5400.
        trTimes[2] = TypeHelper.toInt(Double.valueOf(MathHelper.round(MathHelper.sqrt(21600D * 21600D - tDouble1 * 21600D * (tDouble1 * 21600D)))), 14);

        return trTimes;
    }

    /**
     * Combines the ratio choice of variant B with the 21600-based third adjustment of variant A.
     */
    private static void setPositionsFromTimesC(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((2 * times[1] - times[0] - 21600) * 1000D / 216D * xRatio / dLen)), 14));
        // Time to Position conversion, adjustment 2
        long adj1 = TypeHelper.toLong(Double.valueOf(MathHelper.round(2 * (times[1] - times[0]) * 1000D / 216D * xRatio / dLen)), 14);
        positions[1].setValue(adj1 - positions[0].getValue());
        // Time to Position conversion, adjustment 3
        double tDouble1 = 21600D - times[2];
        // As in variant A, the next square root yields |21600 - times[2]| / 21600, but the
        // position is scaled by yRatio instead of xRatio.
        double tDouble2 = MathHelper.sqrt(21600D * 21600D - tDouble1 * tDouble1) / 21600D;
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round(MathHelper.sqrt(1D - tDouble2 * tDouble2) * 100000D * yRatio / dLen)), 14));
    }

    /**
     * Inverts setPositionsFromTimesC; it matches getTimesFromPositionsA except that xRatio and
     * yRatio trade places in the divisors.
     */
    private static int[] getTimesFromPositionsC(float xRatio, float yRatio, LabelInfo[] positions)
    {
        double dLen = MathHelper.hypot(xRatio, yRatio);

        // Adjustment 1 conversion to Time
        double tDouble1 = positions[0].getValue() * dLen / xRatio * 216D / 1000D + 21600D;
        double tDouble2 =
                (positions[0].getValue() + positions[1].getValue()) * dLen / xRatio * 216D / 1000D / 2D;

        int[] trTimes = new int[3];

        trTimes[1] = TypeHelper.toInt(Double.valueOf(MathHelper.round(tDouble1 - tDouble2)), 14);
        // As in the other variants, times[0] depends on the rounded times[1] written just above.
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(trTimes[1] - tDouble2)), 14);
        // Adjustment 3 conversion to Time
        tDouble1 = MathHelper.sqrt(1D - MathHelper.pow(positions[2].getValue() * dLen / yRatio / 100000D, 2D));
        trTimes[2] = TypeHelper.toInt(Double.valueOf(MathHelper.round(21600D - MathHelper.sqrt(21600D * 21600D - tDouble1 * 21600D * (tDouble1 * 21600D)))), 14);

        return trTimes;
    }

    /**
     * Converts two positions with no aspect scaling: each time is position·216/1000, and times[1]
     * also gets 10800 added, so a zero second position maps to 10800. Example: positions {10000,
     * 0} give times {2160, 10800}.
     */
    private static int[] getPairTimesFromPositions(float xRatio, float yRatio, LabelInfo[] positions)
    {
        int[] trTimes = new int[2];

        // Adjustment 1 conversion to Time
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[0].getValue() / 1000.0F * 216.0F)), 14);
        // Adjustment 2 conversion to Time
        trTimes[1] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[1].getValue() / 1000.0F * 216.0F + 10800.0F)), 14);

        return trTimes;
    }

    /**
     * Inverse of getPairTimesFromPositions: subtracting 10800 before scaling maps times[1] = 10800
     * to position 0, and times[0] = 2160 becomes 10000.
     */
    private static void setPairPositionsFromTimes(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round(times[0] * 1000D / 216D)), 14));
        // Time to Position conversion, adjustment 2
        positions[1].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round((times[1] - 10800) * 1000D / 216D)), 14));
    }

    /**
     * Writes four positions in crossed order: times[3] goes to positions[0] and times[0] to
     * positions[3]. The first two are offsets below 10800, scaled by yRatio/hypot. The third is an
     * offset below 21600, scaled by xRatio/hypot, and the fourth is unscaled. The first uses
     * 2000/216, twice the usual factor, so at equal ratios times[3] = 0 gives round(100000 ·
     * 0.7071) = 70711.
     */
    private static void setQuadPositionsFromTimesA(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[3]) * 2000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 2
        positions[1].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[1]) * 1000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 3
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((21600 - times[2]) * 1000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 4
        positions[3].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round(times[0] * 1000D / 216D)), 14));
    }

    /**
     * Inverts setQuadPositionsFromTimesA, reading positions in the same crossed order. Each offset
     * is rounded before it is subtracted from 10800 or 21600. A zero xRatio or yRatio puts zero in
     * a divisor.
     */
    private static int[] getQuadTimesFromPositionsA(float xRatio, float yRatio, LabelInfo[] positions)
    {
        int[] trTimes = new int[4];

        // Adjustment 1 conversion to Time
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[3].getValue() / 1000.0F * 216.0F)), 14);
        // Adjustment 2 conversion to Time
        trTimes[1] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[1].getValue() / 1000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 3 conversion to Time
        trTimes[2] = 21600 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[2].getValue() / 1000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 4 conversion to Time
        trTimes[3] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[0].getValue() / 2000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);

        return trTimes;
    }

    /**
     * Like variant A, but the third time is measured from 0 and the fourth position from 21600, so
     * times[0] = 21600 gives positions[3] = 0.
     */
    private static void setQuadPositionsFromTimesB(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[3]) * 2000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 2
        positions[1].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[1]) * 1000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 3
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round(times[2] * 1000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 4
        positions[3].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round((21600 - times[0]) * 1000D / 216D)), 14));
    }


    /**
     * Inverts setQuadPositionsFromTimesB; 21600 is subtracted for the first time but not for the
     * third, matching the origins used going forward.
     */
    private static int[] getQuadTimesFromPositionsB(float xRatio, float yRatio, LabelInfo[] positions)
    {
        int[] trTimes = new int[4];
        // Adjustment 1 conversion to Time
        trTimes[0] = 21600 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[3].getValue() / 1000.0F * 216.0F)), 14);
        // Adjustment 2 conversion to Time
        trTimes[1] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[1].getValue() / 1000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 3 conversion to Time
        trTimes[2] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[2].getValue() / 1000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 4 conversion to Time
        trTimes[3] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[0].getValue() / 2000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);

        return trTimes;
    }

    /**
     * Variant A with the ratios swapped: the first two positions scale by xRatio/hypot and the
     * third by yRatio/hypot.
     */
    private static void setQuadPositionsFromTimesC(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[3]) * 2000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 2
        positions[1].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[1]) * 1000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 3
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((21600 - times[2]) * 1000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 4
        positions[3].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round(times[0] * 1000D / 216D)), 14));
    }

    /**
     * Inverts setQuadPositionsFromTimesC; the ratio divisors are swapped relative to
     * getQuadTimesFromPositionsA.
     */
    private static int[] getQuadTimesFromPositionsC(float xRatio, float yRatio, LabelInfo[] positions)
    {
        int[] trTimes = new int[4];
        // Adjustment 1 conversion to Time
        trTimes[0] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[3].getValue() / 1000.0F * 216.0F)), 14);
        // Adjustment 2 conversion to Time
        trTimes[1] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[1].getValue() / 1000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 3 conversion to Time
        trTimes[2] = 21600 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[2].getValue() / 1000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // Adjustment 4 conversion to Time
        trTimes[3] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[0].getValue() / 2000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);

        return trTimes;
    }

    /**
     * Variant B with xRatio and yRatio swapped in the scale factors.
     */
    private static void setQuadPositionsFromTimesD(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[3]) * 2000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 2
        positions[1].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round((10800 - times[1]) * 1000D / 216D * xRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 3
        positions[2].setValue(TypeHelper.toLong(Double.valueOf(
                MathHelper.round(times[2] * 1000D / 216D * yRatio / MathHelper.hypot(yRatio, xRatio))), 14));
        // Time to Position conversion, adjustment 4
        positions[3].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round((21600 - times[0]) * 1000D / 216D)), 14));
    }

    /**
     * Inverts setQuadPositionsFromTimesD, with xRatio dividing the two 10800-based adjustments and
     * yRatio the third.
     */
    private static int[] getQuadTimesFromPositionsD(float xRatio, float yRatio, LabelInfo[] positions)
    {
        int[] trTimes = new int[4];

        // positions[3] holds the distance from 21600, so subtracting it restores the time;
        // position 0 gives 21600.
        trTimes[0] = 21600 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[3].getValue() / 1000.0F * 216.0F)), 14);
        trTimes[1] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[1].getValue() / 1000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        trTimes[2] = TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[2].getValue() / 1000.0F * 216.0F /
                yRatio * MathHelper.hypot(xRatio, yRatio))), 14);
        // The 2000 divisor undoes the doubled forward factor: at equal ratios, position 70711
        // gives 70711 / 2000 · 216 · 1.4142 ≈ 10800, so times[3] = 0.
        trTimes[3] = 10800 - TypeHelper.toInt(Double.valueOf(MathHelper.round(positions[0].getValue() / 2000.0F * 216.0F /
                xRatio * MathHelper.hypot(xRatio, yRatio))), 14);

        return trTimes;
    }

    /**
     * Converts one time to its offset below 10800, with no aspect scaling: times[0] = 0 gives
     * 50000 and times[0] = 21600 gives -50000, so larger positions correspond to smaller times.
     */
    private static void setSinglePositionFromTimes(float xRatio, float yRatio, LabelInfo[] positions, int[] times)
    {
        // Time to Position conversion, adjustment 1
        positions[0].setValue(TypeHelper.toLong(Double.valueOf(MathHelper.round((10800 - times[0]) * 1000D / 216D)), 14));
    }
}
