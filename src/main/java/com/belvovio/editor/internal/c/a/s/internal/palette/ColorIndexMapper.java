/*
 * Maps a packed 32-bit color to the index of the nearest entry in a fixed palette and memoizes
 * each answer per distinct input color. Nearness is the sum of squared differences over all four
 * bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.palette;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ColorPaletteMatcher;

import java.util.HashMap;
import java.util.Map;

public class ColorIndexMapper extends ColorPaletteMatcher {

    /**
     * Grows by one entry for each distinct color looked up; a hit skips the palette scan.
     */
    private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();
    private final int[] colors;

    public ColorIndexMapper(int[] colors) {
        super(colors);
        this.colors = colors;
    }

    @Override
    public int findNearest(int color) {
        Integer index = this.cache.get(color);
        if (index == null) {
            index = this.findNearestIndex(color);
            this.cache.put(color, index);
        }
        return index;
    }

    /**
     * Scans in palette order, returns at once on an exact match, and stops adding channels once a
     * partial sum reaches the best so far. Ties keep the earlier index, and an empty palette gives
     * 0. For 0xFF101010 against {0xFF000000, 0xFFFFFFFF}, entry 0 scores 768, and entry 1 is
     * dropped after one channel at 239 squared.
     */
    private int findNearestIndex(int color) {
        int b = (color >> 24) & 0xff;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int bb = color & 0xff;

        int bestIndex = 0;
        int bestDistance = Integer.MAX_VALUE;

        int index = 0;
        for (int i : this.colors) {
            if (i == color) {
                bestIndex = index;
                break;
            }
            int t = (((i >> 16) & 0xff) - r);
            int distance = t * t;
            if (distance < bestDistance) {
                t = (((i >> 8) & 0xff) - g);
                distance += t * t;
                if (distance < bestDistance) {
                    t = ((i & 0xff) - bb);
                    distance += t * t;
                    if (distance < bestDistance) {
                        t = ((i >>> 24) - b);
                        distance += t * t;
                        if (distance < bestDistance) {
                            bestIndex = index;
                            bestDistance = distance;
                        }
                    }
                }
            }
            index++;
        }
        return bestIndex;
    }
}
