package com.belvovio.editor.internal.core.api.imaging.internal.util;

import java.util.LinkedHashSet;

/**
 * int[] helpers of the image options.
 */
public final class IntArrays {
    private IntArrays() {
    }

    /**
     * The values without repeats, each kept at its first occurrence (page indices gathered from
     * several ranges: {0, 1, 2, 1, 5} gives {0, 1, 2, 5}).
     */
    public static int[] normalize(int[] values) {
        LinkedHashSet<Integer> seen = new LinkedHashSet<Integer>();
        for (int value : values) {
            seen.add(value);
        }
        int[] result = new int[seen.size()];
        int i = 0;
        for (int value : seen) {
            result[i++] = value;
        }
        return result;
    }
}
