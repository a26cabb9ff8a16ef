package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * CMM that caches converted pixel data.
 * Once the source pixel value is converted, the source & destination pixel values will be cached
 */
public class CachedIccCmm extends com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc.IccCmm {
    /**
     * Keyed by a copy of the source pixel values. Entries are never removed, so the map grows by
     * one for each distinct input.
     */
    private Map<ConvertItem, double[]> cachedConvertedItems =
            new HashMap<CachedIccCmm.ConvertItem, double[]>();

    // Initializes a new instance of the CachedIccCmm class.
    public CachedIccCmm() {
        super();
    }

    // Initializes a new instance of the CachedIccCmm class.
    // src: the source color profile.
    // dst: the target color profile.
    public CachedIccCmm(Stream src, Stream dst) {
        super(src, dst);
    }

    // Converts the specified source.
    // src: the source pixels.
    // dst: the target destination.
    @Override
    public void apply(float[] src, float[] dst) {
        // The float overload goes straight to the base conversion and neither reads nor fills the
        // cache.
        super.apply(src, dst);
    }

    // Converts the specified source, reusing a cached result when available.
    // src: the source pixels.
    // dst: the target destination.
    @Override
    public void apply(double[] src, double[] dst) {
        ConvertItem convertItem = new ConvertItem(src);
        double[] convertResult = cachedConvertedItems.get(convertItem);
        if (convertResult == null) {
            super.apply(src, dst);
            // The result is stored as a copy, so later writes to the caller's dst array cannot
            // change the cached value.
            convertResult = new double[dst.length];
            System.arraycopy(dst, 0, convertResult, 0, dst.length);
            cachedConvertedItems.put(convertItem, convertResult);
        } else {
            // Copies back only convertResult.length values, so dst must be at least that long.
            System.arraycopy(convertResult, 0, dst, 0, convertResult.length);
        }
    }

    private static class ConvertItem {
        public double[] srcPixels;

        private ConvertItem(double[] srcPixels) {
            // The key holds its own copy so that it stays stable if the caller reuses and rewrites
            // its src array. A rewritten key would no longer be found by its hash.
            this.srcPixels = new double[srcPixels.length];
            System.arraycopy(srcPixels, 0, this.srcPixels, 0, srcPixels.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CachedIccCmm.ConvertItem that = (CachedIccCmm.ConvertItem) o;

            // Arrays.equals compares doubles by bit pattern, so NaN matches NaN, but 0.0 and -0.0
            // are different keys.
            return Arrays.equals(srcPixels, that.srcPixels);

        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(srcPixels);
        }
    }
}
