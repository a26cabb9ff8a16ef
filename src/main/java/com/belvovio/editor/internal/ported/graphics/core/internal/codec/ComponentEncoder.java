package com.belvovio.editor.internal.ported.graphics.core.internal.codec;

import com.belvovio.editor.internal.jpeg.QuantizationTable;

/**
 * Turns the coefficients of one 8x8 block (natural order) into samples: dequantize with the
 * component's table, separable inverse DCT, level shift and clamp to the sample range; 12-bit
 * samples are returned as their high 8 bits.
 */
public class ComponentEncoder {
    /**
     * COSINES[x][u] = C(u) / 2 * cos((2x + 1) u pi / 16), C(0) = 1 / sqrt(2), else 1.
     */
    private static final float[][] COSINES = new float[8][8];

    static {
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                double c = u == 0 ? Math.sqrt(0.5) : 1.0;
                COSINES[x][u] = (float) (c * Math.cos((2 * x + 1) * u * Math.PI / 16.0) / 2.0);
            }
        }
    }

    private final QuantizationTable table;
    private final int precision;

    public ComponentEncoder(QuantizationTable table, int precision) {
        this.table = table;
        this.precision = precision;
    }

    /**
     * Decodes the block of the component with the given id (the id only names the block's
     * component; the table was bound by the factory).
     */
    public byte[] encode(short[] coefficients, int componentId) {
        float[] rows = new float[64];
        for (int v = 0; v < 8; v++) {
            for (int x = 0; x < 8; x++) {
                float sum = 0f;
                float[] cos = COSINES[x];
                for (int u = 0; u < 8; u++) {
                    int c = coefficients[v * 8 + u];
                    if (c != 0) {
                        sum += cos[u] * c * table.values[v * 8 + u];
                    }
                }
                rows[v * 8 + x] = sum;
            }
        }
        int shift = 1 << (precision - 1);
        int max = (1 << precision) - 1;
        byte[] samples = new byte[64];
        for (int y = 0; y < 8; y++) {
            float[] cos = COSINES[y];
            for (int x = 0; x < 8; x++) {
                float sum = 0f;
                for (int v = 0; v < 8; v++) {
                    sum += cos[v] * rows[v * 8 + x];
                }
                int sample = Math.round(sum) + shift;
                if (sample < 0) {
                    sample = 0;
                } else if (sample > max) {
                    sample = max;
                }
                samples[y * 8 + x] = (byte) (precision == 8 ? sample : sample >> 4);
            }
        }
        return samples;
    }
}
