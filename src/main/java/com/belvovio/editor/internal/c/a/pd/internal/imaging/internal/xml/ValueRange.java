/*
 * Immutable closed interval [min, max] with min strictly below max. It supports inclusive
 * membership, clamping, and linear remapping of a value from one range into another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class ValueRange {
    public final double min;
    public final double max;

    public ValueRange(double min, double max) {
        // Rejecting equal bounds keeps getLength positive, so remapValue never divides by zero.
        if (min >= max)
            throw new ArgumentOutOfRangeException("min", "Minimum must be less than maximum");

        this.min = min;
        this.max = max;
    }

    public final double getLength() {
        return max - min;
    }

    public static ValueRange createByteRange() {
        return new ValueRange(0, 255);
    }

    public static ValueRange createUnitRange() {
        return new ValueRange(0, 1);
    }

    /**
     * The value's relative position t is carried across linearly. For example, 127.5 in the byte
     * range 0..255 gives t=0.5, which maps to 0.5 in the unit range. Values outside valueBand
     * throw instead of being extrapolated.
     */
    public static double remapValue(double value, ValueRange valueBand, ValueRange newBand) {
        if (valueBand == null) throw new ArgumentNullException("valueBand");
        if (newBand == null) throw new ArgumentNullException("newBand");
        if (!valueBand.contains(value)) throw new ArgumentOutOfRangeException("value");

        double t = (value - valueBand.min) / valueBand.getLength();
        return newBand.min + newBand.getLength() * t;
    }

    public final boolean contains(double value) {
        return value >= min && value <= max;
    }

    /**
     * Out-of-range values snap to the nearer bound, so clamping 300 against the byte range gives
     * 255 and clamping -4 gives 0.
     */
    public final double clamp(double value) {
        if (contains(value)) {
            return value;
        }

        return value < min ? min : max;
    }
}
