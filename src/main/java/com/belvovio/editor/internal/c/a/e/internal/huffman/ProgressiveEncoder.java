/*
 * Each scan is driven in two passes over the same blocks: resetStats and gatherStats count symbols
 * with nothing written, buildTables turns the counts into tables, and initEncoding then sets up
 * the writing pass. initEncoding and resetStats pick the mode and clear the per-table counts, so
 * one of them must run before encodeBlocks for each scan. EOB runs and AC refinement correction
 * bits are held across blocks in eobRun, bufferedCount and correctionBits. They are written by
 * flushEobRun, which runs when a symbol must follow, when a limit is hit, or from flush and
 * buildTables.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.jpeg.ScanState;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Progressive Huffman encoder: DC first/refine and AC first/refine scans, chosen from the current
 * scan header's spectral selection and successive approximation. gatherStats runs the same coding
 * but only counts symbols for buildTables. DC tables are keyed by their id and AC tables by 16 +
 * id in the scan state's Huffman codes.
 */
public class ProgressiveEncoder extends HuffmanEncoderBase {
    private static final int DC_FIRST = 0;
    private static final int AC_FIRST = 1;
    private static final int DC_REFINE = 2;
    private static final int AC_REFINE = 3;

    /** Size of the correction bits buffer. */
    private static final int BUFFER_SIZE = 1000;

    /**
     * Symbol counts per table id, with 257 slots each. They are allocated on first use and cleared
     * at the start of each scan.
     */
    private final long[][] freqs = new long[BlockConstants.MAX_TABLES][];
    private int mode;
    /**
     * Number of finished blocks whose trailing zeros are not yet coded. Every block in the run is
     * coded together as one EOB symbol.
     */
    private int eobRun;
    /**
     * When true, emitSymbol only counts and no bits reach the scan writer. gatherStats sets it and
     * buildTables clears it.
     */
    private boolean collecting;
    private int[] correctionBits;
    /**
     * Count of correction bits in correctionBits that belong to blocks already in the pending EOB
     * run.
     */
    private int bufferedCount;
    /** AC table id used when emitting EOB runs. */
    private byte symbol;
    /**
     * Predictor per component for DC first scans, holding the previous shifted DC value.
     * initEncoding resets it to zero.
     */
    private final int[] lastDc = new int[BlockConstants.MAX_COMPONENTS];

    public ProgressiveEncoder(ScanState state) {
        super(state);
    }

    @Override
    public HuffmanTable[] buildTables() {
        List<HuffmanTable> tables = new List<HuffmanTable>();
        // Flushes any pending EOB run first, so that its symbol is counted before the tables are
        // built from freqs.
        flushEobRun();

        // Table ids already built
        boolean[] seen = new boolean[BlockConstants.MAX_TABLES];
        ScanHeader scan = getContext().getCurrentScanHeader();
        boolean isDC = (scan.spectralStart & 0xff) == 0;

        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentInfo component = getContext().getHeader().getComponents()[scan.componentIds[i]];
            byte tableId = component.getLevel();
            if (seen[tableId & 0xff]) {
                continue;
            }

            HuffmanTable table;
            if (isDC) {
                // DC refinement scans send raw bits only, so they get no DC table.
                if (scan.getHighNibble() != 0) {
                    continue;
                }

                // DC tables are keyed by the component's scale id rather than its level id, so the
                // seen check is repeated with that id.
                tableId = component.getScale();
                if (seen[tableId & 0xff]) {
                    continue;
                }
                table = buildCodeTable(freqs[tableId & 0xff]);
                table.setClassId((byte) 0);
                table.setSlot(tableId);
            } else {
                table = buildCodeTable(freqs[tableId & 0xff]);
                table.setClassId((byte) 1);
                table.setSlot(tableId);
            }

            tables.addItem(table);
            seen[tableId & 0xff] = true;
        }

        // Later encodeBlocks calls write real bits using the tables just built.
        collecting = false;
        return tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(CoefficientBlock[] blocks) {
        switch (mode) {
            case DC_FIRST:
                encodeDcFirst(blocks);
                break;
            case DC_REFINE:
                encodeDcRefine(blocks);
                break;
            case AC_FIRST:
                encodeAcFirst(blocks);
                break;
            case AC_REFINE:
                encodeAcRefine(blocks);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void flush() {
        flushEobRun();
        // During statistics gathering nothing has been written, so there is nothing to flush to
        // the scan.
        if (!collecting) {
            getContext().getScan().flushBits();
        }
    }

    @Override
    public void gatherStats(CoefficientBlock[] blocks) {
        collecting = true;
        encodeBlocks(blocks);
    }

    @Override
    public void initEncoding() {
        // Restarts DC prediction from zero at the start of each scan.
        ArrayHelper2.clear(lastDc, 0, lastDc.length);
        ScanHeader scan = getContext().getCurrentScanHeader();
        boolean isDC = (scan.spectralStart & 0xff) == 0;

        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentInfo info = getContext().getHeader().getComponents()[scan.componentIds[i]];
            byte id = isDC ? info.getScale() : info.getLevel();
            if (!isDC) {
                symbol = id;
                // Only AC scans use the correction buffer. It is allocated once and then reused.
                if (correctionBits == null) {
                    correctionBits = new int[BUFFER_SIZE];
                }
            }

            if (freqs[id & 0xff] == null) {
                freqs[id & 0xff] = new long[257];
            }
            ArrayHelper2.clear(freqs[id & 0xff], 0, 257);
        }

        setMode(scan, isDC);
    }

    @Override
    public void resetStats() {
        collecting = true;
        ScanHeader scan = getContext().getCurrentScanHeader();
        boolean isDC = (scan.spectralStart & 0xff) == 0;

        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentInfo info = getContext().getHeader().getComponents()[scan.componentIds[i]];
            byte id = isDC ? info.getScale() : info.getLevel();
            symbol = id;
            if (freqs[id & 0xff] == null) {
                freqs[id & 0xff] = new long[257];
            }
            ArrayHelper2.clear(freqs[id & 0xff], 0, freqs[id & 0xff].length);
        }

        setMode(scan, isDC);
        // Only AC refinement scans need the correction buffer, and here it is replaced with a
        // fresh one.
        if (scan.getHighNibble() != 0 && !isDC) {
            correctionBits = new int[BUFFER_SIZE];
        }
    }

    private void setMode(ScanHeader scan, boolean isDC) {
        if (scan.getHighNibble() == 0) {
            mode = isDC ? DC_FIRST : AC_FIRST;
        } else {
            mode = isDC ? DC_REFINE : AC_REFINE;
        }
    }

    private void encodeAcFirst(CoefficientBlock[] blocks) {
        ScanHeader scan = getContext().getCurrentScanHeader();
        int al = scan.getLowNibble();
        int leading = 0;

        for (int k = scan.spectralStart & 0xff; k <= (scan.spectralEnd & 0xff); k++) {
            // AC scans read only the first block of the array.
            short coef = blocks[0].getCoefficients()[ZigZagOrder.order[k]];
            if (coef == 0) {
                leading++;
                continue;
            }

            int value;
            int bits;
            // Negative values are sent as the complement of their magnitude. For coef -5 with al
            // 0, value is 5 and the category is 3, so the low three bits of ~5 give 010.
            if (coef < 0) {
                value = (-coef) >> al;
                bits = ~value;
            } else {
                value = coef >> al;
                bits = value;
            }

            // A nonzero coefficient that shifts to zero under the point transform counts as a zero
            // in the run.
            if (value == 0) {
                leading++;
                continue;
            }

            // The pending EOB run must be written before this block's first nonzero symbol.
            if (eobRun > 0) {
                flushEobRun();
            }

            // Each run of 16 zeros is sent as the symbol 0xF0.
            while (leading > 15) {
                emitSymbol(false, symbol, 240);
                leading -= 16;
            }

            // Counts the bits in value. For example, 5 becomes 2, then 1, then 0, which gives
            // category 3.
            value >>= 1;
            int category = 1;
            while (value != 0) {
                value >>= 1;
                category++;
            }

            if (category > maxBits) {
                throw new Exception("Bad dct coef");
            }

            emitSymbol(false, symbol, (leading << 4) + category);
            emitBits(bits, category);
            leading = 0;
        }

        // A block ending in zeros joins the EOB run instead of sending its own EOB. The run is
        // flushed at 0x7fff, which keeps flushEobRun's category at 14 or below.
        if (leading > 0) {
            eobRun++;
            if (eobRun == 0x7fff) {
                flushEobRun();
            }
        }
    }

    private void encodeDcFirst(CoefficientBlock[] blocks) {
        ScanHeader scan = getContext().getCurrentScanHeader();
        for (int i = 0; i < getContext().getLastBlock(); i++) {
            int component = scan.getHuffTables()[i];
            // The DC value is point-shifted, then differenced against the component's previous
            // shifted value, and the predictor is updated to that value.
            int diff = blocks[i].getCoefficients()[0] >> scan.getLowNibble();

            diff -= lastDc[component];
            lastDc[component] += diff;

            int magnitude = diff;
            // Negative differences are sent as diff minus one. For -3 the category is 2 and the
            // low two bits of -4 are 00.
            if (diff < 0) {
                magnitude = -magnitude;
                diff--;
            }

            int category = 0;
            while (magnitude != 0) {
                magnitude >>= 1;
                category++;
            }

            if (category > maxBits + 1) {
                throw new Exception("Bad dct coef");
            }

            emitSymbol(true, getContext().getHeader().getComponents()[component].getScale(), category);
            // Category 0 means a zero difference, which has no extra bits.
            if (category != 0) {
                emitBits(diff, category);
            }
        }
    }

    private void encodeAcRefine(CoefficientBlock[] blocks) {
        ScanHeader scan = getContext().getCurrentScanHeader();
        int al = scan.getLowNibble();
        int eobCandidate = 0;
        int[] absValues = new int[BlockConstants.blockSize];

        // eobCandidate ends as the last index whose shifted magnitude is exactly 1, meaning it
        // becomes nonzero in this scan.
        for (int k = scan.spectralStart & 0xff; k <= (scan.spectralEnd & 0xff); k++) {
            int value = blocks[0].getCoefficients()[ZigZagOrder.order[k]];
            if (value < 0) {
                value = -value;
            }
            value >>= al;
            absValues[k] = value;
            if (value == 1) {
                eobCandidate = k;
            }
        }

        int zeroCount = 0;
        int correctionCount = 0;
        // This block's correction bits are stored after those already buffered for earlier blocks
        // in the EOB run.
        int bufferIndex = bufferedCount;

        for (int k = scan.spectralStart & 0xff; k <= (scan.spectralEnd & 0xff); k++) {
            int value = absValues[k];
            if (value == 0) {
                zeroCount++;
                continue;
            }

            // Zero runs become 0xF0 symbols only while a newly nonzero coefficient still follows.
            // Past eobCandidate they fold into the EOB run instead.
            while (zeroCount > 15 && k <= eobCandidate) {
                flushEobRun();
                emitSymbol(false, symbol, 0xF0);
                zeroCount -= 16;
                flushCorrectionBits(bufferIndex, correctionCount);
                bufferIndex = 0;
                correctionCount = 0;
            }

            // A coefficient that was already nonzero adds only its next bit as a correction bit,
            // with no symbol.
            if (value > 1) {
                correctionBits[bufferIndex + correctionCount] = value & 1;
                correctionCount++;
            } else {
                // A newly nonzero coefficient sends run/1, then a sign bit of 1 for positive, then
                // the correction bits gathered since the last symbol.
                flushEobRun();
                emitSymbol(false, symbol, (zeroCount << 4) + 1);
                emitBits(blocks[0].getCoefficients()[ZigZagOrder.order[k]] < 0 ? 0 : 1, 1);
                flushCorrectionBits(bufferIndex, correctionCount);
                bufferIndex = 0;
                correctionCount = 0;
                zeroCount = 0;
            }
        }

        // Leftover zeros or unsent correction bits make this block part of the EOB run.
        if (zeroCount > 0 || correctionCount > 0) {
            eobRun++;
            bufferedCount += correctionCount;
            // The run is flushed before the buffer could overflow, leaving room for one more
            // block's correction bits.
            if (eobRun == 0x7fff || bufferedCount > BUFFER_SIZE - BlockConstants.blockSize + 1) {
                flushEobRun();
            }
        }
    }

    private void encodeDcRefine(CoefficientBlock[] blocks) {
        int al = getContext().getCurrentScanHeader().getLowNibble();
        for (int i = 0; i < getContext().getLastBlock(); i++) {
            // DC refinement sends one bit per block, taken from the DC coefficient shifted right
            // by al, with no Huffman symbol.
            emitBits(blocks[i].getCoefficients()[0] >> al, 1);
        }
    }

    private void emitBits(int code, int size) {
        // All bit output goes through here, so counting passes write nothing.
        if (!collecting) {
            getContext().getScan().writeBits(code, size);
        }
    }

    private void flushCorrectionBits(int index, int count) {
        if (collecting) {
            return;
        }
        for (int i = 0; i < count; i++) {
            emitBits(correctionBits[index + i], 1);
        }
    }

    private void flushEobRun() {
        if (eobRun > 0) {
            int run = eobRun;
            int category = 0;
            // Category is the index of the run's highest set bit. A run of 5 gives category 2, so
            // symbol 0x20 is sent, followed by 5 in 2 bits.
            while ((run >>= 1) != 0) {
                category++;
            }

            // Categories up to 14 have EOB symbols. The 0x7fff cap elsewhere keeps runs within
            // that.
            if (category > 14) {
                throw new Exception("Huff missing code");
            }

            emitSymbol(false, symbol, category << 4);
            if (category != 0) {
                emitBits(eobRun, category);
            }

            eobRun = 0;
            // Correction bits from every block in the run follow the EOB code, starting from
            // buffer index 0.
            flushCorrectionBits(0, bufferedCount);
            bufferedCount = 0;
        }
    }

    private void emitSymbol(boolean isDC, byte tableId, int value) {
        // Counts symbol frequencies while collecting statistics, otherwise writes the symbol's code.
        if (collecting) {
            freqs[tableId & 0xff][value]++;
        } else {
            // AC symbols are stored 16 above their table id in the scan's code map, while DC
            // symbols use the id directly.
            byte key = isDC ? tableId : (byte) (16 + (tableId & 0xff));
            HuffmanTable table = getContext().getHuffmanCodes().get_Item(key);
            emitBits(table.getCodes()[value], table.getCodeSizes()[value]);
        }
    }
}
