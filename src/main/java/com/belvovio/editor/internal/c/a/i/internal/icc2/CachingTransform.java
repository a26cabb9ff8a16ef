/*
 * Memoizes the double-precision pixel transform inherited from ColorTransform2. Each distinct
 * source pixel runs through the profile chain once, and later calls with equal values copy the
 * stored result. The float overload goes straight to the parent and is not cached. Each distinct
 * source pixel adds an entry that stays for the object's lifetime.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachingTransform extends ColorTransform2
{
    // Results of the double precision transform, keyed by a copy of the source pixel
    private Map<ArrayKey, double[]> values = new HashMap<ArrayKey, double[]>();

    public CachingTransform()
    {
        super();
    }

    public CachingTransform(Stream first, Stream second)
    {
        super(first, second);
    }

    @Override
    public void transform(float[] srcPixel, float[] dstPixel)
    {
        super.transform(srcPixel, dstPixel);
    }

    @Override
    public void transform(double[] srcPixel, double[] dstPixel)
    {
        // The key copies srcPixel, so a caller that reuses and refills the same array cannot
        // change a stored key's hash. Arrays.equals on doubles compares bit patterns, so 0.0 and
        // -0.0 give different keys.
        ArrayKey key = new ArrayKey(srcPixel);

        double[] cached = values.get(key);

        if (cached == null)
        {
            super.transform(srcPixel, dstPixel);
            // The cache stores a copy, so later writes by the caller to dstPixel leave it intact.
            double[] copy = new double[dstPixel.length];
            System.arraycopy(dstPixel, 0, copy, 0, dstPixel.length);
            values.put(key, copy);
        }
        else
        {
            System.arraycopy(cached, 0, dstPixel, 0, cached.length);
        }
    }

    private static class ArrayKey
    {
        public double[] values;

        private ArrayKey(double[] srcValues)
        {
            values = new double[srcValues.length];
            System.arraycopy(srcValues, 0, values, 0, srcValues.length);
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            ArrayKey arrayKey = (ArrayKey)o;

            return Arrays.equals(values, arrayKey.values);
        }

        @Override
        public int hashCode()
        {
            return Arrays.hashCode(values);
        }
    }
}
