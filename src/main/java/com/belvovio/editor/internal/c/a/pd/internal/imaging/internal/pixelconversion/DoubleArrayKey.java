/*
 * Lets a double array serve as a hash key by its contents. The constructor stores the result of
 * ArrayHelper2.cloneArray. equals and hashCode hand off to the two static helpers, and both
 * helpers read each element through its 64-bit pattern from BitConverter2.doubleToInt64Bits, so
 * arrays that test equal also hash equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

class DoubleArrayKey
{
    private double[] values;

    public DoubleArrayKey(double[] values)
    {
        this.values = ArrayHelper2.cloneArray(values);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // An object with a different type, as reported by TypeResolver, returns false before the
        // cast below, so the cast never sees a foreign object.
        if (obj == null || TypeResolver.getTypeOf(this) != TypeResolver.getTypeOf(obj))
        {
            return false;
        }
        DoubleArrayKey other = (DoubleArrayKey) obj;
        return arraysEqual(this.values, other.values);
    }

    @Override
    public int hashCode()
    {
        return computeHash(values);
    }

    /**
     * A null array hashes to 0 and an empty one to 1. Each element folds the high and low 32 bits
     * of its pattern together and is mixed in with the multiply-by-31 step, so element order
     * changes the result.
     */
    public static int computeHash(double[] arr)
    {
        if (arr == null)
        {
            return 0;
        }
        int result = 1;
        for (int value = 0; value < arr.length; value++)
        {
            double element = arr[value];
            long bits = BitConverter2.doubleToInt64Bits(element);
            result = 31 * result + (int) (bits ^ (bits >> 32));
        }
        return result;
    }

    /**
     * The same reference or two nulls count as equal; one null or a length mismatch does not.
     */
    public static boolean arraysEqual(double[] a, double[] b)
    {
        if (a == b)
        {
            return true;
        }
        if (a == null || b == null || a.length != b.length)
        {
            return false;
        }
        for (int i = 0; i < a.length; i++)
        {
            if (BitConverter2.doubleToInt64Bits(a[i]) != BitConverter2.doubleToInt64Bits(b[i]))
            {
                return false;
            }
        }
        return true;
    }
}
