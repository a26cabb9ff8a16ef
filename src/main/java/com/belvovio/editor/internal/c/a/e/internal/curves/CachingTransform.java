/*
 * Memoizes the double-precision color transform of the base class by input value, while float
 * input goes straight to the base class with no caching. Keys and stored results are private
 * copies, so callers may reuse or change their arrays afterwards.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachingTransform extends ColorTransform2 {
    private Map<CacheKey, double[]> cache = new HashMap<CacheKey, double[]>();

    @Override
    public void transform(float[] input, float[] output) {
        super.transform(input, output);
    }

    @Override
    public void transform(double[] input, double[] output) {
        // Keys compare with Arrays.equals on doubles, so NaN matches NaN while 0.0 and -0.0 count
        // as different keys.
        CacheKey cacheKey = new CacheKey(input);
        double[] result = cache.get(cacheKey);
        if (result == null) {
            super.transform(input, output);
            result = new double[output.length];
            System.arraycopy(output, 0, result, 0, output.length);
            cache.put(cacheKey, result);
        } else {
            // A hit copies result.length values, so output must be at least as long as it was on
            // the first call with this input.
            System.arraycopy(result, 0, output, 0, result.length);
        }
    }

    private static class CacheKey {
        public double[] values;

        private CacheKey(double[] values) {
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            if (!Arrays.equals(values, cacheKey.values)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
