/*
 * Entropy-codes quantized 8x8 blocks with Huffman codes in two passes. reset allocates 257-entry
 * symbol frequency arrays for the table slots the current scan's components use. encodeAcBlocks
 * then tallies DC size categories and AC run/size symbols through accumulateFrequencies, and
 * getEncodingTables turns those counts into class 0 (DC) and class 1 (AC) tables. finishScan picks
 * the matching tables from the frame buffer, after which encodeBlocks writes each block's codes to
 * rawWriter and inserts restart markers. The DC predictors, the per-slot tables and the restart
 * counters are shared across these calls, so encodeBlocks depends on an earlier finishScan.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.Iterator;

public class HuffmanEncoder extends JpegEntropyEncoder {
    /**
     * Largest DC size category accepted, taken from an inherited constant chosen by sample
     * precision; a larger category throws JpegException.
     */
    private final int dcMaxBits;
    /**
     * Largest AC size category accepted, chosen the same way as dcMaxBits.
     */
    private final int acMaxBits;
    /**
     * Last DC coefficient seen per component, subtracted from the next block's DC so only the
     * difference is coded; cleared in reset, finishScan and writeRestartMarker.
     */
    private final int[] dcPredictors;
    /**
     * Symbol counts per AC table slot (0 to 3), indexed by the run/size symbol byte; filled by
     * accumulateFrequencies and read by getEncodingTables.
     */
    private final long[][] acFrequencies;
    /**
     * Tables used for writing, indexed by slot; assigned only in finishScan.
     */
    private final HuffmanTable[] dcTables;
    private final HuffmanTable[] acTables;
    /**
     * Counts of DC size categories per DC table slot, indexed by size.
     */
    private final long[][] dcFrequencies;
    /**
     * Only the low three bits are kept, so the marker index cycles 0 to 7: after 7, 7 + 1 = 8 and
     * 8 & 7 = 0.
     */
    private int restartMarkerIndex;
    /**
     * encodeBlocks emits a restart marker when this is zero; it is loaded from getScanCount in
     * finishScan and after each marker.
     */
    private int restartCountdown;

    public HuffmanEncoder(FrameState state, JpegOptions2 options) {
        super(state, options);
        this.dcPredictors = new int[10];
        this.acFrequencies = new long[4][];
        this.dcFrequencies = new long[4][];
        this.acTables = new HuffmanTable[4];
        this.dcTables = new HuffmanTable[4];
        // Precision defaults to 8 bits when the frame has no profile.
        byte bits = 8;
        if (state.getProfile() != null) {
            bits = (byte) (state.getProfile().getBitsPerChannel() & 0xFF);
        }

        if (bits == 8) {
            this.dcMaxBits = dcTableBits;
            this.acMaxBits = acTableBits;
        } else {
            // Only 8 and 12 bits map to limits; any other precision stops construction.
            if (bits == 12) {
                this.dcMaxBits = maxCodeBits;
                this.acMaxBits = refineBits;
            } else {
                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
            }
        }
    }

    /**
     * Builds one DC and one AC table for each distinct slot used by the current scan's components,
     * in the order first met, DC before AC. The two flag arrays stop a slot shared by several
     * components from producing a duplicate table. DC slots come from the vertical sampling value
     * and AC slots from the horizontal one, matching the indexing in reset and encodeAcBlocks.
     */
    @Override
    public HuffmanTable[] getEncodingTables() {
        List<HuffmanTable> tmp_list = new List<HuffmanTable>();
        boolean[] is_huffman_table_aded = new boolean[4];
        boolean[] is_huffman_table_aded2 = new boolean[4];
        ScanHeader componentInfo = this.getState().getCurrentComponent();

        for (int i = 0; i < componentInfo.componentIds.length; i++) {
            byte dcComponentId = this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getVerticalSampling();
            byte acComponentId = this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getHorizontalSampling();
            if (!is_huffman_table_aded[dcComponentId & 0xFF]) {
                HuffmanTable huffmanTable = JpegEntropyEncoder.buildHuffmanTable(this.dcFrequencies[dcComponentId & 0xFF]);
                // Class 0 marks a DC table and class 1 an AC table, the JPEG convention that
                // finishScan also relies on.
                huffmanTable.setTableClass(((byte) 0));
                huffmanTable.setTableId(dcComponentId);
                tmp_list.addItem(huffmanTable);
                is_huffman_table_aded[dcComponentId & 0xFF] = true;
            }

            if (!is_huffman_table_aded2[acComponentId & 0xFF]) {
                HuffmanTable huffmanTable = JpegEntropyEncoder.buildHuffmanTable(this.acFrequencies[acComponentId & 0xFF]);
                huffmanTable.setTableId(acComponentId);
                huffmanTable.setTableClass(((byte) 1));
                tmp_list.addItem(huffmanTable);
                is_huffman_table_aded2[acComponentId & 0xFF] = true;
            }
        }

        return tmp_list.toArray(new HuffmanTable[0]);
    }

    /**
     * Writes one MCU: each of getRowCount blocks is coded against its component's predictor and
     * slot tables, and the block's DC then becomes that component's new predictor.
     */
    @Override
    public void encodeBlocks(short[][] mcuSet) {
        FrameState state = this.getState();
        int blocksPerMcu = state.getRowCount();
        int[] components = state.getCurrentComponent().getComponentCounters();
        JpegComponentInfo2[] componentInfos = state.getHeader().getComponents();
        // With a nonzero getScanCount and a zero countdown, a restart marker is written before
        // this MCU's data.
        if (state.getScanCount() != 0 && this.restartCountdown == 0) {
            this.writeRestartMarker(this.restartMarkerIndex);
        }

        for (int i = 0; i < blocksPerMcu; i++) {
            JpegComponentInfo2 info = componentInfos[components[i]];
            this.encodeBlock(mcuSet[i], this.dcPredictors[info.getComponentId() & 0xFF], this.dcTables[info.getVerticalSampling() & 0xFF], this.acTables[info.getHorizontalSampling() & 0xFF]);
            this.dcPredictors[info.getComponentId() & 0xFF] = mcuSet[i][0];
        }

        // Reloads the countdown and advances the marker index modulo 8 once a marker was written.
        if (state.getScanCount() != 0 && this.restartCountdown == 0) {
            this.restartCountdown = state.getScanCount();
            ++this.restartMarkerIndex;
            this.restartMarkerIndex &= 7;
        }
    }

    @Override
    public void flush() {
        this.rawWriter.flushBits();
    }

    /**
     * Counts symbols rather than writing them: each block's DC difference and AC run/size symbols
     * are added to the frequency arrays of its component's slots, and predictors are updated as
     * blocks are seen.
     */
    @Override
    public void encodeAcBlocks(short[][] mcuSet) {
        FrameState state = this.getState();
        int blocksPerMcu = state.getRowCount();
        int[] components = state.getCurrentComponent().getComponentCounters();
        JpegComponentInfo2[] componentInfos = state.getHeader().getComponents();
        for (int i = 0; i < blocksPerMcu; i++) {
            int component = components[i];
            this.accumulateFrequencies(mcuSet[i], this.dcPredictors[component], this.dcFrequencies[componentInfos[component].getVerticalSampling() & 0xFF], this.acFrequencies[componentInfos[component].getHorizontalSampling() & 0xFF]);
            this.dcPredictors[component] = mcuSet[i][0];
        }
    }

    @Override
    public void finishScan() {
        for (int i = 0; i < this.getState().getRowCount(); i++) {
            int c = this.getState().getCurrentComponent().getComponentCounters()[i];
            JpegComponentInfo2 info = this.getState().getHeader().getComponents()[c];
            Iterator<HuffmanTable> iter = this.getState().getBuffer().getHuffmanTables().iterator();
            try {
                while (iter.hasNext()) {
                    HuffmanTable table = iter.next();
                    if ((table.getTableClass() & 0xFF) == 1) {
                        if (table.getTableId() == info.getHorizontalSampling()) {
                            this.acTables[info.getHorizontalSampling() & 0xFF] = table;
                        }
                    } else {
                        if (table.getTableId() == info.getVerticalSampling()) {
                            this.dcTables[info.getVerticalSampling() & 0xFF] = table;
                        }
                    }
                }
            } finally {
                // Disposes the iterator when it implements IDisposable, even if the lookup throws.
                if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                    ((IDisposable) iter).dispose();
                }
            }
        }

        // Each scan starts DC prediction from zero, and the countdown is armed only when
        // getScanCount is positive.
        Arrays.fill(this.dcPredictors, 0);
        if (this.getState().getScanCount() > 0) {
            this.restartCountdown = this.getState().getScanCount();
        }
    }

    /**
     * Prepares the counting pass: allocates zeroed 257-entry arrays for each slot the scan's
     * components need, keeping arrays already present so their counts keep adding up, and zeroes
     * those components' predictors.
     */
    @Override
    public void reset() {
        ScanHeader componentInfo = this.getState().getCurrentComponent();
        for (int i = 0; i < componentInfo.componentIds.length; i++) {
            if (this.dcFrequencies[this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getVerticalSampling() & 0xFF] == null) {
                this.dcFrequencies[this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getVerticalSampling() & 0xFF] = new long[257];
            }

            if (this.acFrequencies[this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getHorizontalSampling() & 0xFF] == null) {
                this.acFrequencies[this.getState().getHeader().getComponents()[componentInfo.componentIds[i]].getHorizontalSampling() & 0xFF] = new long[257];
            }

            this.dcPredictors[componentInfo.componentIds[i]] = 0;
        }

        this.setFlag(true);
    }

    /**
     * Follows encodeBlock's symbol derivation but increments counts instead of writing bits. The
     * DC size category is the bit length of the absolute difference: data[0] = 12 with dcp = 17
     * gives -5, and 5 = 101b gives size 3, so dcFreq[3] grows by one.
     */
    public final void accumulateFrequencies(short[] data, int dcp, long[] dcFreq, long[] acFreq) {
        int s;
        int val = data[0] - dcp;
        s = val < 0 ? -val : val;
        byte size = 0;

        while (s != 0) {
            ++size;
            s >>= 1;
        }

        if (size > this.dcMaxBits) {
            throw new JpegException(StringHelper.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", GroupCodes.toText(this.dcMaxBits)}));
        }

        int bias = 1;
        dcFreq[size] = dcFreq[size] + bias;
        int r = 0;
        // Coefficients 1 to 63 are visited in zigzag order; r counts zeros since the last nonzero
        // one.
        for (int k = 1; k < 64; k++) {
            s = data[ZigZagOrder.order[k]];
            if (s == 0) {
                ++r;
            } else {
                // runs longer than 15 are coded as ZRL symbols
                while (r > 15) {
                    bias = 1;
                    // Symbol 240 (0xF0) stands for a run of 16 zeros.
                    acFreq[240] = acFreq[240] + bias;
                    r -= 16;
                }

                if (s < 0) {
                    s = -s;
                }

                // Size starts at 1 because s is nonzero: s = 6 (110b) shifts to 3, then 1, then 0,
                // giving size 3.
                size = 1;

                while ((s >>= 1) != 0) {
                    ++size;
                }

                if (size > this.acMaxBits) {
                    throw new JpegException(StringHelper.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", GroupCodes.toText(this.acMaxBits)}));
                }

                bias = 1;
                // The symbol holds the run in the high nibble and the size in the low one: r = 2
                // with size 3 gives 0x23 = 35.
                acFreq[(r << 4) + size] = acFreq[(r << 4) + size] + bias;
                r = 0;
            }
        }

        // end-of-block symbol
        if (r > 0) {
            // Symbol 0 is counted only when zeros trail the last nonzero coefficient; a nonzero
            // coefficient 63 leaves it out.
            bias = 1;
            acFreq[0] = acFreq[0] + bias;
        }
    }

    /**
     * Byte-aligns the bit stream before writing 208 + markerId (0xD0 to 0xD7, the JPEG RST codes),
     * then clears every predictor so DC differences start again from zero after the marker.
     */
    private void writeRestartMarker(int markerId) {
        this.rawWriter.flushBits();
        this.rawWriter.getOutputStream().writeByte((byte) (208 + markerId));
        Arrays.fill(this.dcPredictors, 0);
    }

    /**
     * Writes one block: the DC size code and magnitude bits, then AC run/size codes with magnitude
     * bits, ZRL codes for long zero runs and an end-of-block code when zeros trail.
     */
    private void encodeBlock(short[] data, int dcp, HuffmanTable dcTable, HuffmanTable acTable) {
        int s;
        int val = data[0] - dcp;
        s = val < 0 ? -val : val;
        byte size = 0;
        while (s != 0) {
            ++size;
            s >>= 1;
        }
        if (size > this.dcMaxBits) {
            throw new JpegException(StringHelper.concat(new String[]{"The DC coefficient is not valid. The maximum number of bits for DC coefficient is ", GroupCodes.toText(this.dcMaxBits)}));
        }
        this.rawWriter.writeBits(dcTable.getCodeByValue()[size], dcTable.getLengthByValue()[size]);
        // Size 0 writes only the code; no magnitude bits follow.
        if (size != 0) {
            // A negative value is decremented so its low size bits invert its magnitude: -5
            // becomes -6, whose low three bits 010 are the inverse of 5 = 101.
            this.rawWriter.writeBits(val < 0 ? --val : val, size);
        }

        int[] codes = acTable.getCodeByValue();
        int[] lengths = acTable.getLengthByValue();
        int r = 0;
        for (int k = 1; k < 64; k++) {
            s = data[ZigZagOrder.order[k]];
            if (s == 0) {
                ++r;
            } else {
                while (r > 15) {
                    this.rawWriter.writeBits(codes[240], lengths[240]);
                    r -= 16;
                }

                // val keeps the sign and gets the same minus-one step as the DC value before its
                // size bits are written.
                val = s;
                if (s < 0) {
                    s = -s;
                    --val;
                }

                size = 1;
                while ((s >>= 1) != 0) {
                    ++size;
                }
                if (size > this.acMaxBits) {
                    throw new JpegException(StringHelper.concat(new String[]{"The AC coefficient is not valid. The maximum number of bits for AC coefficient is ", GroupCodes.toText(this.acMaxBits)}));
                }

                // Same symbol layout as accumulateFrequencies, so run 0 with size 1 uses slot 1.
                int idx = (r << 4) + size;
                this.rawWriter.writeBits(codes[idx], lengths[idx]);
                this.rawWriter.writeBits(val, size);
                r = 0;
            }
        }

        if (r > 0) {
            this.rawWriter.writeBits(codes[0], lengths[0]);
        }
    }
}
