/*
 * Encodes quantized 8x8 coefficient blocks of a JPEG scan with Huffman codes, and can first gather
 * symbol counts so that tables can be built from them. In a counting pass, gatherStatistics
 * allocates the per-table frequency arrays, encodeOptimized or writeBlocks feed countFrequencies,
 * and getEncodingTables turns the counts into tables. In an output pass, initializeScan picks the
 * DC and AC tables for the scan's components and resets predictors and the restart countdown.
 * encodeBlocks then writes each MCU through encodeBlock, and finish flushes the scan header's
 * writer. lastDc carries each component's previous DC value between blocks, because DC is coded as
 * a difference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;

import java.util.Iterator;

public class HuffmanScanCoder extends HuffmanTableBase {
    /**
     * Previous DC value per component. encodeBlocks keys it by component id, the counting methods
     * by frame component index. It is zeroed at scan start and after each restart marker.
     */
    private final int[] lastDc = new int[Constants.MAX_COMPONENTS];
    /**
     * Symbol counts per AC table index, 257 slots each. gatherStatistics allocates them only when
     * null and they are never cleared, so counts build up across every call that uses the same
     * table index.
     */
    private final long[][] acFrequencies = new long[Constants.MAX_TABLES][];
    /**
     * Tables chosen by initializeScan, indexed by the table index stored in the component rather
     * than by position in the scan.
     */
    private final HuffmanTable[] acTables = new HuffmanTable[Constants.MAX_TABLES];
    private final long[][] dcFrequencies = new long[Constants.MAX_TABLES][];
    private final HuffmanTable[] dcTables = new HuffmanTable[Constants.MAX_TABLES];
    /**
     * Number of the next restart marker, kept in 0..7 by the mask in encodeBlocks.
     */
    private int restartCounter;
    /**
     * Reloaded from the restart interval; a marker is written at the start of encodeBlocks
     * whenever this is zero.
     */
    private int restartCountdown;

    public HuffmanScanCoder(DecoderState context) {
        super(context);
    }

    /**
     * Builds one table per distinct DC index and one per distinct AC index used by the current
     * scan's components, in the order they first appear; type 0 marks DC and type 1 marks AC. It
     * needs gatherStatistics to have allocated the frequency arrays for those indices. Example:
     * two components sharing DC index 0 but using AC indices 0 and 1 give three tables: DC0, AC0,
     * AC1.
     */
    @Override
    public HuffmanTable[] getEncodingTables() {
        ObjectList<HuffmanTable> tables = new ObjectList();
        boolean[] dcUsed = new boolean[Constants.MAX_TABLES];
        boolean[] acUsed = new boolean[Constants.MAX_TABLES];
        ScanHeader header = this.getContext().getCurrentItem();

        for (int i = 0; i < header.componentIndices.length; i++) {
            byte dcIndex = (byte) this.getContext().getFrame().getComponents()[header.componentIndices[i]].getDcTableIndex();
            byte acIndex = (byte) this.getContext().getFrame().getComponents()[header.componentIndices[i]].getAcTableIndex();
            // The & 255 reads the byte index as unsigned, so an index above 127 still maps to its
            // slot instead of going negative.
            if (!dcUsed[dcIndex & 255]) {
                HuffmanTable table = buildCodeLengths(dcFrequencies[dcIndex & 255]);
                table.setType((byte) 0);
                table.setIndex(dcIndex);
                tables.addItem(table);
                dcUsed[dcIndex & 255] = true;
            }

            if (!acUsed[acIndex & 255]) {
                HuffmanTable tablex = buildCodeLengths(this.acFrequencies[acIndex & 255]);
                tablex.setIndex(acIndex);
                tablex.setType((byte) 1);
                tables.addItem(tablex);
                acUsed[acIndex & 255] = true;
            }
        }

        return tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Writes one MCU: first a restart marker when the countdown has reached zero, then each block
     * of the current scan in order.
     */
    @Override
    public void encodeBlocks(CoefficientBlock[] blocks) {
        if (this.getContext().getRestartInterval() != 0 && this.restartCountdown == 0) {
            this.writeRestart(this.restartCounter);
        }

        // getPosition gives the number of blocks in the MCU, and getDcPredictors()[i] is used as
        // the frame component index for block i.
        for (int i = 0; i < this.getContext().getPosition(); i++) {
            int scanIndex = this.getContext().getCurrentItem().getDcPredictors()[i];
            JpegComponentInfo2 component = this.getContext().getFrame().getComponents()[scanIndex];
            this.encodeBlock(blocks[i].getValues(), this.lastDc[component.getComponentId() & 255], this.dcTables[component.getDcTableIndex() & 255], this.acTables[component.getAcTableIndex() & 255]);
            // Store the raw DC, not the difference, so the next block of this component is coded
            // relative to it.
            this.lastDc[component.getComponentId() & 255] = blocks[i].getValues()[0];
        }

        // After a marker was written, the countdown is reloaded and the marker number advanced;
        // masking with 7 wraps 7 back to 0, so marker bytes stay in 208..215.
        if (this.getContext().getRestartInterval() != 0 && this.restartCountdown == 0) {
            this.restartCountdown = this.getContext().getRestartInterval();
            ++this.restartCounter;
            this.restartCounter &= 7;
        }
    }

    @Override
    public void finish() {
        this.getContext().getScanHeader().flush();
    }

    /**
     * Counting pass over every block in the array. It updates DC and AC symbol counts instead of
     * writing bits, with lastDc keyed by frame component index.
     */
    @Override
    public void encodeOptimized(CoefficientBlock[] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            int index = this.getContext().getCurrentItem().getDcPredictors()[i];
            this.countFrequencies(blocks[i].getValues(), this.lastDc[index], this.dcFrequencies[this.getContext().getFrame().getComponents()[index].getDcTableIndex() & 255], this.acFrequencies[this.getContext().getFrame().getComponents()[index].getAcTableIndex() & 255]);
            this.lastDc[index] = blocks[i].getValues()[0];
        }

    }

    /**
     * Same counting as encodeOptimized, but bounded by the scan's block count from getPosition
     * rather than by the array length.
     */
    public void writeBlocks(CoefficientBlock[] blocks) {
        for (int i = 0; i < this.getContext().getPosition(); i++) {
            int index = this.getContext().getCurrentItem().getDcPredictors()[i];
            JpegComponentInfo2 component = this.getContext().getFrame().getComponents()[index];
            this.countFrequencies(blocks[i].getValues(), this.lastDc[index], this.dcFrequencies[component.getDcTableIndex() & 255], this.acFrequencies[component.getAcTableIndex() & 255]);
            this.lastDc[index] = blocks[i].getValues()[0];
        }

    }

    /**
     * For each scan component, searches all known tables for the AC table (type 1) and the DC
     * table (any other type) whose index matches the component's, and stores them by table index.
     * A slot with no matching table is left as it was. Then predictors are cleared and, with a
     * positive restart interval, the countdown starts full.
     */
    @Override
    public void initializeScan() {
        int numComps = this.getContext().getPosition();
        int[] dcTables = this.getContext().getCurrentItem().getDcPredictors();
        JpegComponentInfo2[] components = this.getContext().getFrame().getComponents();
        Dictionary2.ValueCollection tables = this.getContext().getLookup().getValues();
        HuffmanTable t;
        for (int c = 0; c < numComps; c++) {
            JpegComponentInfo2 sc = components[dcTables[c]];
            Iterator iterator = tables.iterator();

            while (iterator.hasNext()) {
                t = (HuffmanTable) iterator.next();
                if ((t.getType() & 255) == 1) {
                    if ((t.getIndex() & 255) == (sc.getAcTableIndex() & 255)) {
                        this.acTables[sc.getAcTableIndex() & 255] = t;
                    }
                } else if ((t.getIndex() & 255) == (sc.getDcTableIndex() & 255)) {
                    this.dcTables[sc.getDcTableIndex() & 255] = t;
                }
            }
        }

        ArrayUtils.clearInts(lastDc, 0, this.lastDc.length);
        if (this.getContext().getRestartInterval() > 0) {
            this.restartCountdown = this.getContext().getRestartInterval();
        }

    }

    /**
     * Prepares counting for the current scan: allocates zeroed 257-slot arrays for table indices
     * not yet seen, and clears the DC predictor of each component in the scan.
     */
    @Override
    public void gatherStatistics() {
        ScanHeader header = this.getContext().getCurrentItem();
        JpegComponentInfo2[] components = this.getContext().getFrame().getComponents();

        for (int i = 0; i < header.componentIndices.length; i++) {
            JpegComponentInfo2 component = components[header.componentIndices[i]];
            if (this.acFrequencies[component.getAcTableIndex() & 255] == null) {
                this.acFrequencies[component.getAcTableIndex() & 255] = new long[257];
            }

            if (this.dcFrequencies[component.getDcTableIndex() & 255] == null) {
                this.dcFrequencies[component.getDcTableIndex() & 255] = new long[257];
            }

            this.lastDc[header.componentIndices[i]] = 0;
        }

    }

    /**
     * Counts the symbols encodeBlock would write for one block. The DC symbol is the bit length of
     * the difference from lastDc: block[0]=3 and lastDc=8 give 5, which is three bits, so
     * dcFrequencies[3] grows.
     */
    public void countFrequencies(short[] block, int lastDc, long[] dcFrequencies, long[] acFrequencies) {
        int v = block[0] - lastDc;
        if (v < 0) {
            v = -v;
        }

        int nbits = 0;

        // Bit length of the absolute difference; a zero difference gives category 0.
        for (; v != 0; v >>= 1) {
            ++nbits;
        }

        dcFrequencies[nbits]++;
        int k = 0;

        // AC coefficients are visited in zigzag order from position 1, with k counting the zeros
        // since the last nonzero value.
        for (int i = 1; i < Constants.BLOCK_SIZE; i++) {
            v = block[ZigZagOrder.order[i]];
            if (v == 0) {
                ++k;
            } else {
                // Runs longer than 15 are split off as one symbol 240 per 16 zeros: a run of 17
                // before a nonzero value counts one 240 and leaves k=1.
                while (k > 15) {
                    acFrequencies[240]++;
                    k -= 16;
                }

                if (v < 0) {
                    v = -v;
                }

                nbits = 1;

                while ((v >>= 1) != 0) {
                    ++nbits;
                }

                // The symbol packs the run in the high nibble and the size in the low nibble: a
                // run of 2 before value -3 (two bits) is (2<<4)+2 = 34.
                acFrequencies[(k << 4) + nbits]++;
                k = 0;
            }
        }

        // Zeros left after the last nonzero coefficient are counted once as symbol 0 rather than
        // as runs.
        if (k > 0) {
            acFrequencies[0]++;
        }

    }

    /**
     * Flushes pending bits before the marker and zeroes all DC predictors, so coding after a
     * restart starts from zero.
     */
    private void writeRestart(int restartNumber) {
        this.getContext().getScanHeader().flush();
        this.getContext().getScanHeader().writeMarker((byte) (208 + restartNumber));
        ArrayUtils.clearInts(this.lastDc, 0, this.lastDc.length);
    }

    /**
     * Writes one block: the DC category code plus the difference bits, then AC run/size codes each
     * followed by their value bits, and a final symbol-0 code when trailing zeros remain. The
     * tables come from initializeScan.
     */
    private void encodeBlock(short[] block, int lastDc, HuffmanTable dcTable, HuffmanTable acTable) {
        int v = block[0] - lastDc;
        // For negatives, v2 is the value minus one, whose low nbits are the one's complement of
        // the magnitude: -5 gives v2 = -6, whose low three bits are 010.
        int v2 = v;
        if (v < 0) {
            v = -v;
            --v2;
        }

        int nbits = 0;

        for (; v != 0; v >>= 1) {
            ++nbits;
        }

        // DC categories may go one bit past maxCodeLength, while AC sizes may only reach it;
        // anything longer throws.
        if (nbits > maxCodeLength + 1) {
            throw new Exception("Bad DCT coef");
        } else {
            this.getContext().getScanHeader().writeBits(dcTable.getCodeByValue()[nbits], dcTable.getSizeByValue()[nbits]);
            // Category 0 carries no extra bits.
            if (nbits != 0) {
                this.getContext().getScanHeader().writeBits(v2, nbits);
            }

            int k = 0;

            for (int i = 1; i < Constants.BLOCK_SIZE; i++) {
                v = block[ZigZagOrder.order[i]];
                if (v == 0) {
                    ++k;
                } else {
                    // Every 16 zeros beyond 15 is written as the code for symbol 240, ahead of the
                    // nonzero value's own code.
                    while (k > 15) {
                        this.getContext().getScanHeader().writeBits(acTable.getCodeByValue()[240], acTable.getSizeByValue()[240]);
                        k -= 16;
                    }

                    v2 = v;
                    if (v < 0) {
                        v = -v;
                        --v2;
                    }

                    nbits = 1;

                    while ((v >>= 1) != 0) {
                        ++nbits;
                    }

                    if (nbits > maxCodeLength) {
                        throw new Exception("Bad dct coef");
                    }

                    int index = (k << 4) + nbits;
                    this.getContext().getScanHeader().writeBits(acTable.getCodeByValue()[index], acTable.getSizeByValue()[index]);
                    this.getContext().getScanHeader().writeBits(v2, nbits);
                    k = 0;
                }
            }

            if (k > 0) {
                this.getContext().getScanHeader().writeBits(acTable.getCodeByValue()[0], acTable.getSizeByValue()[0]);
            }
        }
    }
}
