/*
 * Maps ARGB colors to the index of the closest palette entry by squared distance over alpha, red,
 * green and blue, remembering each answer per color.
 */
package com.belvovio.editor.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.i.internal.resample.ColorIndexMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks for nearest color in palette
 */
public class PaletteIndexLookup extends ColorIndexMapper {

    /**
     * Not synchronized, and it grows with each distinct color looked up.
     */
    private final Map<Integer, Integer> cache = new HashMap<>();
    private final int[] palette;

    public PaletteIndexLookup(int[] palette) {
        super(palette);
        this.palette = palette;
    }

    @Override
    public int mapToIndex(int argb) {

        // Each distinct color is searched once; later lookups of the same color hit the cache.
        Integer index = cache.get(argb);
        if (index == null) {
            index = searchNearestIndex(argb);
            cache.put(argb, index);
        }

        return index;
    }

    private int searchNearestIndex(int argb) {

        int a = ((argb >> 24) & 0xFF);
        int r = ((argb >> 16) & 0xFF);
        int g = ((argb >> 8) & 0xFF);
        int b = (argb & 0xFF);

        int minDist = Integer.MAX_VALUE;
        int index = 0;

        // An exact match returns at once. Otherwise 0xFF102030 against 0xFF102033 scores 9, strict
        // < keeps the earliest entry on ties, and an empty palette yields 0.
        for (int i = 0, len = palette.length; i < len; i++) {
            final int src = palette[i];
            if (src == argb) {
                return i;
            }
            final int aDiff = ((src >>> 24) - a);
            final int rDiff = (((src >>> 16) & 0xFF) - r);
            final int gDiff = (((src >>> 8) & 0xFF) - g);
            final int bDiff = ((src & 0xFF) - b);

            final int dist = aDiff * aDiff + rDiff * rDiff + gDiff * gDiff + bDiff * bDiff;
            if (dist < minDist) {
                minDist = dist;
                index = i;
            }
        }

        return index;
    }
}
