/*
 * Returns Arrays.hashCode of the array contents, widened to long; a null array gives 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import java.util.Arrays;

public class ShortArrayHasher {
    public static long hash(short[] data) {
        return Arrays.hashCode(data);
    }
}
