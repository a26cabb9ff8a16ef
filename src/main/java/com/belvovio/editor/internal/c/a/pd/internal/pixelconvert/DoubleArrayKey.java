/*
 * Wraps a copied double array for use as a hash key compared element by element; equals and
 * hashCode both read each element through BitConverter2.doubleToInt64Bits, so equal keys always
 * hash alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 Key that wraps a {@code double[]} for use as a dictionary key, comparing by value.
 */
class DoubleArrayKey {
    private double[] values;

    /**
     Creates a new {@code DoubleArrayKey} instance.

     @param dVals Source double array to wrap.
     */
    public DoubleArrayKey(double[] dVals) {
        // Cloning keeps the key's contents fixed even if the caller later changes its array; a
        // null argument throws NullPointerException.
        this.values = dVals.clone();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && RuntimeTypes.typeOf(this) == RuntimeTypes.typeOf(other)) {
            DoubleArrayKey otherKey = (DoubleArrayKey) other;
            return valuesEqual(this.values, otherKey.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return hashValues(this.values);
    }

    public static int hashValues(double[] values) {
        if (values == null) {
            return 0;
        } else {
            int result = 1;

            for (int i = 0; i < values.length; ++i) {
                long bits = BitConverter2.doubleToInt64Bits(values[i]);
                // Folds each 64-bit pattern into an int by XORing its upper half into the lower;
                // mixing in order makes {a, b} and {b, a} usually differ, and an empty array
                // hashes to 1.
                int element = (int) (bits ^ bits >> 32);
                result = 31 * result + element;
            }

            return result;
        }
    }

    public static boolean valuesEqual(double[] values0, double[] values1) {
        if (values0 == values1) {
            return true;
        } else if (values0 != null && values1 != null && values0.length == values1.length) {
            for (int i = 0; i < values0.length; ++i) {
                long bits0 = BitConverter2.doubleToInt64Bits(values0[i]);
                long bits1 = BitConverter2.doubleToInt64Bits(values1[i]);
                // Elements are compared by exact bit pattern, not with ==.
                if (bits0 != bits1) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
