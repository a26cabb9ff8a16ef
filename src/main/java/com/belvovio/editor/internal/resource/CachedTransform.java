/*
 * Memoizes the double-array transform by input contents; the float overload calls the base
 * transform without caching.
 */
package com.belvovio.editor.internal.resource;

import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple caching wrapper around the Transform class.
 */
public class CachedTransform extends ColorTransform2 {
    /**
     * A map to cache the transformations.
     */
    private Map<ArrayKey, double[]> cache = new HashMap<>();

    @Override
    public void transform(float input[], float output[]) {
        super.transform(input, output); 
    }

    @Override
    public void transform(double input[], double output[]) {
        ArrayKey key = new ArrayKey(input);
        double[] cached = cache.get(key);
        if (cached == null) {
            super.transform(input, output);
            cached = new double[output.length];
            System.arraycopy(output, 0, cached, 0, output.length);
            cache.put(key, cached);
        } else {
            // On a hit, output must hold at least as many elements as the first stored result.
            System.arraycopy(cached, 0, output, 0, cached.length);
        }
    }

    /**
     * A helper class to create an array-like key for the HashMap.
     */
    private static class ArrayKey {
        public double[] values;

        private ArrayKey(double[] values) {
            // Copying the input keeps the key's hash stable when the caller later refills its
            // array.
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            ArrayKey arrayKey = (ArrayKey) o;
            // Arrays.equals compares doubles by bit pattern, so NaN matches NaN while 0.0 and -0.0
            // are different keys.
            return Arrays.equals(values, arrayKey.values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
