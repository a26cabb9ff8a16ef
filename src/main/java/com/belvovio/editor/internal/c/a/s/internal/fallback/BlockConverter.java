package com.belvovio.editor.internal.c.a.s.internal.fallback;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;

/**
 * Forward DCT of one 8x8 block of samples for the quantization statistics: the samples (row by
 * row) are level shifted by 128 and transformed with the JPEG DCT, F(u, v) = C(u) C(v) / 4 * sum
 * f(x, y) cos((2x + 1) u pi / 16) cos((2y + 1) v pi / 16); the 64 coefficients are returned in
 * zigzag order, unquantized.
 */
public class BlockConverter {
    /**
     * COSINES[u][x] = C(u) / 2 * cos((2x + 1) u pi / 16), C(0) = 1 / sqrt(2), else 1.
     */
    private static final double[][] COSINES = new double[8][8];

    static {
        for (int u = 0; u < 8; u++) {
            double c = u == 0 ? Math.sqrt(0.5) : 1.0;
            for (int x = 0; x < 8; x++) {
                COSINES[u][x] = c * Math.cos((2 * x + 1) * u * Math.PI / 16.0) / 2.0;
            }
        }
    }

    private final double[] rows = new double[64];

    public double[] convert(short[] samples) {
        // rows: rows[y * 8 + u] = sum over x
        for (int y = 0; y < 8; y++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int x = 0; x < 8; x++) {
                    sum += COSINES[u][x] * (samples[y * 8 + x] - 128);
                }
                rows[y * 8 + u] = sum;
            }
        }
        // columns, stored at the zigzag position of the natural index v * 8 + u
        double[] result = new double[64];
        double[] natural = new double[64];
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int y = 0; y < 8; y++) {
                    sum += COSINES[v][y] * rows[y * 8 + u];
                }
                natural[v * 8 + u] = sum;
            }
        }
        for (int k = 0; k < 64; k++) {
            result[k] = natural[ZigZagOrder.order[k]];
        }
        return result;
    }
}
