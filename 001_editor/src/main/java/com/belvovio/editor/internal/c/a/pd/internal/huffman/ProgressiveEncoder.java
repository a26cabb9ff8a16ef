/*
 * Encodes one progressive JPEG scan of coefficient blocks, either counting Huffman symbols or
 * writing bits, depending on countOnly. start or next picks the scan type from spectral start (0
 * means DC) and successive high (0 means first pass), and prepares the per-table count rows.
 * process runs that encoder with countOnly set, so emitSymbol only counts. getTables flushes the
 * pending EOB run, builds at most one table per id from the counts and clears countOnly. setTables
 * then reruns the encoder, writing codes from the tree's Huffman tables through the frame header,
 * and finish flushes the EOB run and the writer. EOB runs and refinement correction bits carry
 * across blocks in eobRun, pendingBits and correctionBits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.FrameState;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.ZigZag;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

public class ProgressiveEncoder extends HuffmanBuilder {
    private static final int BUFFER_SIZE = 1000;
    /**
     * One count row per table id, each with 257 entries indexed by symbol value and allocated on
     * first use in start or next. DC and AC counts share rows keyed by the raw id.
     */
    private final long[][] symbolCounts = new long[4][];
    /**
     * Number of blocks ended in zeros that have not been written yet; flushEobRun sends them as
     * one symbol.
     */
    private int eobRun;
    /**
     * Correction bits buffered from index 0 for blocks inside the pending EOB run; flushEobRun
     * writes them after the run's symbol.
     */
    private int pendingBits;
    private int[] correctionBits;
    private int scanType;
    /**
     * When true, emitSymbol only counts, and writeBits, emitCorrectionBits and flushBitWriter
     * write nothing.
     */
    private boolean countOnly;
    /**
     * Table id used for AC symbols and EOB runs; with several scan components, the last one
     * iterated in start or next sets it.
     */
    private byte currentTable;
    /**
     * Previous DC value per component index for the differences in encodeDcFirst.
     */
    private int[] lastDc = new int[JpegConstants2.MAX_COMPONENTS + 1];

    public ProgressiveEncoder(FrameState tree) {
        super(tree);
    }

    @Override
    public HuffmanTable[] getTables() {
        GenericList list = new GenericList();
        // While countOnly is still set, flushing here counts the trailing EOB run's symbol before
        // the tables are built.
        flushEobRun();
        boolean[] tableIds = new boolean[JpegConstants2.TABLE_COUNT];
        ScanHeader scan = getTree().getCurrentComponent();
        // DC scans key their tables by the horizontal factor and AC scans by the vertical factor;
        // tableIds keeps components that share an id to one table.
        boolean willUseDcTable = (scan.spectralStart & 0xFF) == 0;

        for (int index = 0; index < scan.componentSelectors.length; index++) {
            ComponentInfo component = getTree().getScanHeader().getComponents()[scan.componentSelectors[index]];
            HuffmanTable table = null;
            byte newId = component.getVerticalFactor();

            if (!tableIds[newId & 0xFF]) {
                if (willUseDcTable) {
                    // DC refinement scans write only raw bits through encodeDcRefine, so they get
                    // no table.
                    if (scan.successiveHigh() != 0)
                        continue;

                    newId = component.getHorizontalFactor();
                    if (tableIds[newId & 0xFF])
                        continue;

                    table = buildTable(this.symbolCounts[newId & 0xFF]);
                    table.setTableClass((byte) 0);
                    table.setId(newId);
                } else {
                    table = buildTable(this.symbolCounts[newId]);
                    table.setTableClass((byte) 1);
                    table.setId(newId);
                }

                list.addItem(table);
                tableIds[newId & 0xFF] = true;
            }
        }

        // Switches the next setTables call from counting to writing.
        countOnly = false;
        return (HuffmanTable[]) list.toArray(new HuffmanTable[0]);
    }

    @Override
    public void setTables(final CoefficientBlock[] entries) {
        switch (scanType) {
            case ScanType.AC_FIRST:
                encodeAcFirst(entries);
                break;
            case ScanType.DC_FIRST:
                encodeDcFirst(entries);
                break;
            case ScanType.AC_REFINE:
                encodeAcRefine(entries);
                break;
            case ScanType.DC_REFINE:
                encodeDcRefine(entries);
                break;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    @Override
    public void finish() {
        flushEobRun();
        flushBitWriter();
    }

    @Override
    public void process(final CoefficientBlock[] entries) {
        countOnly = true;
        setTables(entries);
    }

    @Override
    public void start() {
        // A new array zeroes every predictor at scan start; encodeDcFirst loops over getWidth
        // blocks and indexes this array by component index.
        lastDc = new int[getTree().getWidth()];
        boolean willUseDcTable = (getTree().getCurrentComponent().spectralStart & 0xFF) == 0;
        ScanHeader scanHeader = getTree().getCurrentComponent();
        for (int index = 0; index < scanHeader.componentSelectors.length; index++) {
            ComponentInfo component = getTree().getScanHeader().getComponents()[scanHeader.componentSelectors[index]];
            byte tableIndex = willUseDcTable ? component.getHorizontalFactor() : component.getVerticalFactor();

            if (!willUseDcTable) {
                currentTable = tableIndex;
                if (correctionBits == null) {
                    correctionBits = new int[BUFFER_SIZE];
                }
            }

            if (this.symbolCounts[tableIndex & 0xFF] == null) {
                this.symbolCounts[tableIndex & 0xFF] = new long[257];
            }

            ArrayUtils.fill(this.symbolCounts[tableIndex & 0xFF], 0, 257);
        }

        if (scanHeader.successiveHigh() == 0) {
            scanType = willUseDcTable ? ScanType.DC_FIRST : ScanType.AC_FIRST;
        } else {
            scanType = willUseDcTable ? ScanType.DC_REFINE : ScanType.AC_REFINE;
        }
    }

    @Override
    public void next() {
        // Prepares a following scan the way start does, but also enters counting mode, sets
        // currentTable for DC scans, keeps lastDc and gives AC refinement a fresh correctionBits.
        countOnly = true;
        boolean willUseDcTable = (getTree().getCurrentComponent().spectralStart & 0xFF) == 0;
        ScanHeader scanHeader = getTree().getCurrentComponent();
        for (int index = 0; index < scanHeader.componentSelectors.length; index++) {
            ComponentInfo component = getTree().getScanHeader().getComponents()[scanHeader.componentSelectors[index]];

            byte tableId = willUseDcTable ? component.getHorizontalFactor() : component.getVerticalFactor();
            currentTable = tableId;
            if (this.symbolCounts[tableId & 0xFF] == null) {
                this.symbolCounts[tableId & 0xFF] = new long[257];
            }

            ArrayUtils.fill(this.symbolCounts[tableId & 0xFF], 0, this.symbolCounts[tableId & 0xFF].length);
        }

        if (scanHeader.successiveHigh() == 0) {
            scanType = willUseDcTable ? ScanType.DC_FIRST : ScanType.AC_FIRST;
        } else {
            scanType = willUseDcTable ? ScanType.DC_REFINE : ScanType.AC_REFINE;
            if (!willUseDcTable) {
                correctionBits = new int[BUFFER_SIZE];
            }
        }
    }

    public void encodeAcFirst(final CoefficientBlock[] entries) {
        int nextZigsag = 0;
        int repeatedZeros = 0;
        int val = 0;
        int bits;

        // Covers only the zigzag band spectralStart..spectralEnd of entries[0]. Magnitudes are
        // shifted right by successiveLow, so a value that shifts to 0 counts as a zero.
        int i = (int) (getTree().getCurrentComponent().spectralStart & 0xFF);
        while (i <= (getTree().getCurrentComponent().spectralEnd & 0xFF)) {
            short coef = entries[0].getCoefficients()[ZigZag.ZIGZAG_ORDER[i]];
            if (coef == 0) {
                repeatedZeros++;
            } else {
                // Negatives use the ones' complement: -5 with successiveLow 0 gives val 5 and bits
                // ~5, whose low three bits are 010.
                if (coef < 0) {
                    val = -coef >> getTree().getCurrentComponent().successiveLow();
                    bits = ~val;
                } else {
                    val = coef >> getTree().getCurrentComponent().successiveLow();
                    bits = val;
                }

                if (val == 0) {
                    repeatedZeros++;
                } else {
                    if (eobRun > 0) {
                        flushEobRun();
                    }

                    // Runs over 15 go out as symbol 240 (run 15, size 0), each covering 16 zeros.
                    // A run of 18 before a size-3 value gives 240, then (2 << 4) + 3 = 35.
                    while (repeatedZeros > 15) {
                        emitSymbol(false, currentTable, 240);
                        repeatedZeros -= 16;
                    }

                    // Bit length of val: for 5, k goes 2, 1, 0, giving 3.
                    nextZigsag = 1;
                    int k = val;
                    while ((k >>= 1) != 0) {
                        nextZigsag++;
                    }

                    if (nextZigsag > initialLimit)
                        throw new SystemException2("");

                    emitSymbol(false, currentTable, (repeatedZeros << 4) + nextZigsag);
                    writeBits(bits, nextZigsag);
                    repeatedZeros = 0;
                }
            }

            i++;
        }

        // A block ending in zeros only extends the EOB run. Flushing at 32767 keeps flushEobRun's
        // bit count at most 14.
        if (repeatedZeros > 0) {
            eobRun++;
            if (eobRun == 32767) {
                flushEobRun();
            }
        }
    }

    public void encodeDcFirst(final CoefficientBlock[] entries) {
        int nextZigzag;
        for (int i = 0; i < getTree().getWidth(); i++) {
            // The difference from the component's previous shifted DC is coded. For a negative
            // difference, bits is decremented so its low bits form the ones' complement: -3 gives
            // size 2 and bits -4, whose low two bits are 00. Size 0 writes no extra bits.
            int coef = entries[i].getCoefficients()[0] >> getTree().getCurrentComponent().successiveLow();
            int sext = coef - lastDc[getTree().getCurrentComponent().componentIndices()[i]];
            lastDc[getTree().getCurrentComponent().componentIndices()[i]] = coef;
            int bits = sext;
            if (sext < 0) {
                sext = -sext;
                bits--;
            }

            nextZigzag = 0;
            int k = sext;
            while (k != 0) {
                nextZigzag++;
                k >>= 1;
            }

            if (nextZigzag > initialLimit + 1)
                throw new SystemException2("");

            int componentIndex = getTree().getCurrentComponent().componentIndices()[i];
            emitSymbol(true, getTree().getScanHeader().getComponents()[componentIndex].getHorizontalFactor(), nextZigzag);
            if (nextZigzag != 0) {
                writeBits(bits, nextZigzag);
            }
        }
    }

    public void encodeAcRefine(final CoefficientBlock[] entries) {
        int repeated = 0;
        int bits;

        int lastNonZero = 0;

        // First pass: record shifted magnitudes and lastNonZero, the last position whose magnitude
        // is exactly 1, meaning it becomes nonzero in this pass. ZRL symbols are emitted only up
        // to there, so later zeros fold into the EOB run.
        int[] absValues = new int[JpegConstants2.BLOCK_SIZE];
        ScanHeader scb = getTree().getCurrentComponent();
        for (int i = (int) (scb.spectralStart & 0xFF); i <= (scb.spectralEnd & 0xFF); i++) {
            int sign = entries[0].getCoefficient(ZigZag.ZIGZAG_ORDER[i]);
            if (sign < 0) {
                sign = -sign;
            }

            sign = sign >> scb.successiveLow();
            absValues[i] = sign;
            if (sign == 1) {
                lastNonZero = i;
            }
        }

        int numBits = 0;
        int rs;
        // This block's correction bits are stored after those already pending for the EOB run.
        bits = pendingBits;
        for (int i = (int) (scb.spectralStart & 0xFF); i <= (scb.spectralEnd & 0xFF); i++) {
            int sign = absValues[i];
            if (sign == 0) {
                repeated++;
            } else {
                while (repeated > 15 && i <= lastNonZero) {
                    flushEobRun();
                    rs = 240;
                    emitSymbol(false, currentTable, rs);
                    repeated -= 16;
                    emitCorrectionBits(bits, numBits);
                    numBits = bits = 0;
                }

                // A magnitude above 1 was already nonzero in earlier passes, so only its low bit
                // is buffered. A magnitude of 1 sends run/size (run << 4) + 1, a sign bit (1 for
                // positive, 0 for negative), then the buffered bits.
                if (sign > 1) {
                    correctionBits[bits + numBits] = sign & 1;
                    numBits++;
                } else {
                    flushEobRun();
                    rs = (repeated << 4) + 1;
                    emitSymbol(false, currentTable, rs);
                    writeBits(entries[0].getCoefficients()[ZigZag.ZIGZAG_ORDER[i]] < 0 ? 0 : 1, 1);
                    emitCorrectionBits(bits, numBits);
                    numBits = bits = 0;
                    repeated = 0;
                }
            }
        }

        // Blocks with trailing zeros or unsent correction bits join the EOB run and keep their
        // bits buffered. The run is flushed at 32767 blocks, or before another block's bits might
        // overflow BUFFER_SIZE.
        if (repeated > 0 || numBits > 0) {
            eobRun++;
            pendingBits += numBits;
            if (eobRun == 32767 || pendingBits > BUFFER_SIZE - JpegConstants2.BLOCK_SIZE + 1) {
                flushEobRun();
            }
        }
    }

    public void encodeDcRefine(final CoefficientBlock[] entries) {
        for (int i = 0; i < getTree().getWidth(); i++) {
            // One raw bit per block: the DC coefficient shifted by successiveLow.
            writeBits(entries[i].getCoefficients()[0] >> getTree().getCurrentComponent().successiveLow(), 1);
        }
    }

    private void writeBits(int symbol, int size) {
        if (!countOnly) {
            getTree().getFrameHeader().writeBits(symbol, size);
        }
    }

    private void emitCorrectionBits(int pendingBits, int size) {
        if (countOnly)
            return;

        for (int i = 0; i < size; i++) {
            writeBits(correctionBits[pendingBits + i], 1);
        }
    }

    private void flushBitWriter() {
        if (!countOnly) {
            getTree().getFrameHeader().flush();
        }
    }

    /**
     * A run of n is coded as symbol (k << 4), where k is the index of n's highest set bit,
     * followed by n written in k bits. A run of 5 gives k 2 and symbol 32; a run of 1 gives symbol
     * 0 and no extra bits. The buffered correction bits follow.
     */
    private void flushEobRun() {
        if (eobRun > 0) {
            int temp = eobRun;
            int nbits = 0;
            while ((temp >>= 1) != 0) {
                nbits++;
            }

            if (nbits > 14) {
                throw new SystemException2("Huff missing code");
            }

            emitSymbol(false, currentTable, nbits << 4);
            if (nbits != 0) {
                writeBits(eobRun, nbits);
            }
            eobRun = 0;
            emitCorrectionBits(0, pendingBits);
            pendingBits = 0;
        }
    }

    /**
     * Counting uses the raw id. When writing, AC ids are offset by 16 to find their table in the
     * tree's map, and the code and length are looked up by symbol value.
     */
    private void emitSymbol(boolean dcTable, byte tableid, int symbol) {
        if (countOnly) {
            this.symbolCounts[tableid & 0xFF][symbol]++;
        } else {
            if (!dcTable) {
                tableid = (byte) (16 + (tableid & 0xFF));
            }
            writeBits(((HuffmanTable) getTree().getHuffmanTables().get_Item(Byte.valueOf(tableid))).getCodeByValue()[symbol],
                    ((HuffmanTable) getTree().getHuffmanTables().get_Item(Byte.valueOf(tableid))).getLengthByValue()[symbol]);
        }
    }

    private void flushAndClose() {
        flushEobRun();
        getTree().getFrameHeader().flush();
    }

    /**
     * Type of scan
     */
    private static final class ScanType extends EnumBase {
        /**
         * Scan kinds chosen in start and next; the static block registers a name for each value
         * with EnumBase.
         */
        public final static int DC_FIRST = 0;
        public final static int AC_FIRST = 1;
        public final static int DC_REFINE = 2;
        public final static int AC_REFINE = 3;

        static {
            EnumBase.register(new EnumRegistration(ScanType.class, Integer.class) {
                {
                    addValue("DCFirstEncoder", 0L);
                    addValue("ACFirstEncoder", 1L);
                    addValue("DCRefineEncoder", 2L);
                    addValue("ACRefineEncoder", 3L);
                }
            });
        }
    }
}
