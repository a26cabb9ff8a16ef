/*
 * Coordinate rounder that applies the same half-step snap to X and Y.
 */
package com.belvovio.editor.internal.c.a.s.internal.rounding;

import com.belvovio.editor.internal.presentation.internal.geometry.CoordinateRounder;

public class HalfStepRounder implements CoordinateRounder {
    @Override
    public double roundX(double x) {
        return this.roundHalfStep(x);
    }

    @Override
    public double roundY(double y) {
        return this.roundHalfStep(y);
    }

    // Snaps values slightly above the half step back to the half step.
    public double roundHalfStep(double value) {
        double floor = Math.floor(value);
        double decimal = value - floor;
        // Only fractions in (0.5, 0.531176] collapse: 3.52 becomes 3.5. Values such as 3.5 and 3.6
        // are returned untouched.
        return 0.5D < decimal && decimal <= 0.531176D ? floor + 0.5D : value;
    }
}
