/*
 * Holds two public static decoder tables: a fixed offset list, and a three-level integer matrix
 * loaded from a bundled resource when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.quantizer;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.resources.ResourceLoader;

public final class QuantizerTables {

    public static int[] offsets =
            {
                    0, 16, 80, 336, 336, 1360, 1392, 1424, 1552, 1680,
                    2192, 336, 336, 2704, 2768, 2832, 3088, 1680, 2192
            };

    public static int[][][] quantizerMatrix = (int[][][]) ResourceLoader.load("avif_Quantizer_Matrix.dat");

    private QuantizerTables() {
    }
}
