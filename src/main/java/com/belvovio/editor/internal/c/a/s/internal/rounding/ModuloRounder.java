/*
 * Snaps X to multiples of 0.125 and Y to multiples of 0.25. A value rounds up to the next
 * multiple, except that a value less than 0.002 above a multiple drops to that multiple.
 */
package com.belvovio.editor.internal.c.a.s.internal.rounding;

import com.belvovio.editor.internal.presentation.internal.geometry.CoordinateRounder;

class ModuloRounder implements CoordinateRounder {
    @Override
    public double roundX(double x) {
        return this.roundToStep(x, 0.125D);
    }

    @Override
    public double roundY(double y) {
        return this.roundToStep(y, 0.25D);
    }

    public double roundToStep(double value, double step) {
        double epsilon = 0.002D;
        double threshold = step - epsilon;
        double remainder = value % step;
        // Java's % keeps the dividend's sign, so negatives need their own branch. With step 0.125,
        // -1.3 has remainder -0.05 and becomes -1.25. For -1.249 the remainder is -0.124, which
        // reaches the threshold, so it also becomes -1.25.
        if (value < 0.0D) {
            return Math.abs(remainder) < threshold ? value - remainder : value - step - remainder;
        } else {
            // 1.3 has remainder 0.05 and becomes 1.375. 1.2505 has remainder 0.0005 and drops to
            // 1.25. Exact multiples come back unchanged.
            return remainder < epsilon ? value - remainder : value + step - remainder;
        }
    }
}
