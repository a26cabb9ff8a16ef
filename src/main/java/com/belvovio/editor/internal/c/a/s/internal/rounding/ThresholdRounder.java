/*
 * Coordinate rounder that maps X and Y to a whole number, using a cut-off slightly above one half
 * instead of 0.5.
 */
package com.belvovio.editor.internal.c.a.s.internal.rounding;

import com.belvovio.editor.internal.presentation.internal.geometry.CoordinateRounder;

public class ThresholdRounder implements CoordinateRounder {
    @Override
    public double roundX(double x) {
        return this.roundUpAboveThreshold(x);
    }

    @Override
    public double roundY(double y) {
        return this.roundUpAboveThreshold(y);
    }

    // Rounds down unless the fractional part exceeds the threshold.
    public double roundUpAboveThreshold(double value) {
        double floor = Math.floor(value);
        // 2.5 has fraction 0.5, which is at most 0.531176, so it becomes 2. 2.6 becomes 3. -1.4
        // has floor -2 and fraction 0.6, so it becomes -1.
        return value - floor <= 0.531176D ? floor : floor + 1.0D;
    }
}
