package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.QuantTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;

/**
 * Turns the 8x8 sample blocks of one scan's MCU into quantized coefficients: level shift, forward
 * integer DCT (whose output is 8 times the coefficient), then division by the quantizer values,
 * which carry the same factor of 8. One instance per scan; prepare runs while the frame's current
 * scan is that scan.
 */
public class Quantizer {

    private static final int CONST_BITS = 13;

    private static final int PASS1_BITS = 2;

    private final EncoderState frame;

    /** One 64-entry table per quantization table id, quantizer values times 8. */
    private final int[][] quantTables = new int[4][];

    /** Quantization table id of each block of the MCU, in block order. */
    private final int[] blockTables = new int[10];

    /** Set when the scan has one component: all its blocks use the same table. */
    private int singleTable = -1;

    private boolean prepared;

    public Quantizer(EncoderState frame) {
        this.frame = frame;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Must run before quantize. Blocks are numbered per scan component in scan order, vertical
     * times horizontal sampling each: a 2x2 component followed by two 1x1 components fills entries
     * 0-3, 4 and 5. A table already built for an id is kept.
     */
    public void prepare() {
        ScanHeader scan = frame.getCurrentScan();
        FrameHeader[] components = frame.getFrameHeader().getComponents();
        int k = 0;
        for (int index : scan.componentIds) {
            FrameHeader component = components[index];
            int tableId = component.getTransform() & 0xFF;
            if (quantTables[tableId] == null) {
                QuantTable table = frame.getQuantTables().get_Item((byte) tableId);
                quantTables[tableId] = new int[64];
                for (int j = 0; j < 64; ++j) {
                    // Shifting by 16 - 13 = 3 multiplies by 8, cancelling the factor of 8 left in
                    // the transform output.
                    quantTables[tableId][j] = table.values[j] << (16 - CONST_BITS);
                }
            }

            if (scan.componentIds.length == 1) {
                singleTable = tableId;
                break;
            }

            int blocks = (component.getComponentLowNibble() & 0xFF) * (component.getComponentHighNibble() & 0xFF);
            for (int b = 0; b < blocks; ++b, ++k) {
                blockTables[k] = tableId;
            }
        }

        prepared = true;
    }

    /**
     * Each block must hold 64 samples and is overwritten in place with its quantized coefficients
     * (natural order). Precisions other than 8 or 12 throw NotSupportedException.
     */
    public short[][] quantize(short[][] blocks) {
        int bitsPerSample = frame.getFrameHeader().getPrecision() & 0xFF;

        for (int i = 0; i < blocks.length; i++) {
            short[] block = blocks[i];
            int[] data = new int[64];

            if (bitsPerSample == 8) {
                for (int j = 0; j < 64; ++j) {
                    data[j] = (byte) (block[j] - 128);
                }
            } else if (bitsPerSample == 12) {
                for (int j = 0; j < 64; ++j) {
                    data[j] = (short) (block[j] - 2048);
                }
            } else {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12-bit per sample.");
            }

            int[] matrix = forwardDct(data);
            int[] quantLut = quantTables[singleTable >= 0 ? singleTable : blockTables[i]];

            for (int j = 0; j < 64; ++j) {
                int q = quantLut[j];
                int d = matrix[j];
                // divide by the quantizer, rounding to the nearest integer with halves away from zero
                if (d < 0) {
                    int v = (-d) + (q >> 1);
                    block[j] = (short) -(v >= q ? v / q : 0);
                } else {
                    int v = d + (q >> 1);
                    block[j] = (short) (v >= q ? v / q : 0);
                }
            }
        }

        return blocks;
    }

    /**
     * Integer forward DCT of the 64 values in place, rows then columns. A flat block of v gives 64v
     * at index 0, which is 8 times its DC coefficient.
     */
    private static int[] forwardDct(int[] matrix) {
        int at = 0;
        int b1, b3, b4, b6, b7;
        // Pass 1: rows, results scaled up by PASS1_BITS.
        for (int i = 7; i >= 0; --i) {
            int a0 = matrix[at] + matrix[at + 7];
            int a7 = matrix[at] - matrix[at + 7];
            int a1 = matrix[at + 1] + matrix[at + 6];
            int a6 = matrix[at + 1] - matrix[at + 6];
            int a2 = matrix[at + 2] + matrix[at + 5];
            int a5 = matrix[at + 2] - matrix[at + 5];
            int a3 = matrix[at + 3] + matrix[at + 4];
            int a4 = matrix[at + 3] - matrix[at + 4];

            b4 = a0 + a3;
            b6 = a0 - a3;
            b7 = a1 + a2;
            b1 = a1 - a2;

            matrix[at] = (b4 + b7) << PASS1_BITS;
            matrix[at + 4] = (b4 - b7) << PASS1_BITS;
            int z1 = (b1 + b6) * 4433;
            matrix[at + 2] = ArithmeticUtils.roundShift(z1 + b6 * 6270, CONST_BITS - PASS1_BITS);
            matrix[at + 6] = ArithmeticUtils.roundShift(z1 + b1 * -15137, CONST_BITS - PASS1_BITS);

            b4 = a4 + a7;
            b6 = a5 + a6;
            b7 = a4 + a6;
            b3 = a5 + a7;

            z1 = (b7 + b3) * 9633;
            a4 *= 2446;
            a5 *= 16819;
            a6 *= 25172;
            a7 *= 12299;
            b4 *= -7373;
            b6 *= -20995;
            b7 *= -16069;
            b3 *= -3196;

            b7 += z1;
            b3 += z1;

            matrix[at + 7] = ArithmeticUtils.roundShift(a4 + b4 + b7, CONST_BITS - PASS1_BITS);
            matrix[at + 5] = ArithmeticUtils.roundShift(a5 + b6 + b3, CONST_BITS - PASS1_BITS);
            matrix[at + 3] = ArithmeticUtils.roundShift(a6 + b6 + b7, CONST_BITS - PASS1_BITS);
            matrix[at + 1] = ArithmeticUtils.roundShift(a7 + b4 + b3, CONST_BITS - PASS1_BITS);

            at += 8;
        }

        // Pass 2: columns, removing the pass-1 scaling.
        for (int c = 0; c < 8; c++) {
            int a0 = matrix[c] + matrix[c + 56];
            int a7 = matrix[c] - matrix[c + 56];
            int a1 = matrix[c + 8] + matrix[c + 48];
            int a6 = matrix[c + 8] - matrix[c + 48];
            int a2 = matrix[c + 16] + matrix[c + 40];
            int a5 = matrix[c + 16] - matrix[c + 40];
            int a3 = matrix[c + 24] + matrix[c + 32];
            int a4 = matrix[c + 24] - matrix[c + 32];

            b4 = a0 + a3;
            b6 = a0 - a3;
            b7 = a1 + a2;
            b1 = a1 - a2;

            matrix[c] = ArithmeticUtils.roundShift(b4 + b7, PASS1_BITS);
            matrix[c + 32] = ArithmeticUtils.roundShift(b4 - b7, PASS1_BITS);
            int z1 = (b1 + b6) * 4433;
            matrix[c + 16] = ArithmeticUtils.roundShift(z1 + b6 * 6270, CONST_BITS + PASS1_BITS);
            matrix[c + 48] = ArithmeticUtils.roundShift(z1 + b1 * -15137, CONST_BITS + PASS1_BITS);

            b4 = a4 + a7;
            b6 = a5 + a6;
            b7 = a4 + a6;
            b3 = a5 + a7;

            z1 = (b7 + b3) * 9633;
            a4 *= 2446;
            a5 *= 16819;
            a6 *= 25172;
            a7 *= 12299;
            b4 *= -7373;
            b6 *= -20995;
            b7 *= -16069;
            b3 *= -3196;

            b7 += z1;
            b3 += z1;

            matrix[c + 56] = ArithmeticUtils.roundShift(a4 + b4 + b7, CONST_BITS + PASS1_BITS);
            matrix[c + 40] = ArithmeticUtils.roundShift(a5 + b6 + b3, CONST_BITS + PASS1_BITS);
            matrix[c + 24] = ArithmeticUtils.roundShift(a6 + b6 + b7, CONST_BITS + PASS1_BITS);
            matrix[c + 8] = ArithmeticUtils.roundShift(a7 + b4 + b3, CONST_BITS + PASS1_BITS);
        }

        return matrix;
    }
}
