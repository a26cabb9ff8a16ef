package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ValueComparer {

    /**
     * Compares two values
     */
    public static boolean compareNullable(Object first, Object second, boolean[] bothNull) {
        if (ReferenceHelper.referenceEquals(first, (Object) null) && ReferenceHelper.referenceEquals(second, (Object) null)) {
            bothNull[0] = true;
            return true;
        } else {
            bothNull[0] = false;
            return !ReferenceHelper.referenceEquals(first, (Object) null) && !ReferenceHelper.referenceEquals(second, (Object) null);
        }
    }

    /**
     * Determines is a coverage table default key.
     */
    public static boolean isDefaultKey(CoverageTable key) {
        if (key == null) {
            return true;
        } else if (key instanceof LongObject) {
            return ((LongObject) TypeHelper.castTo((Object) key, LongObject.class)).getValue() == LongObject.getZero().getValue();
        } else {
            return key instanceof GlyphName ? ((GlyphName) TypeHelper.castTo((Object) key, GlyphName.class)).getName().equals(GlyphName.getNotdef().getName()) : false;
        }
    }

    /**
     * gets value of bit at the specified bit number
     */
    public static boolean isBitSet(long value, int bit) {
        // Bits outside 0..63 give false instead of letting the shift wrap.
        return bit > 63 ? false : bit >= 0 && (value & (1L << bit)) != 0L;
    }

    /**
     * gets value of bit at the specified bit number of a byte
     */
    public static boolean isByteBitSet(byte value, int bit) {
        // The byte is sign-extended, so bit 7 is set for negative bytes. Bits above 7 give false,
        // and a negative bit makes the mask 0, which also gives false.
        return bit > 7 ? false : (value & (int) Math.pow(2.0D, (double) bit)) != 0;
    }

    /**
     * sets bit at specified bit number
     */
    public static long setBit(long value, int bit) {
        // Bits above 31 and negative bits leave value unchanged.
        return bit > 31 ? value : value | (long) Math.pow(2.0D, (double) bit);
    }

    /**
     * Compares two string values invariantly and ignores case
     */
    public static boolean equalsIgnoreCase(String first, String second) {
        return StringHelper.compare(first, second, true) == 0;
    }

    /**
     * Determines whether any of metrics is non-zero
     */
    public static boolean hasNonZeroMetrics(Font2 font) {
        // Only weight, family kind and serif style are checked; the other PANOSE fields are
        // ignored.
        return font.fontOperations.getWeight() != 0 || font.fontOperations.getFamilyKind() != 0 || font.fontOperations.getSerifStyle() != 0;
    }

    /**
     * Compares two floating-point numbers against given epsilon.
     * This method is fast but it has some issues when compares
     * numbers of different magnitude. Use instead isRelativelyEqual
     */
    public static boolean isEqualWithin(double first, double second, double epsilon) {
        Math.abs(first);
        Math.abs(second);
        // The comparison is strict, so a difference exactly equal to epsilon counts as unequal.
        double difference = Math.abs(first - second);
        return difference < epsilon;
    }

    /**
     * Compares two floating-point numbers against the smallest positive double.
     * This method is fast but it has some issues when compares
     * numbers of different magnitude. Use instead isRelativelyEqual
     */
    public static boolean isEqual(double first, double second) {
        Math.abs(first);
        Math.abs(second);
        double difference = Math.abs(first - second);
        // Double.MIN_VALUE is the smallest positive double, so this is true only when the
        // difference is exactly zero.
        return difference < Double.MIN_VALUE;
    }

    /**
     * Compares two floating-point numbers against given epsilon.
     * This method is less code and uses two ways. Relative way
     * compares fractional part of floating point numbers. Absolute
     * way compares whole numbers by absolute value.
     */
    public static boolean isRelativelyEqual(double first, double second, double epsilon) {
        double absFirst = Math.abs(first);
        double absSecond = Math.abs(second);
        double difference = Math.abs(first - second);

        // Exact equality is checked first so equal infinities return true, since their difference
        // is NaN.
        if (first == second) {
            return true;
        }
        // Next to zero a ratio says nothing useful, so the absolute difference is used.
        if (first == 0 || second == 0 || difference < Double.MIN_VALUE) {
            return difference < epsilon;
        } else {
            // Example: 100 and 101 give 1 / 201, about 0.005.
            return difference / (absFirst + absSecond) < epsilon;
        }
    }

    /**
     * Determines either the box is empty
     */
    public static boolean isEmptyBox(BoundingBox box) {
        // Only an all-zero box counts as empty; a zero-area box placed elsewhere does not. A null
        // box throws NullPointerException.
        return box.getXMin() == 0 && box.getXMax() == 0 && box.getYMin() == 0 && box.getYMax() == 0;
    }
}
