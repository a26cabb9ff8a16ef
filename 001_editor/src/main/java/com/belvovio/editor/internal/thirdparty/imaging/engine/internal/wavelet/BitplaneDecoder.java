/*
 * Decodes wavelet coefficients one bit plane at a time from an adaptive binary decoder into
 * CoefficientMap rows of 16 values. initialize must run first: it loads per-position thresholds
 * for band 0 and one magnitude for each other band, then halves them until the first threshold is
 * below 32768. Each decodeBit call handles one of ten bands of the current plane for every map in
 * the input. After the tenth band, all thresholds and magnitudes are halved, and decoding ends
 * once they are all zero. refBits and sigBits are scratch flags, rewritten for each block and
 * shared by the decoding steps.
 */
package com.belvovio.editor.internal.thirdparty.imaging.engine.internal.wavelet;

import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.coder.BitDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.coder.ContextState;

final class BitplaneDecoder {

    /**
     * initialize copies entries 0-3 to thresholds 0-3 one each, entry 4 to thresholds 4-7, entry 5
     * to 8-11 and entry 6 to 12-15. Entries 7-15 go to magnitudes 1-9.
     */
    private static final int[] QUANT_TABLE = new int[]{65536, 131072, 131072, 262144, 262144, 262144, 524288, 524288, 524288, 1048576, 1048576, 1048576, 2097152, 1048576, 1048576, 2097152};
    /**
     * Start row and row count for each band: bands 0-3 cover one row each at rows 0-3, bands 4-6
     * cover four rows from 4, 8 and 12, and bands 7-9 cover sixteen rows from 16, 32 and 48.
     */
    private static final BandInfo[] CONTEXT_TABLE = new BandInfo[]{new BandInfo(0, 1), new BandInfo(1, 1), new BandInfo(2, 1), new BandInfo(3, 1), new BandInfo(4, 4), new BandInfo(8, 4), new BandInfo(12, 4), new BandInfo(16, 16), new BandInfo(32, 16), new BandInfo(48, 16)};

    /**
     * One entry for each row of the current block: the OR of that row's refBits flags, plus 4 once
     * significance decoding selects the row.
     */
    private final byte[] sigBits;
    /**
     * Flags for up to 16 rows of 16 coefficients: 1 marks a position skipped in this band, 2 an
     * already nonzero coefficient, 8 a zero one that may become nonzero, and 4 one that just did.
     */
    private final byte[] refBits;

    /**
     * Ten bands of eight significance contexts each, indexed by a neighbor count of 0-3, plus 4
     * when the block already holds nonzero values.
     */
    private final ContextState[][] contexts;
    private final ContextState zeroCtx;
    private final ContextState signCtx;
    /**
     * Indexed by decodeRow with values 0-15: the row's candidate count capped at 7, plus 8 when
     * the row holds nonzero values.
     */
    private final ContextState[] stateCtx = new ContextState[32];

    private final int[] magnitudes;
    private final int[] thresholds;

    /**
     * phase is the next band to decode; bitplane becomes -1 once decoding has finished.
     */
    private int phase;
    private int bitplane;

    private CoefficientSource input;

    public BitplaneDecoder() {
        for (int band = 0; band < this.stateCtx.length; band++) {
            this.stateCtx[band] = new ContextState(((byte) (0)));
        }

        this.contexts = new ContextState[10][];
        for (int i = 0; i < this.contexts.length; i++) {
            this.contexts[i] = new ContextState[8];
        }

        for (int band = 0; band < this.contexts.length; band++) {
            for (int ctx = 0; ctx < this.contexts[band].length; ctx++) {
                this.contexts[band][ctx] = new ContextState(((byte) (0)));
            }
        }

        this.magnitudes = new int[10];
        this.thresholds = new int[16];
        this.refBits = new byte[256];
        this.sigBits = new byte[16];
        this.phase = 0;
        this.bitplane = 1;
        this.zeroCtx = new ContextState(((byte) (0)));
        this.signCtx = new ContextState(((byte) (0)));
    }

    /**
     * Decodes one band of the current bit plane.
     *
     * @return 0 once all bit planes are exhausted, otherwise 1.
     */
    public final int decodeBit(BitDecoder mq) {
        // A finished decoder keeps returning 0 without reading any further bits.
        if (bitplane < 0) {
            return 0;
        }

        // prepareBand returns 0 only when the band has a usable threshold. Otherwise the band
        // reads no bits but still advances the phase.
        if (prepareBand(bitplane, phase) == 0) {
            for (int i = 0; i < this.input.getCount(); i++) {
                int start = CONTEXT_TABLE[phase].getStart();
                int count = CONTEXT_TABLE[phase].getCount();
                this.decodeBlock(mq, bitplane, phase, this.input.getMaps()[i], start, count);
            }
        }

        // After band 9 the plane is complete and everything is halved. When all values reach zero,
        // the decoder marks itself finished and returns 0 on this call.
        if (++phase >= CONTEXT_TABLE.length) {
            phase = 0;
            bitplane++;
            if (shiftThresholds() == 0) {
                bitplane = -1;
                return 0;
            }
        }

        return 1;
    }

    public final BitplaneDecoder initialize(CoefficientSource cs) {
        this.input = cs;
        int index = 0;
        int[] quantizationTableContents = QUANT_TABLE;
        int constantsTableIndex = 0;

        for (int n = 0; n < 4; n++) {
            this.thresholds[index++] = quantizationTableContents[constantsTableIndex++];
        }
        for (int n = 0; n < 4; n++) {
            this.thresholds[index++] = quantizationTableContents[constantsTableIndex];
        }
        constantsTableIndex++;
        for (int n = 0; n < 4; n++) {
            this.thresholds[index++] = quantizationTableContents[constantsTableIndex];
        }
        constantsTableIndex++;
        for (int n = 0; n < 4; n++) {
            this.thresholds[index++] = quantizationTableContents[constantsTableIndex];
        }
        constantsTableIndex++;
        this.magnitudes[0] = 0;
        for (int n = 1; n < 10; n++) {
            this.magnitudes[n] = quantizationTableContents[constantsTableIndex++];
        }

        // The first table entry, 65536, halves to 32768 and then 16384, so every threshold and
        // magnitude is halved twice before the first plane.
        while (this.thresholds[0] >= 32768) {
            shiftThresholds();
        }

        return this;
    }

    /**
     * Adds to count the nonzero values among four consecutive entries starting at index, counting
     * the fourth only while the total is below 3. Callers pass 0, 4, 8 or 12, so reads stay inside
     * a 16-entry row; a null row adds nothing.
     */
    private static void countNeighbors(short[] row, int index, int[] count) {
        if (row != null) {
            index &= 0xF;
            if (row[index] != 0) {
                count[0]++;
            }
            if (row[index + 1] != 0) {
                count[0]++;
            }
            if (row[index + 2] != 0) {
                count[0]++;
            }
            if ((count[0] < 3) && row[index + 3] != 0) {
                count[0]++;
            }
        }
    }

    private void decodeSignificance(BitDecoder mq, int flags, int band, CoefficientMap map, int blockY, int blockSize) {
        // Without flag 4, decodeBlock did not select the block, and no significance bits are read.
        if ((flags & (byte) 4) == 0) {
            return;
        }

        int[] col = new int[1];

        for (int y = 0; y < blockSize; y++) {
            if ((this.sigBits[y] & (byte) 8) != 0) {
                int ctx = 0;
                if (band > 0) {
                    // Outside band 0, each row maps to a group of four entries elsewhere in the
                    // map whose nonzero count seeds the context: row 5 gives bx 20, which is map
                    // row 1 at entries 4-7.
                    int bx = ((blockY + y) << 2);
                    short[] row = map.getRow(bx >> 4);
                    int bi = (bx & 0xF);
                    col[0] = ctx;
                    countNeighbors(row, bi, col);
                    ctx = col[0];
                }

                // ctx is at most 3 before this step, so adding 4 keeps it within the band's eight
                // contexts.
                if ((flags & (byte) 2) != 0) {
                    ctx |= 4;
                }

                if (mq.decodeBit(this.contexts[band][ctx]) != 0) {
                    this.sigBits[y] |= (byte) 4;
                }
            }
        }
    }

    private void decodeRefinement(BitDecoder mq, int band, CoefficientMap map, int blockY, int blockSize, int flags) {
        int threshold = this.magnitudes[band];
        int offset = 0;

        if ((flags & (byte) 4) == 0) {
            return;
        }

        int[] oThreshold = new int[1];

        for (int y = 0; y < blockSize; y++) {
            if ((this.sigBits[y] & (byte) 4) != 0) {
                byte[] states = this.refBits;
                short[] row = map.getRow(blockY + y);
                // A missing row is created on demand, and every position not skipped is marked 8
                // so that decodeRow treats it as a candidate.
                if (row == null) {
                    row = map.createRow(blockY + y);
                    for (int i = 0; i < 16; i++) {
                        if ((states[offset + i] & (byte) 0x1) == 0) {
                            states[offset + i] = (byte) 8;
                        }
                    }
                }
                oThreshold[0] = threshold;
                decodeRow(mq, band, map, offset, oThreshold, y, states, row);
                threshold = oThreshold[0];
            }
            // offset advances for every row, selected or not, so it always points at row y's 16
            // flags.
            offset += 16;
        }
    }

    private void decodeRow(BitDecoder mq, int band, CoefficientMap map, int offset, int[] oThreshold, int y, byte[] states, short[] row) {
        // magnitude starts as the row's candidate count and sets the context. It is capped at 7,
        // counts down by one per candidate, and drops to 0 after a coefficient becomes nonzero.
        int magnitude = 0;
        int ctx = 7;
        for (int i = 0; i < 16; i++) {
            if (((states[offset + i] & (byte) 8) != 0)) {
                magnitude++;
            }
        }
        int[] oMagnitude = new int[1];
        for (int i = 0; i < 16; i++) {
            if ((states[offset + i] & (byte) 8) != 0) {
                // Band 0 uses a separate threshold for each position; other bands keep the band
                // magnitude passed in.
                if (band == 0) {
                    oThreshold[0] = this.thresholds[i];
                }

                int ctxTest = Math.min(magnitude, ctx);
                if ((this.sigBits[y] & (byte) 2) != 0) {
                    ctxTest |= 8;
                }

                oMagnitude[0] = magnitude;
                decodeCoefficient(mq, offset, oThreshold[0], ctxTest, states, i, row, oMagnitude);
                magnitude = oMagnitude[0];
            }
        }
    }

    private void decodeCoefficient(BitDecoder mq, int offset, int threshold, int ctxTest, byte[] states, int i, short[] row, int[] oMagnitude) {
        if (mq.decodeBit(this.stateCtx[ctxTest]) != 0) {
            states[offset + i] |= (byte) 4;

            // A new coefficient is set to threshold + threshold/2 - threshold/8. For threshold 64
            // that gives 64 + 32 - 8 = 88, and a raw bit then chooses the sign.
            int half = threshold >> 1;
            int rec = threshold + half - (half >> 2);

            if (mq.decodeRawBit() != 0) {
                row[i] = (short) -rec;
            } else {
                row[i] = (short) rec;
            }
        }

        if ((states[offset + i] & (byte) 4) != 0) {
            oMagnitude[0] = 0;
        } else if (oMagnitude[0] > 0) {
            oMagnitude[0]--;
        }
    }

    private void decodeBlock(BitDecoder mq, int bitplane, int band, CoefficientMap map, int start, int count) {
        int threshold = this.magnitudes[band];
        int flags = 0;
        byte[] states = this.refBits;
        int refBitsIndex = 0;
        for (int y = 0; y < count; y++) {
            int levels = 0;

            // A missing row counts as all zeros (flag 8) and leaves its refBits untouched. In an
            // existing row, each position not skipped gets 2 if it is nonzero or 8 if it is zero,
            // replacing the flags from the previous block.
            short[] row = map.getRow(start + y);
            if (row == null) {
                levels = 8;
            } else {
                for (int x = 0; x < 16; x++) {
                    int state = states[refBitsIndex + x] & (byte) 0x1;
                    if (state == 0) {
                        if (row[x] != 0) {
                            state |= (byte) 2;
                        } else {
                            state |= (byte) 8;
                        }
                    }
                    states[refBitsIndex + x] = (byte) state;

                    levels |= state;
                }
            }

            this.sigBits[y] = (byte) levels;
            flags |= levels;
            refBitsIndex += 16;
        }

        // Short-circuit order matters here. The signCtx bit is read only for a full 16-row block
        // with no nonzero values and at least one zero. Smaller blocks and blocks that already
        // hold values are selected without reading a bit.
        if ((count < 16) || (flags & 2) != 0 || ((flags & 8) != 0 && (mq.decodeBit(this.signCtx) != 0))) {
            flags |= 4;
        }

        // Significance runs first because refinement visits only rows that significance marked
        // with 4. The magnitude pass uses flag 2, which was set before any new coefficients
        // appeared.
        decodeSignificance(mq, flags, band, map, start, count);
        decodeRefinement(mq, band, map, start, count, flags);
        decodeSign(mq, band, map, start, count, flags, threshold);
    }

    private void decodeSign(BitDecoder mq, int band, CoefficientMap map, int blockY, int blockCount, int flags, int magnitude) {
        // Only blocks with coefficients that were already nonzero have magnitudes to refine.
        if ((flags & (byte) 2) == 0) {
            return;
        }

        byte[] states = this.refBits;
        int offset = 0;

        int[] oMagnitude = new int[1];

        for (int y = 0; y < blockCount; y++) {
            if ((this.sigBits[y] & (byte) 2) != 0) {
                short[] row = map.getRow(blockY + y);
                for (int i = 0; i < 16; i++) {
                    if ((states[offset + i] & (byte) 2) != 0) {
                        short coeff = row[i];

                        oMagnitude[0] = magnitude;
                        // The magnitude is refined from the absolute value, and the stored
                        // coefficient's sign is put back afterwards.
                        int x = decodeMagnitude(mq, band, oMagnitude, coeff, i);
                        magnitude = oMagnitude[0];

                        if (row[i] > 0) {
                            row[i] = (short) x;
                        } else {
                            row[i] = (short) -x;
                        }
                    }
                }
            }
            offset += 16;
        }
    }

    private int decodeMagnitude(BitDecoder mq, int band, int[] oMagnitude, int magnitude, int i) {
        int x = magnitude;

        if (x < 0) {
            x = -x;
        }

        if (band == 0) {
            oMagnitude[0] = this.thresholds[i];
        }

        // With threshold t, values up to 3t read an adaptive bit and larger ones read a raw bit.
        // For t 16 and x 24, x becomes 28, then 36 on a 1 or 20 on a 0. Above 3t no t/4 is added,
        // so the result is x + t/2 or x - t/2.
        if (x <= 3 * oMagnitude[0]) {
            x += oMagnitude[0] >> 2;
            if (mq.decodeBit(this.zeroCtx) != 0) {
                x += oMagnitude[0] >> 1;
            } else {
                x -= oMagnitude[0];
                x += oMagnitude[0] >> 1;
            }
        } else {
            if (mq.decodeRawBit() != 0) {
                x += oMagnitude[0] >> 1;
            } else {
                x -= oMagnitude[0];
                x += oMagnitude[0] >> 1;
            }
        }
        return x;
    }

    private int prepareBand(int bitplane, int band) {
        // In band 0, each of the first 16 flags is set to 1 (skip) unless its threshold is between
        // 1 and 32767. The return value is 1 only when all 16 are skipped.
        if (band == 0) {
            int empty = 1;
            for (int i = 0; i < 16; i++) {
                int value = this.thresholds[i];
                this.refBits[i] = 1;
                if ((value > 0) && (value < 32768)) {
                    this.refBits[i] = 0;
                    empty = 0;
                }
            }
            return empty;
        }

        int magnitude = this.magnitudes[band];
        if ((magnitude > 0) && (magnitude < 32768)) {
            // Clears the flags for the band's rows of 16: 64 entries for bands 4-6 and all 256 for
            // bands 7-9.
            int limit = CONTEXT_TABLE[band].getCount() << 4;
            for (int i = 0; i < limit; i++) {
                this.refBits[i] = 0;
            }
            return 0;
        }

        // A band magnitude of zero, or of 32768 or more, skips the band in this plane.
        return 1;
    }

    /**
     * Halves all 16 thresholds and 10 magnitudes and returns 1 while any of them is still nonzero.
     */
    private int shiftThresholds() {
        int bits = 0;

        for (int i = 0; i < 16; i++) {
            int threshold = this.thresholds[i] >> 1;
            this.thresholds[i] = threshold;
            if (threshold != 0) {
                bits = 1;
            }
        }

        for (int index = 0; index < 10; index++) {
            int magnitude = this.magnitudes[index] >> 1;
            this.magnitudes[index] = magnitude;
            if (magnitude != 0) {
                bits = 1;
            }
        }

        return bits;
    }
}
