package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.EntropyCoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Arrays;

/**
 * JPEG progressive Huffman encoder (spectral selection and successive approximation). The scan
 * header gives the band (spectralStart..spectralEnd) and the bit positions (high = Ah, low = Al):
 * a DC first scan codes the DC differences of point-transformed values, a DC refinement scan one
 * bit per block, an AC first scan the band with end-of-band runs, an AC refinement scan the next
 * bit of the band with correction bits. Like the sequential encoder, a counting pass collects the
 * symbol frequencies for the scan's own tables.
 */
public class ProgressiveEncoder extends EntropyCoderBase {
    /** Longest end-of-band run a symbol can code. */
    private static final int maxEobRun = 0x7FFF;
    /** Correction bits kept before the end-of-band run is flushed. */
    private static final int maxCorrectionBits = 1000;

    private final int[] lastDcValues = new int[10];
    private final long[][] dcFrequencies = new long[4][];
    private final long[][] acFrequencies = new long[4][];
    private final ScanResult[] dcTables = new ScanResult[4];
    private final ScanResult[] acTables = new ScanResult[4];
    private final byte[] correctionBits = new byte[maxCorrectionBits + 64];
    private final int[] absValues = new int[64];
    private int correctionCount;
    private int eobRun;
    private int restartIndex;
    private int restartCountdown;
    /** The AC table of the scan's (single) component, in counting or writing. */
    private int acTableId;

    public ProgressiveEncoder(ScanContext context, StreamReader2 stream) {
        super(context, stream);
    }

    private ScanHeader scan() {
        return getContext().getItem();
    }

    private boolean isDcScan() {
        return scan().spectralStart == 0;
    }

    @Override
    public ScanResult[] getHuffmanTables() {
        ObjectList<ScanResult> tables = new ObjectList<ScanResult>();
        boolean[] done = new boolean[4];
        ScanHeader scan = scan();
        // a DC refinement scan codes raw bits and needs no table
        if (isDcScan() && scan.getHigh() != 0) {
            return new ScanResult[0];
        }
        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentSpec cc = getContext().getHeader().getComponents()[scan.componentIds[i]];
            int id = (isDcScan() ? cc.getDcTableId() : cc.getAcTableId()) & 0xFF;
            if (done[id]) {
                continue;
            }
            ScanResult table = EntropyCoderBase.createTable(isDcScan() ? dcFrequencies[id] : acFrequencies[id]);
            table.setTableClass((byte) (isDcScan() ? 0 : 1));
            table.setTableId((byte) id);
            tables.addItem(table);
            done[id] = true;
        }
        return tables.toArray(new ScanResult[0]);
    }

    @Override
    public void startScan() {
        ScanHeader scan = scan();
        for (int i = 0; i < scan.componentIds.length; i++) {
            ComponentSpec cc = getContext().getHeader().getComponents()[scan.componentIds[i]];
            if (dcFrequencies[cc.getDcTableId() & 0xFF] == null) {
                dcFrequencies[cc.getDcTableId() & 0xFF] = new long[257];
            }
            if (acFrequencies[cc.getAcTableId() & 0xFF] == null) {
                acFrequencies[cc.getAcTableId() & 0xFF] = new long[257];
            }
        }
        resetState();
        startPass(true);
    }

    @Override
    public void prepareTables() {
        for (ScanResult table : getContext().getPages().toList()) {
            if ((table.getTableClass() & 0xFF) == 1) {
                acTables[table.getTableId() & 3] = table;
            } else {
                dcTables[table.getTableId() & 3] = table;
            }
        }
        resetState();
        startPass(false);
        if (getContext().getHeight() > 0) {
            restartCountdown = getContext().getHeight();
        }
    }

    @Override
    public void countBlocks(short[][] blocks) {
        encodeMcu(blocks);
    }

    @Override
    public void processBlocks(short[][] blocks) {
        // restart handling as in the sequential HuffmanEncoder
        if (getContext().getHeight() != 0 && restartCountdown == 0) {
            // the pending end-of-band run belongs before the marker
            flushEobRun();
            writer.flush();
            writer.writeByte((byte) (208 + restartIndex));
            Arrays.fill(lastDcValues, 0);
        }
        encodeMcu(blocks);
        if (getContext().getHeight() != 0 && restartCountdown == 0) {
            restartCountdown = getContext().getHeight();
            restartIndex = (restartIndex + 1) & 7;
        }
    }

    @Override
    public void flush() {
        flushEobRun();
        writer.flush();
    }

    private void resetState() {
        Arrays.fill(lastDcValues, 0);
        eobRun = 0;
        correctionCount = 0;
        restartIndex = 0;
        restartCountdown = 0;
    }

    private void encodeMcu(short[][] blocks) {
        ScanContext context = getContext();
        ScanHeader scan = scan();
        int[] channelIndices = scan.getComponents();
        ComponentSpec[] components = context.getHeader().getComponents();
        for (int blockIndex = 0; blockIndex < context.getCount(); blockIndex++) {
            int componentIndex = channelIndices[blockIndex];
            ComponentSpec cc = components[componentIndex];
            short[] block = blocks[blockIndex];
            if (isDcScan()) {
                if (scan.getHigh() == 0) {
                    encodeDcFirst(block, componentIndex, cc.getDcTableId() & 0xFF, scan.getLow());
                } else {
                    // DC refinement: the next bit of the DC value
                    if (!isStatisticsPass()) {
                        writer.writeBits((block[0] >> scan.getLow()) & 1, 1);
                    }
                }
            } else {
                acTableId = cc.getAcTableId() & 0xFF;
                if (scan.getHigh() == 0) {
                    encodeAcFirst(block, scan.spectralStart, scan.spectralEnd, scan.getLow());
                } else {
                    encodeAcRefine(block, scan.spectralStart, scan.spectralEnd, scan.getLow());
                }
            }
        }
    }

    private void encodeDcFirst(short[] block, int componentIndex, int tableId, int low) {
        // point transform: arithmetic shift right by Al
        int value = block[0] >> low;
        int diff = value - lastDcValues[componentIndex];
        lastDcValues[componentIndex] = value;
        int bits = diff < 0 ? diff - 1 : diff;
        int nbits = bitCount(diff < 0 ? -diff : diff);
        if (isStatisticsPass()) {
            dcFrequencies[tableId][nbits]++;
            return;
        }
        writer.writeBits(dcTables[tableId].getCodes()[nbits], dcTables[tableId].getCodeLengths()[nbits]);
        if (nbits != 0) {
            writer.writeBits(bits & ((1 << nbits) - 1), nbits);
        }
    }

    private void encodeAcFirst(short[] block, int start, int end, int low) {
        int run = 0;
        for (int k = start; k <= end; k++) {
            int coef = block[ZigZagOrder.order[k]];
            int abs = (coef < 0 ? -coef : coef) >> low;
            if (abs == 0) {
                run++;
                continue;
            }
            // a value ends the pending end-of-band run
            flushEobRun();
            while (run > 15) {
                emitSymbol(0xF0);
                run -= 16;
            }
            int nbits = bitCount(abs);
            emitSymbol((run << 4) + nbits);
            // negative values are sent as the one's complement of the magnitude
            emitBits(coef < 0 ? ~abs : abs, nbits);
            run = 0;
        }
        if (run > 0) {
            eobRun++;
            if (eobRun == maxEobRun) {
                flushEobRun();
            }
        }
    }

    private void encodeAcRefine(short[] block, int start, int end, int low) {
        // the last position whose magnitude becomes 1 in this scan (newly significant)
        int eob = 0;
        for (int k = start; k <= end; k++) {
            int coef = block[ZigZagOrder.order[k]];
            absValues[k] = (coef < 0 ? -coef : coef) >> low;
            if (absValues[k] == 1) {
                eob = k;
            }
        }
        int run = 0;
        // correction bits of this block start after those of the pending run
        int blockBitsStart = correctionCount;
        int blockBits = 0;
        for (int k = start; k <= end; k++) {
            int abs = absValues[k];
            if (abs == 0) {
                run++;
                continue;
            }
            while (run > 15 && k <= eob) {
                flushEobRun();
                emitSymbol(0xF0);
                run -= 16;
                emitCorrectionBits(blockBitsStart, blockBits);
                blockBitsStart = correctionCount = 0;
                blockBits = 0;
            }
            if (abs > 1) {
                // already significant: its next bit goes with the next symbol
                correctionBits[blockBitsStart + blockBits++] = (byte) (abs & 1);
                continue;
            }
            flushEobRun();
            emitSymbol((run << 4) + 1);
            emitBits(block[ZigZagOrder.order[k]] < 0 ? 0 : 1, 1);
            emitCorrectionBits(blockBitsStart, blockBits);
            blockBitsStart = correctionCount = 0;
            blockBits = 0;
            run = 0;
        }
        if (run > 0 || blockBits > 0) {
            eobRun++;
            correctionCount = blockBitsStart + blockBits;
            if (eobRun == maxEobRun || correctionCount > maxCorrectionBits - 64 + 1) {
                flushEobRun();
            }
        }
    }

    /** Codes the pending end-of-band run, then the correction bits that wait for it. */
    private void flushEobRun() {
        if (eobRun > 0) {
            int nbits = bitCount(eobRun) - 1;
            emitSymbol(nbits << 4);
            if (nbits != 0) {
                emitBits(eobRun, nbits);
            }
            eobRun = 0;
            emitCorrectionBits(0, correctionCount);
            correctionCount = 0;
        }
    }

    private void emitCorrectionBits(int from, int count) {
        if (isStatisticsPass()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            writer.writeBits(correctionBits[from + i], 1);
        }
    }

    private void emitSymbol(int symbol) {
        if (isStatisticsPass()) {
            acFrequencies[acTableId][symbol]++;
        } else {
            writer.writeBits(acTables[acTableId].getCodes()[symbol], acTables[acTableId].getCodeLengths()[symbol]);
        }
    }

    private void emitBits(int bits, int count) {
        if (!isStatisticsPass()) {
            writer.writeBits(bits & ((1 << count) - 1), count);
        }
    }

    /** The number of bits of a magnitude (0 for 0). */
    private static int bitCount(int value) {
        int nbits = 0;
        while (value != 0) {
            nbits++;
            value >>= 1;
        }
        return nbits;
    }
}
