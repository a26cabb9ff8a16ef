/*
 * Builds quantizer lookup tables for the components of a JPEG scan and then turns 8x8 blocks of
 * samples into quantized coefficients. initialize must run first. It builds a scaled 64-entry
 * table per component id and copies that component's QuantizationTable into one slot per block of
 * its sampling grid. dequantize then removes the mid-level from each block and runs the two-pass
 * integer transform in idct8x8. Finally it divides each result by the scaled quantizer and writes
 * the rounded values back into the caller's arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dct2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class JpegDctDecoder {

    /**
     * Fraction bits of the fixed-point DCT_SCALE factors below; the shifts of 11 and 15 in idct8x8
     * are this value minus and plus DCT_SHIFT_2.
     */
    public static final int DCT_CONST_BITS = 13;

    public static final int DCT_SCALE_2446 = 2446;

    public static final int DCT_SCALE_3196 = 3196;

    public static final int DCT_SCALE_4433 = 4433;

    public static final int DCT_SCALE_6270 = 6270;

    public static final int DCT_SCALE_7373 = 7373;

    public static final int DCT_SCALE_9633 = 9633;

    public static final int DCT_SCALE_12299 = 12299;

    public static final int DCT_SCALE_15137 = 15137;

    public static final int DCT_SCALE_16069 = 16069;

    public static final int DCT_SCALE_16819 = 16819;

    public static final int DCT_SCALE_20995 = 20995;

    public static final int DCT_SCALE_25172 = 25172;

    /**
     * Extra bits of precision kept between the row pass and the column pass.
     */
    public static final int DCT_SHIFT_2 = 2;

    private final ScanContext frame;
    /**
     * Indexed by the component id masked to 0..255, but only four slots exist, so ids above 3
     * raise an index error in initialize.
     */
    private final int[][] quantTables = new int[4][];
    /**
     * One slot per block of the sampling grid, filled in order by initialize; ten slots bound the
     * total of horizontal times vertical sampling over all components.
     */
    private final QuantizationTable[] components =
            (QuantizationTable[]) ArrayUtils.toJavaArray(
                    ArrayUtils.createInstance(TypeHelper.getType(QuantizationTable.class), 10));
    private boolean initialized = false;

    public JpegDctDecoder(final ScanContext frame) {
        this.frame = frame;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void initialize() {
        int k = 0;
        for (ComponentSpec component : frame.getHeader().getComponents()) {
            byte componentId = component.getId();
            QuantizationTable quantTable = (QuantizationTable) frame.getTiles().get(componentId);
            // Components sharing an id reuse the first table built for it.
            if (quantTables[componentId & 0xFF] == null) {
                quantTables[componentId & 0xFF] = new int[64];
                for (int j = 0; j < 64; ++j) {
                    int[] quantValues = quantTable.getValues();
                    // Shifting by 3 multiplies the quantizer by 8, matching the factor of 8 the
                    // transform leaves in its output, so one integer division both rescales and
                    // quantizes.
                    quantTables[componentId & 0xFF][j] = quantValues[j] << (16 - 13);
                }
            }

            // k advances once per block. With 2x2 sampling on the first component and 1x1 on two
            // more, slots 0-3, 4 and 5 are filled.
            for (int y = 0; y < (component.getVerticalSampling() & 0xFF); ++y) {
                for (int x = 0; x < (component.getHorizontalSampling() & 0xFF); ++x, ++k) {
                    quantTable.copyTo(components[k]);
                }
            }
        }

        initialized = true;
    }

    public short[][] dequantize(final short[][] coefficients) {
        // Defaults to 8 bits when the scan has no reader.
        byte bitsPerSample = 8;
        if (frame.getReader() != null) {
            bitsPerSample = frame.getReader().getBitsPerChannel();
        }
        final int[][] quantTables = this.quantTables;

        for (int i = 0; i < coefficients.length; i++) {
            short[] coeffArray = coefficients[i];
            final int[] idct = new int[64];

            // Level shift by half the sample range, 128 for 8-bit and 2048 for 12-bit, which
            // centres samples on zero.
            if ((bitsPerSample & 0xFF) == 8) {
                for (int j = 0; j < 64; ++j) {
                    // The byte cast is exact for inputs 0..255, which map to -128..127.
                    idct[j] = (byte) (coeffArray[j] - 128);
                }
            } else if ((bitsPerSample & 0xFF) == 12) {
                for (int j = 0; j < 64; ++j) {
                    idct[j] = (short) (coeffArray[j] - 2048);
                }
            } else {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12-bit per sample.");
            }

            final int[] matrix = idct8x8(idct);
            // Block i uses the table id copied into slot i, so coefficients must follow the order
            // in which initialize filled the slots.
            final int[] quantLut = quantTables[components[i].getTableId() & 0xFF];

            for (int j = 0; j < 64; ++j) {
                int q = quantLut[j];
                int d = matrix[j];
                // divide by the quantizer, rounding to the nearest integer with halves away from zero
                if (d < 0) {
                    // Example: d = -200 and q = 128 (quantizer 16) give v2 = 264 and 264 / 128 =
                    // 2, stored as -2. Magnitudes below half a quantizer give 0.
                    int v2 = (-d) + (q >> 1);
                    int v3 = v2 >= q ? v2 / q : 0;
                    coeffArray[j] = (short) ((-1) * v3);
                } else {
                    int v2 = d + (q >> 1);
                    int v3 = v2 >= q ? v2 / q : 0;
                    coeffArray[j] = (short) v3;
                }
            }
        }

        return coefficients;
    }

    /**
     * Works in place on the 64-entry row-major block and returns the same array. For a flat block
     * of 72s, the row DC is 8*72<<2 = 2304 and the other outputs are 0. The column DC is then
     * 8*2304 shifted down 2 = 4608, and dequantize turns that into (4608 + 64) / 128 = 36.
     */
    private static int[] idct8x8(final int[] matrix) {
        int matrixAt = 0;
        int b1, b3, b4, b6, b7;
        // Pass 1: process rows, results are scaled up by DCT_SHIFT_2 bits.
        for (int i = 7; i >= 0; --i) {
            // Sums and differences of mirrored pairs split each row into even and odd halves.
            int a0 = matrix[matrixAt + 0] + matrix[matrixAt + 7];
            int a7 = matrix[matrixAt + 0] - matrix[matrixAt + 7];
            int a1 = matrix[matrixAt + 1] + matrix[matrixAt + 6];
            int a6 = matrix[matrixAt + 1] - matrix[matrixAt + 6];
            int a2 = matrix[matrixAt + 2] + matrix[matrixAt + 5];
            int a5 = matrix[matrixAt + 2] - matrix[matrixAt + 5];
            int a3 = matrix[matrixAt + 3] + matrix[matrixAt + 4];
            int a4 = matrix[matrixAt + 3] - matrix[matrixAt + 4];

            // even part
            b4 = a0 + a3;
            b6 = a0 - a3;
            b7 = a1 + a2;
            b1 = a1 - a2;

            // The DC and middle outputs need no multiply, so they are only shifted up to the 2-bit
            // scale that the rounded products keep.
            matrix[matrixAt + 0] = (b4 + b7) << DCT_SHIFT_2;
            matrix[matrixAt + 4] = (b4 - b7) << DCT_SHIFT_2;
            int z1 = (b1 + b6) * DCT_SCALE_4433;
            matrix[matrixAt + 2] = ArithmeticUtils.roundShift(z1 + b6 * DCT_SCALE_6270, 11);
            matrix[matrixAt + 6] = ArithmeticUtils.roundShift(z1 + b1 * -DCT_SCALE_15137, 11);

            // odd part
            b4 = a4 + a7;
            b6 = a5 + a6;
            b7 = a4 + a6;
            b3 = a5 + a7;

            z1 = (b7 + b3) * DCT_SCALE_9633;
            a4 *= DCT_SCALE_2446;
            a5 *= DCT_SCALE_16819;
            a6 *= DCT_SCALE_25172;
            a7 *= DCT_SCALE_12299;
            b4 *= -DCT_SCALE_7373;
            b6 *= -DCT_SCALE_20995;
            b7 *= -DCT_SCALE_16069;
            b3 *= -DCT_SCALE_3196;

            // z1 is added to both b7 and b3, so it reaches all four odd outputs.
            b7 += z1;
            b3 += z1;

            matrix[matrixAt + 7] = ArithmeticUtils.roundShift(a4 + b4 + b7, 11);
            matrix[matrixAt + 5] = ArithmeticUtils.roundShift(a5 + b6 + b3, 11);
            matrix[matrixAt + 3] = ArithmeticUtils.roundShift(a6 + b6 + b7, 11);
            matrix[matrixAt + 1] = ArithmeticUtils.roundShift(a7 + b4 + b3, 11);

            matrixAt += 8;
        }

        // Pass 2: process columns and remove the extra scaling of pass 1.
        int columnAt = 0;
        // Pass 2 walks columns: offsets 8 apart step down one column, and columnAt moves one
        // column right per iteration.
        for (int i = 7; i >= 0; --i) {
            int a0 = matrix[columnAt + 0] + matrix[columnAt + 56];
            int a7 = matrix[columnAt + 0] - matrix[columnAt + 56];
            int a1 = matrix[columnAt + 8] + matrix[columnAt + 48];
            int a6 = matrix[columnAt + 8] - matrix[columnAt + 48];
            int a2 = matrix[columnAt + 16] + matrix[columnAt + 40];
            int a5 = matrix[columnAt + 16] - matrix[columnAt + 40];
            int a3 = matrix[columnAt + 24] + matrix[columnAt + 32];
            int a4 = matrix[columnAt + 24] - matrix[columnAt + 32];

            // even part
            b4 = a0 + a3;
            b6 = a0 - a3;
            b7 = a1 + a2;
            b1 = a1 - a2;

            // Shifting down by DCT_SHIFT_2 removes the pass-1 scale, leaving outputs at 8 times
            // the true transform value.
            matrix[columnAt + 0] = ArithmeticUtils.roundShift(b4 + b7, DCT_SHIFT_2);
            matrix[columnAt + 32] = ArithmeticUtils.roundShift(b4 - b7, DCT_SHIFT_2);
            int z1 = (b1 + b6) * DCT_SCALE_4433;
            matrix[columnAt + 16] = ArithmeticUtils.roundShift(z1 + b6 * DCT_SCALE_6270, 15);
            matrix[columnAt + 48] = ArithmeticUtils.roundShift(z1 + b1 * -DCT_SCALE_15137, 15);

            // odd part
            b4 = a4 + a7;
            b6 = a5 + a6;
            b7 = a4 + a6;
            b3 = a5 + a7;

            z1 = (b7 + b3) * DCT_SCALE_9633;
            a4 *= DCT_SCALE_2446;
            a5 *= DCT_SCALE_16819;
            a6 *= DCT_SCALE_25172;
            a7 *= DCT_SCALE_12299;
            b4 *= -DCT_SCALE_7373;
            b6 *= -DCT_SCALE_20995;
            b7 *= -DCT_SCALE_16069;
            b3 *= -DCT_SCALE_3196;

            b7 += z1;
            b3 += z1;

            // The odd outputs reuse the pass-1 products but shift by 15, dropping both the
            // fraction bits and the pass-1 scale.
            matrix[columnAt + 56] = ArithmeticUtils.roundShift(a4 + b4 + b7, 15);
            matrix[columnAt + 40] = ArithmeticUtils.roundShift(a5 + b6 + b3, 15);
            matrix[columnAt + 24] = ArithmeticUtils.roundShift(a6 + b6 + b7, 15);
            matrix[columnAt + 8] = ArithmeticUtils.roundShift(a7 + b4 + b3, 15);

            columnAt++;
        }

        return matrix;
    }
}
