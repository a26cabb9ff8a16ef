/*
 * Before a scan, initializeScan (for writing) or gatherStatistics (for counting) reads the current
 * scan header, picks one of the four ScanType modes and clears the counters of the tables the scan
 * uses. encodeBlocks then hands each group of coefficient blocks to the matching encoder. Every
 * Huffman symbol passes through emitSymbol, which writes its code or, while collectingStatistics
 * is set, only counts it. eobRun, bufferedCount and correctionBits carry state across blocks,
 * because an end-of-band run and its refinement bits are emitted only when a later block or a
 * flush ends the run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;

/**
 * Huffman encoder for progressive JPEG scans; can also gather symbol statistics
 * for building optimized tables.
 */
public class ProgressiveScanEncoder extends HuffmanTableBase {
    /**
     * Capacity of correctionBits; encodeAcRefine flushes the run once bufferedCount passes
     * BUFFER_SIZE - Constants.BLOCK_SIZE + 1, which leaves about one block of room.
     */
    private static final int BUFFER_SIZE = 1000;
    /**
     * One counter array per table number, allocated on first use with 257 slots indexed by symbol
     * value.
     */
    private final long[][] symbolCounts = new long[4][];
    private int bufferedCount;
    /**
     * Counts consecutive blocks whose band ended in zeros and whose end-of-band symbol is still
     * pending; it is kept at 32767 or below.
     */
    private int eobRun;

    /**
     * Holds the refinement bits of blocks already counted in eobRun; they are written only after
     * that run's symbol.
     */
    private int[] correctionBits;

    private byte tableId;

    private int scanMode;
    private boolean collectingStatistics;
    /**
     * Last DC value per predictor slot, used for differential coding.
     */
    private int[] previousDc = new int[Constants.MAX_COMPONENTS + 1];

    public ProgressiveScanEncoder(DecoderState context) {
        super(context);
    }

    /**
     * Flushes the pending run first so its symbol is counted, then builds one table per distinct
     * table number in the scan. DC scans build tables only when getDcTable is zero, using
     * getHorizontalFactor as the table number and type 0; AC scans use getVerticalFactor and type
     * 1. processed stops components that share a number from building it twice, and counting mode
     * ends afterwards.
     */
    @Override
    public HuffmanTable[] getEncodingTables() {
        ObjectList tables = new ObjectList();
        flushEobRun();
        boolean[] processed = new boolean[Constants.MAX_TABLES];
        ScanHeader header = getContext().getCurrentItem();
        boolean isDc = (header.spectralStart & 0xFF) == 0;
        for (int i = 0; i < header.componentIndices.length; i += 1) {
            int componentIndex = header.componentIndices[i];
            JpegComponentInfo2 component = getContext().getFrame().getComponents()[componentIndex];
            HuffmanTable table = null;
            byte verticalFactor = component.getVerticalFactor();
            if (!processed[verticalFactor & 0xFF]) {
                if (isDc) {
                    if (header.getDcTable() != 0) {
                        continue;
                    }
                    verticalFactor = component.getHorizontalFactor();
                    if (processed[verticalFactor & 0xFF]) {
                        continue;
                    }
                    table = buildCodeLengths(symbolCounts[verticalFactor & 0xFF]);
                    table.setType((byte) 0);
                    table.setIndex(verticalFactor);
                } else {
                    table = buildCodeLengths(symbolCounts[verticalFactor]);
                    table.setType((byte) 1);
                    table.setIndex(verticalFactor);
                }
                tables.addItem(table);
                processed[verticalFactor & 0xFF] = true;
            }
        }

        collectingStatistics = false;
        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(CoefficientBlock[] blocks) {
        // scanMode was set by initializeScan or gatherStatistics; any other value throws
        // ArgumentOutOfRangeException.
        switch (scanMode) {
            case ScanType.DC_FIRST:
                encodeDcFirst(blocks);
                break;

            case ScanType.AC_FIRST:
                encodeAcFirst(blocks);
                break;

            case ScanType.DC_REFINE:
                encodeDcRefine(blocks);
                break;

            case ScanType.AC_REFINE:
                encodeAcRefine(blocks);
                break;

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void finish() {
        // The run goes first because flushing it still emits a symbol and buffered refinement
        // bits; the bit writer is flushed after that.
        flushEobRun();
        flushBits();
    }

    @Override
    public void encodeOptimized(CoefficientBlock[] blocks) {
        // Runs the normal encoders with counting on, so symbols are tallied and no bits reach the
        // scan header.
        collectingStatistics = true;
        encodeBlocks(blocks);
    }

    @Override
    public void initializeScan() {
        // An array of zeros restarts DC prediction for each scan.
        previousDc = new int[getContext().getPosition()];
        boolean isDcScan = (getContext().getCurrentItem().spectralStart & 0xFF) == 0;

        ScanHeader header = getContext().getCurrentItem();
        for (int i = 0; i < header.componentIndices.length; i += 1) {
            int componentIndex = header.componentIndices[i];
            JpegComponentInfo2 component = getContext().getFrame().getComponents()[componentIndex];
            byte index = isDcScan ? component.getHorizontalFactor() : component.getVerticalFactor();
            if (!isDcScan) {
                tableId = index;
                // Allocated once and reused by later AC scans.
                if (correctionBits == null) {
                    correctionBits = new int[BUFFER_SIZE];
                }
            }

            if (symbolCounts[index & 0xFF] == null) {
                symbolCounts[index & 0xFF] = new long[257];
            }

            ArrayUtils.clearLongs(symbolCounts[index & 0xFF], 0, 257);
        }

        // A zero getDcTable value selects a first pass and any other value a refinement pass; the
        // spectral start chooses between DC and AC.
        if (header.getDcTable() == 0) {
            scanMode = isDcScan ? ScanType.DC_FIRST : ScanType.AC_FIRST;
        } else {
            scanMode = isDcScan ? ScanType.DC_REFINE : ScanType.AC_REFINE;
        }
    }

    /**
     * Prepares a counting pass like initializeScan does, but it keeps previousDc, sets tableId for
     * DC scans too, and allocates a new correction buffer only for AC refinement.
     */
    @Override
    public void gatherStatistics() {
        collectingStatistics = true;
        boolean isDcScan = (getContext().getCurrentItem().spectralStart & 0xFF) == 0;

        ScanHeader header = getContext().getCurrentItem();
        for (int i = 0; i < header.componentIndices.length; i += 1) {
            int componentIndex = header.componentIndices[i];
            JpegComponentInfo2 component = getContext().getFrame().getComponents()[componentIndex];
            byte index = isDcScan ? component.getHorizontalFactor() : component.getVerticalFactor();
            tableId = index;

            if (symbolCounts[index & 0xFF] == null) {
                symbolCounts[index & 0xFF] = new long[257];
            }

            ArrayUtils.clearLongs(symbolCounts[index & 0xFF], 0, symbolCounts[index & 0xFF].length);
        }

        if (header.getDcTable() == 0) {
            scanMode = isDcScan ? ScanType.DC_FIRST : ScanType.AC_FIRST;
        } else {
            scanMode = isDcScan ? ScanType.DC_REFINE : ScanType.AC_REFINE;
            if (!isDcScan) {
                correctionBits = new int[BUFFER_SIZE];
            }
        }
    }

    /**
     * Encodes blocks[0] over the spectral band in zigzag order, shifting each coefficient right by
     * getAcTable.
     */
    public void encodeAcFirst(CoefficientBlock[] blocks) {
        int zeroRun = 0;

        for (int index = getContext().getCurrentItem().spectralStart & 0xFF; index <= (getContext().getCurrentItem().spectralEnd & 0xFF); index++) {
            short coefficient = blocks[0].getCoefficients()[ZigZagOrder.order[index]];
            if (coefficient == 0) {
                zeroRun += 1;
                continue;
            }

            int value;
            int bits;
            if (coefficient < 0) {
                value = -coefficient >> getContext().getCurrentItem().getAcTable();
                // A negative coefficient is sent as the low bits of the one's complement of its
                // magnitude: -5 gives value 5 and bits ~5, whose low three bits are 010.
                bits = ~value;
            } else {
                value = coefficient >> getContext().getCurrentItem().getAcTable();
                bits = value;
            }

            // Coefficients that shift down to zero join the zero run.
            if (value == 0) {
                zeroRun += 1;
                continue;
            }

            // A pending end-of-band run must be written before any symbol of this block.
            if (eobRun > 0) {
                flushEobRun();
            }

            // Each 0xF0 symbol stands for 16 zeros, so a run of 20 emits one 0xF0 and leaves 4.
            for (; zeroRun > 15; zeroRun -= 16) {
                emitSymbol(false, tableId, 0xf0);
            }

            int bitCount = 1;
            while ((value >>= 1) != 0) {
                bitCount += 1;
            }

            if (bitCount > defaultSize) {
                throw new Exception("Bad dct coef");
            }

            // Run 4 and size 3 give symbol 0x43, which is followed by bitCount value bits.
            emitSymbol(false, tableId, (zeroRun << 4) + bitCount);
            writeBits(bits, bitCount);
            zeroRun = 0;
        }

        // Trailing zeros are not coded here; the block joins the end-of-band run, which is flushed
        // at 32767 so its size fits in 14 bits.
        if (zeroRun > 0) {
            eobRun += 1;
            if (eobRun == 32767) {
                flushEobRun();
            }
        }
    }

    /**
     * Codes the DC coefficient of each block position as the difference from the previous value of
     * its predictor.
     */
    public void encodeDcFirst(CoefficientBlock[] blocks) {
        for (int i = 0; i < getContext().getPosition(); i++) {
            int coeff = blocks[i].getCoefficients()[0] >> getContext().getCurrentItem().getAcTable();
            int diff = coeff - previousDc[getContext().getCurrentItem().getDcPredictors()[i]];
            previousDc[getContext().getCurrentItem().getDcPredictors()[i]] = coeff;
            coeff = diff;
            if (coeff < 0) {
                coeff = -coeff;
                // Subtracting one makes the low bits hold the one's complement of the magnitude:
                // -3 has size 2 and becomes -4, whose low two bits are 00.
                diff -= 1;
            }

            int sizeIndex = 0;

            // sizeIndex ends as the bit length of the magnitude, so 3 gives 2; 0 gives 0, and then
            // no value bits follow.
            while (coeff != 0) {
                sizeIndex += 1;
                coeff >>= 1;
            }

            // DC differences may use one bit more than the defaultSize limit applied to AC values.
            if (sizeIndex > defaultSize + 1) {
                throw new Exception("Bad dct coef");
            }

            int htIndex = getContext().getCurrentItem().getDcPredictors()[i];
            emitSymbol(true, getContext().getFrame().getComponents()[htIndex].getHorizontalFactor(), sizeIndex);
            if (sizeIndex != 0) {
                writeBits(diff, sizeIndex);
            }
        }
    }

    /**
     * Refines the AC band of blocks[0]. Coefficients that are already significant contribute one
     * correction bit each, while coefficients that become significant in this pass get a run/size
     * symbol and a sign bit.
     */
    public void encodeAcRefine(CoefficientBlock[] blocks) {
        int[] values = new int[Constants.BLOCK_SIZE];
        int lastBit = 0;

        ScanHeader header = getContext().getCurrentItem();
        for (int index = (header.spectralStart & 0xFF); index <= (header.spectralEnd & 0xFF); index++) {
            int coefficient = blocks[0].getCoefficient(ZigZagOrder.order[index]);
            if (coefficient < 0) {
                coefficient = -coefficient;
            }

            int value = coefficient >> header.getAcTable();
            values[index] = value;

            // lastBit ends at the last band index whose shifted magnitude is exactly 1, which is
            // the last newly significant coefficient.
            if (value == 1) {
                lastBit = index;
            }
        }

        int zeroRun = 0;
        int bitCount = 0;
        // New correction bits go after those already buffered for blocks in the pending run.
        int start = bufferedCount;
        for (int index = header.spectralStart & 0xFF; index <= (header.spectralEnd & 0xFF); index++) {
            int value = values[index];
            if (value == 0) {
                zeroRun += 1;
                continue;
            }

            // Runs of 16 zeros are coded only while a newly significant coefficient still follows;
            // beyond lastBit the zeros fold into the end-of-band run. start resets to 0 because
            // flushEobRun empties the buffer.
            while (zeroRun > 15 && index <= lastBit) {
                flushEobRun();
                emitSymbol(false, tableId, 0xf0);
                zeroRun -= 16;
                writeCorrectionBits(start, bitCount);
                start = 0;
                bitCount = 0;
            }

            if (value > 1) {
                // An already significant coefficient sends its next lower bit as a buffered
                // correction bit instead of a symbol.
                correctionBits[start + bitCount] = (char) (value & 1);
                bitCount += 1;
            } else {
                flushEobRun();
                emitSymbol(false, tableId, (zeroRun << 4) + 1);
                // Writes the sign bit (1 for positive, 0 for negative), then the correction bits
                // gathered since the last symbol.
                writeBits(blocks[0].getCoefficients()[ZigZagOrder.order[index]] < 0 ? 0 : 1, 1);
                writeCorrectionBits(start, bitCount);
                start = 0;
                bitCount = 0;
                zeroRun = 0;
            }
        }

        // A block with trailing zeros or unsent correction bits joins the run and leaves its bits
        // buffered.
        if (zeroRun > 0 || bitCount > 0) {
            eobRun += 1;
            bufferedCount += bitCount;
            if (eobRun == 32767 || bufferedCount > BUFFER_SIZE - Constants.BLOCK_SIZE + 1) {
                flushEobRun();
            }
        }
    }

    /**
     * DC refinement uses no Huffman symbols: each block position passes its shifted DC coefficient
     * to writeBits with length 1.
     */
    public void encodeDcRefine(CoefficientBlock[] blocks) {
        for (int i = 0; i < getContext().getPosition(); i++) {
            int coeff = blocks[i].getCoefficients()[0] >> getContext().getCurrentItem().getAcTable();
            writeBits(coeff, 1);
        }
    }

    private void writeBits(int value, int length) {
        if (!collectingStatistics) {
            getContext().getScanHeader().writeBits(value, length);
        }
    }

    private void writeCorrectionBits(int bufferOffset, int bitCount) {
        if (collectingStatistics) {
            return;
        }

        for (int index = 0; index < bitCount; index++) {
            writeBits(correctionBits[bufferOffset + index], 1);
        }
    }

    private void flushBits() {
        if (!collectingStatistics) {
            getContext().getScanHeader().flush();
        }
    }

    /**
     * Emits symbol numberSize << 4 with numberSize = floor(log2(eobRun)), then eobRun in
     * numberSize bits; a run of 5 gives numberSize 2 and symbol 0x20. The buffered correction bits
     * of the run follow.
     */
    private void flushEobRun() {
        if (eobRun > 0) {
            int temp = eobRun;
            int numberSize = 0;
            while ((temp >>= 1) != 0) {
                numberSize += 1;
            }

            // Runs are capped at 32767, whose numberSize is 14.
            if (numberSize > 14) {
                throw new Exception("Huff missing code");
            }

            emitSymbol(false, tableId, numberSize << 4);
            if (numberSize != 0) {
                writeBits(eobRun, numberSize);
            }

            eobRun = 0;
            writeCorrectionBits(0, bufferedCount);
            bufferedCount = 0;
        }
    }

    /**
     * AC tables are looked up at 16 plus their number and DC tables at their number; the symbol's
     * code and code length come from that table.
     */
    private void emitSymbol(boolean isDc, byte tableId, int symbol) {
        if (collectingStatistics) {
            symbolCounts[tableId & 0xFF][symbol] += 1;
        } else {
            if (!isDc) {
                tableId = (byte) (16 + (tableId & 0xFF));
            }
            writeBits(((HuffmanTable) getContext().getLookup().get_Item(tableId)).getCodeByValue()[symbol], ((HuffmanTable) getContext().getLookup().get_Item(tableId)).getSizeByValue()[symbol]);
        }
    }

    /**
     * Flushes the pending run and then the scan header's bit writer, without checking counting
     * mode.
     */
    private void flushAll() {
        flushEobRun();
        getContext().getScanHeader().flush();
    }

    /**
     * Integer scan modes stored in scanMode, registered with EnumBase under display names.
     */
    private static final class ScanType extends EnumBase {
        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static {
            EnumBase.register(new EnumBase.ConstantEnumBuilder(ScanType.class, Integer.class) {
                {
                    addConstant("DCFirstEncoder", 0L);
                    addConstant("ACFirstEncoder", 1L);
                    addConstant("DCRefineEncoder", 2L);
                    addConstant("ACRefineEncoder", 3L);
                }
            });
        }
    }
}
