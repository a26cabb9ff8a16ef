/*
 * Turns 8x8 blocks of values into quantized coefficients. prepareTables must run first: it builds
 * quantizer arrays scaled by 8 for each table id and records which table each block slot uses,
 * following the frame's components. decodeBlocks then subtracts 128 from each value, runs the
 * separable integer transform in idct8x8 and divides every result by its scaled quantizer. Results
 * overwrite the blocks' own coefficient arrays, and the same block array is returned.
 */
package com.belvovio.editor.internal.jpeg.idct;

import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.jpeg.ScanState;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;

/** Applies the integer forward DCT to blocks and quantizes the resulting coefficients. */
public class BlockIdct {
    private final ScanState frame;
    /**
     * Indexed by quantization table id, so ids must be 0 to 3 or indexing throws; each entry holds
     * that table's values shifted left by 3, so a value of 16 becomes 128.
     */
    private final int[][] dequantTables = new int[4][];
    /**
     * Maps each block slot to its table; with ten slots, the components' tableHigh times tableLow
     * products must sum to at most 10.
     */
    private final QuantizationTable[] blockTables = new QuantizationTable[10];

    public BlockIdct(ScanState frame) {
        this.frame = frame;
        for (int i = 0; i < 4; i++) dequantTables[i] = null;
    }

    public void prepareTables() {
        int blockIdx = 0;
        for (int i = 0; i < frame.getHeader().getComponents().length; i++) {
            ComponentInfo component = frame.getHeader().getComponents()[i];
            byte qtId = component.getMode();
            QuantizationTable table = frame.getThumbnails().get_Item(qtId);

            // Components that share a table id reuse the array built for the first of them.
            if (dequantTables[qtId & 0xFF] == null) {
                dequantTables[qtId & 0xFF] = new int[BlockConstants.blockSize];
                for (int k = 0; k < BlockConstants.blockSize; k++)
                    dequantTables[qtId & 0xFF][k] = (table.values[k] & 0xFFFF) << 3;
            }

            // Adds tableHigh times tableLow slots per component, in component order; for example,
            // a component with 2 and 2 fills four slots in a row, and the next component starts at
            // index 4.
            for (int y = 0; y < (component.getTableHigh() & 0xFF); y++) {
                for (int x = 0; x < (component.getTableLow() & 0xFF); x++) {
                    blockTables[blockIdx] = table;
                    blockIdx++;
                }
            }
        }
    }

    /**
     * Block n uses the table recorded for slot n, so the blocks must follow the component order
     * prepareTables used and must not outnumber the filled slots.
     */
    public CoefficientBlock[] decodeBlocks(BlockTable blockTable) {
        for (int n = 0; n < blockTable.getBlocks().length; n++) {
            // A fresh int buffer lets the transform work in place with values wider than short
            // before quantizing.
            int[] block = new int[BlockConstants.blockSize];
            for (int k = 0; k < BlockConstants.blockSize; k++)
                block[k] = blockTable.getBlocks()[n].getCoefficients()[k] - 128;

            int[] idctResult = idct8x8(block);

            for (int k = 0; k < BlockConstants.blockSize; k++) {
                int dequant = dequantTables[blockTables[n].getTableId() & 0xFF][k];
                int val = idctResult[k];
                int rounded;
                // Divide by the scaled quantizer, rounding half away from zero.
                if (val < 0) {
                    // Example: val -60 with dequant 128 gives abs 124, below 128, so the result is
                    // 0; val -200 gives abs 264, which divides to 2 and becomes -2.
                    int abs = -val + (dequant >> 1);
                    rounded = abs >= dequant ? abs / dequant : 0;
                    rounded = -rounded;
                } else {
                    // Example: val 100 with dequant 128 gives tmp 164 and a result of 1; a tmp
                    // below dequant would divide to 0 anyway.
                    int tmp = val + (dequant >> 1);
                    rounded = tmp >= dequant ? tmp / dequant : 0;
                }
                // The cast to short keeps only the low 16 bits, so a result outside the short
                // range wraps.
                blockTable.getBlocks()[n].getCoefficients()[k] = (short) rounded;
            }
        }
        return blockTable.getBlocks();
    }

    /**
     * Works in place on 64 values in row-major order and returns the same array: each row, then
     * each column, goes through butterflies on mirrored pairs and integer products passed to
     * BitMath.roundShift.
     */
    private static int[] idct8x8(int[] input) {
        // Row pass.
        int i, i8 = 0;
        // i only counts the eight rows; i8 steps through 0, 8, ..., 56 to address the start of
        // each row.
        for (i = 7; i >= 0; i--) {
            int s0 = input[i8 + 0] + input[i8 + 7];
            int s7 = input[i8 + 0] - input[i8 + 7];
            int s1 = input[i8 + 1] + input[i8 + 6];
            int s6 = input[i8 + 1] - input[i8 + 6];
            int s2 = input[i8 + 2] + input[i8 + 5];
            int s5 = input[i8 + 2] - input[i8 + 5];
            int s3 = input[i8 + 3] + input[i8 + 4];
            int s4 = input[i8 + 3] - input[i8 + 4];

            int s10 = s0 + s3, s11 = s0 - s3;
            int s12 = s1 + s2, s13 = s1 - s2;
            // Outputs 0 and 4 are shifted left by 2 while the others go to roundShift with 11, and
            // the column pass uses 2 and 15 for the matching terms, so the shift counts of both
            // passes must change together.
            input[i8 + 0] = (s10 + s12) << 2;
            input[i8 + 4] = (s10 - s12) << 2;
            int z1 = (s13 + s11) * 4433;
            input[i8 + 2] = BitMath.roundShift(z1 + s11 * 6270, 11);
            input[i8 + 6] = BitMath.roundShift(z1 + s13 * -15137, 11);

            int t4 = s4 + s7, t5 = s5 + s6;
            int t6 = s4 + s6, t7 = s5 + s7;
            // z5 comes from t6 and t7 before they are multiplied below, and is added to them only
            // afterwards.
            int z5 = (t6 + t7) * 9633;
            s4 *= 2446; s5 *= 16819; s6 *= 25172; s7 *= 12299;
            t4 *= -7373; t5 *= -20995; t6 *= -16069; t7 *= -3196;
            t6 += z5; t7 += z5;
            input[i8 + 7] = BitMath.roundShift(s4 + t4 + t6, 11);
            input[i8 + 5] = BitMath.roundShift(s5 + t5 + t7, 11);
            input[i8 + 3] = BitMath.roundShift(s6 + t5 + t6, 11);
            input[i8 + 1] = BitMath.roundShift(s7 + t4 + t7, 11);

            i8 += 8;
        }

        // Column pass.
        for (i = 0; i < 8; i++) {
            // Column i is read at stride 8, at offsets 0 to 56, only after every row has been
            // transformed.
            int i0 = i;
            int s0 = input[i0 + 0] + input[i0 + 56];
            int s7 = input[i0 + 0] - input[i0 + 56];
            int s1 = input[i0 + 8] + input[i0 + 48];
            int s6 = input[i0 + 8] - input[i0 + 48];
            int s2 = input[i0 + 16] + input[i0 + 40];
            int s5 = input[i0 + 16] - input[i0 + 40];
            int s3 = input[i0 + 24] + input[i0 + 32];
            int s4 = input[i0 + 24] - input[i0 + 32];

            int s10 = s0 + s3, s11 = s0 - s3;
            int s12 = s1 + s2, s13 = s1 - s2;
            input[i0 + 0] = BitMath.roundShift(s10 + s12, 2);
            input[i0 + 32] = BitMath.roundShift(s10 - s12, 2);
            int z1 = (s13 + s11) * 4433;
            input[i0 + 16] = BitMath.roundShift(z1 + s11 * 6270, 15);
            input[i0 + 48] = BitMath.roundShift(z1 + s13 * -15137, 15);

            int t4 = s4 + s7, t5 = s5 + s6;
            int t6 = s4 + s6, t7 = s5 + s7;
            int z5 = (t6 + t7) * 9633;
            s4 *= 2446; s5 *= 16819; s6 *= 25172; s7 *= 12299;
            t4 *= -7373; t5 *= -20995; t6 *= -16069; t7 *= -3196;
            t6 += z5; t7 += z5;
            input[i0 + 56] = BitMath.roundShift(s4 + t4 + t6, 15);
            input[i0 + 40] = BitMath.roundShift(s5 + t5 + t7, 15);
            input[i0 + 24] = BitMath.roundShift(s6 + t5 + t6, 15);
            input[i0 + 8] = BitMath.roundShift(s7 + t4 + t7, 15);
        }
        return input;
    }
}
