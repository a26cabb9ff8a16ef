package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2;

/**
 * Array wrapper with floating point value comparison for use as a hash table or
 * dictionary key.
 */
class DoubleArrayKey {
    private double[] values;

    /**
     * Creates a new instance of the DoubleArrayKey class, wrapping a copy of the
     * specified array.
     *
     * @param values
     *            The array to wrap.
     */
    public DoubleArrayKey(double[] values) {
        // hashCode and equals read this array on every call, so its contents must not change while
        // the key is stored in a hash table, or the entry can no longer be found.
        this.values = ArrayHelper2.copyArray(values);
    }

    /**
     * Compares this instance with another object and determines whether they are
     * equal.
     *
     * @param obj
     *            The object to compare to this instance.
     * @return True if the specified object is equal to this instance; otherwise,
     *         false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Both objects must report the same ReferenceHelper.getType, which also guarantees the
        // cast below succeeds.
        if ((obj == null) || (ReferenceHelper.getType(this) != ReferenceHelper.getType(obj))) {
            return false;
        }
        DoubleArrayKey other = ((DoubleArrayKey) (obj));
        // Equality and hashValues both work on the toInt64 result of each element, so keys that
        // compare equal always hash alike.
        return valuesEqual(this.values, other.values);
    }

    /**
     * Gets a hash code for this object.
     *
     * @return A hash code for this object.
     */
    @Override
    public int hashCode() {
        return hashValues(this.values);
    }

    /**
     * Returns a hash code based on the elements of an array of 64-bit
     * floating-point numbers.
     *
     * @param values
     *            An array whose elements' hash code is to be returned.
     * @return The hash code for the values in the array.
     */
    public static int hashValues(double[] values) {
        if (values == null) {
            return 0;
        }
        // A null array hashes to 0 and an empty one to 1. Each element folds its 64-bit value into
        // 32 bits and is mixed in with factor 31.
        int hash = 1;
        for (int i = 0; i < values.length; ++i) {{
            long value = ByteConverter2.toInt64((double)values[i]);
            hash = (31 * hash) + (((int)(value ^ (value >> 32))));
        }
}
        return hash;
    }

    /**
     * Compares two arrays of 64-bit floating-point numbers.
     *
     * @param value1
     *            One array for comparison.
     * @param value2
     *            The other array for comparison.
     * @return True if the arrays match exactly; otherwise false.
     */
    public static boolean valuesEqual(double[] value1, double[] value2) {
        // The same reference, including both null, counts as equal.
        if (value1 == value2) {
            return true;
        }
        if ((value1 == null) || (value2 == null)) {
            return false;
        }
        if (value1.length != value2.length) {
            return false;
        }
        // Elements are compared through their toInt64 values rather than with ==, matching
        // hashValues.
        for (int i = 0; i < value1.length; ++i) {
            long longElement1 = ByteConverter2.toInt64((double)value1[i]);
            long longElement2 = ByteConverter2.toInt64((double)value2[i]);
            if (longElement1 != longElement2) {
                return false;
            }
        }
        return true;
    }
}
