/*
 * Memoizes the double path of ColorTransform2. The first transformDouble call for a given set of
 * source values runs the profile chain and stores a copy of the result, and later calls with equal
 * values copy that result out. The float path is not cached.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachedColorTransform extends ColorTransform2 {
    private static class ArrayKey {
        public double[] key;

        private ArrayKey(double[] key) {
            // Copying means later writes to the caller's srcPixel cannot change a key already in
            // the map.
            this.key = new double[key.length];
            System.arraycopy(key, 0, this.key, 0, key.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ArrayKey arrayKey = (ArrayKey) o;
            return Arrays.equals(key, arrayKey.key);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(key);
        }
    }
    private Map<ArrayKey, double[]> cache = new HashMap<ArrayKey, double[]>();

    @Override
    public void transform(float[] srcPixel, float[] dstPixel) {
        super.transform(srcPixel, dstPixel);
    }

    @Override
    public void transformDouble(double[] srcPixel, double[] dstPixel) {
        ArrayKey key = new ArrayKey(srcPixel);
        double[] cv = cache.get(key);
        if(cv == null)
        {
            //compute
            super.transformDouble(srcPixel, dstPixel);
            // The cached array is a copy, so a caller that reuses dstPixel cannot alter the stored
            // entry.
            double[] newCachedArray = new double[dstPixel.length];
            System.arraycopy(dstPixel, 0, newCachedArray, 0, dstPixel.length);
            cache.put(key, newCachedArray);
        }
        else
        {
            System.arraycopy(cv, 0, dstPixel, 0, cv.length);
        }
    }
}
