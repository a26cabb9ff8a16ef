/*
 * Forward-transforms and quantizes 8x8 sample blocks for a JPEG encoder. prepareTables must run
 * first. For each component of the frame header it caches the referenced quantization table, with
 * every step multiplied by 8, and copies that table into per-block slots. quantize then
 * level-shifts each block by half the sample range and runs the fixed-point DCT on it. It divides
 * each coefficient by the cached step for the table in the block's slot and writes the result back
 * into the caller's block. Multiplying the steps by 8 cancels the gain of 8 that the DCT leaves in
 * its output.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegencoder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class JpegDctQuantizer {
    /**
     * Shift amounts and fixed-point multipliers for forwardDct; the row pass shifts products right
     * by VALUE_13 - VALUE_2 and the column pass by VALUE_13 + VALUE_2.
     */
    public static final int VALUE_13 = 13;
    public static final int VALUE_2446 = 2446;
    public static final int VALUE_3196 = 3196;
    public static final int VALUE_4433 = 4433;
    public static final int VALUE_6270 = 6270;
    public static final int VALUE_7373 = 7373;
    public static final int VALUE_9633 = 9633;
    public static final int VALUE_12299 = 12299;
    public static final int VALUE_15137 = 15137;
    public static final int VALUE_16069 = 16069;
    public static final int VALUE_16819 = 16819;
    public static final int VALUE_20995 = 20995;
    public static final int VALUE_25172 = 25172;
    public static final int VALUE_2 = 2;

    private final FrameState frame;
    /**
     * Scaled steps per table id, indexed by id & 0xFF, so ids must lie in 0 to 3; an entry is
     * filled once and kept on later prepareTables calls.
     */
    private final int[][] quantCache = new int[4][];
    /**
     * One table copy per block position of the array passed to quantize: slot i serves block i,
     * for at most 10 blocks.
     */
    private final QuantizationTable[] decoders =
            (QuantizationTable[]) ArrayHelper2.toArray(
                    ArrayHelper2.createInstance(TypeHelper.getType(QuantizationTable.class), 10));
    private boolean initialized = false;

    public JpegDctQuantizer(FrameState frame) {
        this.frame = frame;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * prepareTables sets this to true; the setter lets a caller clear or force it.
     */
    public void setInitialized(boolean value) {
        initialized = value;
    }


    public void prepareTables() {
        int decoderIndex = 0;
        for (JpegComponentInfo2 comp : frame.getHeader().getComponents()) {
            // The component's spectral start value serves as its table id, both for the output
            // table lookup and the cache index.
            byte tableId = comp.getSpectralStart();
            QuantizationTable table = (QuantizationTable) frame.getOutput().getTable(tableId);

            // Only the first table seen for an id is cached; later components with the same id
            // reuse those steps.
            if (this.quantCache[tableId & 0xFF] == null) {
                this.quantCache[tableId & 0xFF] = new int[64];
                //copy values
                for (int j = 0; j < 64; j++) {
                    int[] d = table.getValues();
                    // A left shift by 3 multiplies each step by 8 to match the DCT gain, so a step
                    // of 2 becomes 16.
                    this.quantCache[tableId & 0xFF][j] = d[j] << 3;
                }
            }

            // Each component fills getDcTableId times getAcTableId consecutive slots with its
            // table; values 2 and 1 give two slots, for the next two blocks in quantize's input
            // order.
            for (int ti = 0; ti < (comp.getDcTableId() & 0xFF); ti++) {
                for (int ai = 0; ai < (comp.getAcTableId() & 0xFF); ai++) {
                    table.copyTo(decoders[decoderIndex]);
                    decoderIndex++;
                }
            }
        }
        initialized = true;
    }

    /**
     * Quantizes every block in place and returns the same array. Block i uses the table in
     * decoders[i], so prepareTables must have filled a slot for each block, in the same component
     * order.
     */
    public short[][] quantize(short[][] data) {

        final int VALUE_2048 = 2048;
        final int VALUE_128 = 128;
        // Falls back to 8 bits when the frame has no profile.
        byte bitsPerSample = 8;
        if (frame.getProfile() != null) {
            bitsPerSample = frame.getProfile().getBitsPerChannel();
        }

        int[][] allowedCoeff = this.quantCache;

        for (int i = 0; i < data.length; i++) {
            short[] block = data[i];
            int[] inp = new int[64];

            // 8-bit samples 0 to 255 shift to -128 to 127, which the byte cast keeps; 12-bit
            // samples shift by 2048; any other depth throws.
            if (((byte) (bitsPerSample & 0xFF)) == 8) {
                for (int j = 0; j < 64; j++) {
                    inp[j] = (byte) (block[j] - VALUE_128);
                }
            } else if (((byte) (bitsPerSample & 0xFF)) == 12) {
                for (int j = 0; j < 64; j++) {
                    inp[j] = (short) (block[j] - VALUE_2048);
                }
            } else {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12-bit per sample.");
            }

            QuantizationTable h = decoders[i];
            int tl = h.getTableId();

            forwardDct(inp);
            // The slot's table id picks the cached steps, so that id must have been cached by
            // prepareTables.
            int[] table = allowedCoeff[tl & 0xFF];

            // divide by the quantization step, rounding to nearest
            for (int j = 0; j < 64; j++) {
                int ac = table[j];
                int v = inp[j];

                // Rounds half away from zero: with step 16, v = 25 gives (8 + 25) / 16 = 2, v =
                // -25 gives -2, and v = 7 gives 0 because 8 + 7 < 16.
                v = v < 0 ? (ac >> 1) + (-v) >= ac ? -(((-v) + (ac >> 1)) / ac) : 0 :
                ((ac >> 1) + v >= ac ? (((ac >> 1) + v) / ac) : 0);

                block[j] = (short) v;
            }

        }

        return data;
    }

    /**
     * Computes the forward 8x8 DCT in place in fixed point: one pass over the rows, then one over the columns.
     *
     * @param data The 64 samples of the block, replaced by the coefficients.
     */
    private static void forwardDct(int[] data) {
        // Row pass: offset steps through the eight rows of the row-major block, 8 entries at a
        // time.
        int offset = 0;

        // Rows
        for (int ctr = 7; ctr >= 0; ctr--) {
            int tmp0 = data[offset] + data[offset + 7];
            int tmp7 = data[offset] - data[offset + 7];
            int tmp1 = data[offset + 1] + data[offset + 6];
            int tmp6 = data[offset + 1] - data[offset + 6];
            int tmp2 = data[offset + 2] + data[offset + 5];
            int tmp5 = data[offset + 2] - data[offset + 5];
            int tmp3 = data[offset + 3] + data[offset + 4];
            int tmp4 = data[offset + 3] - data[offset + 4];

            // even part
            int tmp10 = tmp0 + tmp3;
            int tmp13 = tmp0 - tmp3;
            int tmp11 = tmp1 + tmp2;
            int tmp12 = tmp1 - tmp2;

            // Even outputs are scaled up by 2^VALUE_2 and the products below are shifted by only
            // VALUE_13 - VALUE_2, so every row output keeps VALUE_2 extra bits for the column pass
            // to remove.
            data[offset] = (tmp10 + tmp11) << VALUE_2;
            data[offset + 4] = (tmp10 - tmp11) << VALUE_2;

            int z1 = (tmp12 + tmp13) * VALUE_4433;
            data[offset + 2] = BitMath.roundShift(z1 + tmp13 * VALUE_6270, VALUE_13 - VALUE_2);
            data[offset + 6] = BitMath.roundShift(z1 + tmp12 * -VALUE_15137, VALUE_13 - VALUE_2);

            // odd part
            z1 = tmp4 + tmp7;
            int z2 = tmp5 + tmp6;
            int z3 = tmp4 + tmp6;
            int z4 = tmp5 + tmp7;
            int z5 = (z3 + z4) * VALUE_9633;

            tmp4 *= VALUE_2446;
            tmp5 *= VALUE_16819;
            tmp6 *= VALUE_25172;
            tmp7 *= VALUE_12299;
            z1 *= -VALUE_7373;
            z2 *= -VALUE_20995;
            z3 *= -VALUE_16069;
            z4 *= -VALUE_3196;
            z3 += z5;
            z4 += z5;

            data[offset + 7] = BitMath.roundShift(tmp4 + z1 + z3, VALUE_13 - VALUE_2);
            data[offset + 5] = BitMath.roundShift(tmp5 + z2 + z4, VALUE_13 - VALUE_2);
            data[offset + 3] = BitMath.roundShift(tmp6 + z2 + z3, VALUE_13 - VALUE_2);
            data[offset + 1] = BitMath.roundShift(tmp7 + z1 + z4, VALUE_13 - VALUE_2);

            offset += 8;
        }

        // Columns
        int column = 0;
        for (int ctr = 7; ctr >= 0; ctr--) {
            int tmp0 = data[column + 0] + data[column + 56];
            int tmp7 = data[column + 0] - data[column + 56];
            int tmp1 = data[column + 8] + data[column + 48];
            int tmp6 = data[column + 8] - data[column + 48];
            int tmp2 = data[column + 16] + data[column + 40];
            int tmp5 = data[column + 16] - data[column + 40];
            int tmp3 = data[column + 24] + data[column + 32];
            int tmp4 = data[column + 24] - data[column + 32];

            // even part
            int tmp10 = tmp0 + tmp3;
            int tmp13 = tmp0 - tmp3;
            int tmp11 = tmp1 + tmp2;
            int tmp12 = tmp1 - tmp2;

            // Drops the VALUE_2 bits the row pass kept. For a flat block of value s, the row DCs
            // are 32s and this gives 256s shifted by 2, so 64s, eight times the orthonormal DC of
            // 8s.
            data[column + 0] = BitMath.roundShift(tmp10 + tmp11, VALUE_2);
            data[column + 32] = BitMath.roundShift(tmp10 - tmp11, VALUE_2);

            int z1 = (tmp12 + tmp13) * VALUE_4433;
            data[column + 16] = BitMath.roundShift(z1 + tmp13 * VALUE_6270, VALUE_13 + VALUE_2);
            data[column + 48] = BitMath.roundShift(z1 + tmp12 * -VALUE_15137, VALUE_13 + VALUE_2);

            // odd part
            z1 = tmp4 + tmp7;
            int z2 = tmp5 + tmp6;
            int z3 = tmp4 + tmp6;
            int z4 = tmp5 + tmp7;
            int z5 = (z3 + z4) * VALUE_9633;

            tmp4 *= VALUE_2446;
            tmp5 *= VALUE_16819;
            tmp6 *= VALUE_25172;
            tmp7 *= VALUE_12299;
            z1 *= -VALUE_7373;
            z2 *= -VALUE_20995;
            z3 *= -VALUE_16069;
            z4 *= -VALUE_3196;
            z3 += z5;
            z4 += z5;

            // Odd outputs go back to rows 7, 5, 3 and 1 of the column, mirroring the row pass,
            // with the larger shift.
            data[column + 56] = BitMath.roundShift(tmp4 + z1 + z3, VALUE_13 + VALUE_2);
            data[column + 40] = BitMath.roundShift(tmp5 + z2 + z4, VALUE_13 + VALUE_2);
            data[column + 24] = BitMath.roundShift(tmp6 + z2 + z3, VALUE_13 + VALUE_2);
            data[column + 8] = BitMath.roundShift(tmp7 + z1 + z4, VALUE_13 + VALUE_2);

            column++;
        }
    }
}
