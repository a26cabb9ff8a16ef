/*
 * Huffman-encodes the blocks of one progressive JPEG scan, in one of four modes picked from the
 * scan's spectral start and approxHigh. Each block goes through the same encode paths twice. While
 * collecting is true, emitSymbol only counts symbols into freqs and every bit-writing call does
 * nothing. buildTables turns those counts into tables and clears collecting, so later calls write
 * real codes and bits. EOB runs and refinement correction bits are held back across blocks and are
 * written by flushEobRun.
 */
package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegScanState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanInfo;
import com.belvovio.editor.internal.lib.ported.imaging.internal.jpegtables.ScanConstants;
import com.belvovio.editor.internal.lib.ported.imaging.internal.jpegtables.ZigZag;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Progressive Huffman encoder
 */
public class ProgressiveEncoder extends HuffmanEncoderBase {
    /**
     * Size of the correction bits buffer
     */
    private static final int BUFFER_SIZE = 1000;
    /**
     * Symbol counts per table id, 257 slots each, allocated on first use and cleared per scan.
     */
    private final long[][] freqs = new long[4][];
    private int mode;
    private int eobRun;
    /**
     * True while gathering statistics; set by allocateStatistics and collectStatistics, cleared
     * only by buildTables.
     */
    private boolean collecting;
    /**
     * Correction bits held for blocks folded into a pending EOB run, plus those of the block being
     * encoded.
     */
    private int[] correctionBits;
    /**
     * Number of correctionBits entries belonging to the pending EOB run.
     */
    private int bufferedCount;
    /**
     * AC table id used when emitting EOB runs
     */
    private byte symbol;
    /**
     * Previous DC value per component in approxLow-shifted units; prepare reallocates it for each
     * scan.
     */
    private int[] lastDc = new int[ScanConstants.MAX_COMPONENTS + 1];

    /**
     * Initializes a new instance of the ProgressiveEncoder class.
     *
     * @param frame The current scan.
     */
    public ProgressiveEncoder(JpegScanState frame) {
        super(frame);
    }

    @Override
    public HuffmanTable[] buildTables() {
        List<HuffmanTable> tables = new List<>();
        // The pending EOB run is flushed first so its symbol is also counted.
        flushEobRun();

        /* Table ids already built */
        boolean[] seenComponents = new boolean[ScanConstants.MAX_TABLES];
        ScanInfo scan = this.getScan().getCurrentBlock();
        boolean isDC = (scan.spectralStart & 0xff) == 0;

        for (int i = 0; i < scan.components.length; i++) {
            ScanComponent component = this.getScan().getFrame().getComponents()[scan.components[i]];

            Object tableIdWrapper = null;
            byte tableId = component.getAcTableId();

            // Skips components whose table was already built, so a table shared by components is
            // built only once.
            if (seenComponents[tableId & 0xff]) {
                continue;
            }

            HuffmanTable table;
            if (isDC) {
                // DC refinement sends raw bits, so it needs no table.
                if (scan.getApproxHigh() != 0) {
                    continue;
                }

                tableId = component.getDcTableId();

                if (seenComponents[tableId & 0xff])
                    continue;
                table = this.buildTable(freqs[tableId & 0xff]);
                table.setTableClass((byte) 0);
                table.setTableId(tableId);
            } else {
                table = this.buildTable(freqs[tableId]);
                table.setTableClass((byte) 1);
                table.setTableId(tableId);
            }

            tables.addItem(table);
            seenComponents[tableId & 0xff] = true;
        }

        // From here on, encodeBlock writes output instead of counting.
        this.collecting = false;

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlock(CoefBlock[] coefficients) {
        switch (this.mode) {
            case EncoderKind.DC_FIRST:
                encodeDCFirst(coefficients);
                break;
            case EncoderKind.DC_REFINE:
                encodeDCRefine(coefficients);
                break;
            case EncoderKind.AC_FIRST:
                encodeACFirst(coefficients);
                break;
            case EncoderKind.AC_REFINE:
                encodeACRefine(coefficients);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void flushBits() {
        flushEobRun();
        flushBits2();
    }

    @Override
    public void collectStatistics(CoefBlock[] coefficients) {
        collecting = true;
        encodeBlock(coefficients);
    }

    @Override
    public void prepare() {
        lastDc = new int[this.getScan().getSelector()];
        ScanInfo scanInfo = this.getScan().getCurrentBlock();

        boolean isDC = (scanInfo.spectralStart & 0xff) == 0;

        for (int i = 0; i < scanInfo.components.length; i++) {
            int component = scanInfo.components[i];
            ScanComponent info = this.getScan().getFrame().getComponents()[component];

            byte id = isDC ? info.getDcTableId() : info.getAcTableId();
            if (!isDC) {
                // AC symbols and EOB runs use this table id; with several components, the last one
                // wins.
                this.symbol = id;

                // The correction buffer is allocated once and reused.
                if (this.correctionBits == null) {
                    this.correctionBits = new int[BUFFER_SIZE];
                }
            }

            if (freqs[id & 0xff] == null) {
                freqs[id & 0xff] = new long[257];
            }

            ArrayUtils.clearLongs(freqs[id & 0xff], 0, 257);
        }

        if (scanInfo.getApproxHigh() == 0) {
            mode = isDC ? EncoderKind.DC_FIRST : EncoderKind.AC_FIRST;
        } else {
            mode = isDC ? EncoderKind.DC_REFINE : EncoderKind.AC_REFINE;
        }
    }

    @Override
    public void allocateStatistics() {
        collecting = true;
        ScanInfo scanInfo = this.getScan().getCurrentBlock();

        boolean isDC = (scanInfo.spectralStart & 0xff) == 0;
        for (int i = 0; i < scanInfo.components.length; i++) {
            int componentIndex = scanInfo.components[i];
            ScanComponent scanComponent = getScan().getFrame().getComponents()[componentIndex];
            byte id = isDC ? scanComponent.getDcTableId() : scanComponent.getAcTableId();

            this.symbol = id;
            if (freqs[id & 0xff] == null) {
                freqs[id & 0xff] = new long[257];
            }

            ArrayUtils.clearLongs(freqs[id & 0xff], 0, freqs[id & 0xff].length);
        }

        if (scanInfo.getApproxHigh() == 0) {
            mode = isDC ? EncoderKind.DC_FIRST : EncoderKind.AC_FIRST;
        } else {
            mode = isDC ? EncoderKind.DC_REFINE : EncoderKind.AC_REFINE;
            if (!isDC) {
                correctionBits = new int[BUFFER_SIZE];
            }
        }
    }

    /**
     * First pass of an AC band for one block: run-length codes the coefficients divided by
     * 2^approxLow and turns trailing zeros into a shared EOB run.
     */
    public void encodeACFirst(CoefBlock[] coefficients) {
        int leading = 0;

        for (int k = getScan().getCurrentBlock().spectralStart & 0xff; k <= (getScan().getCurrentBlock().spectralEnd & 0xff); k++) {
            short coef = coefficients[0].getData()[ZigZag.ORDER[k]];
            if (coef == 0) {
                leading++;
            } else {
                int coefVal, temp, category;

                // For -6 with approxLow 1, coefVal = 3 and temp = ~3, the one's-complement form
                // JPEG uses for negative amplitudes.
                if (coef < 0) {
                    coefVal = (-coef) >> getScan().getCurrentBlock().getApproxLow();
                    temp = ~coefVal;
                } else {
                    coefVal = coef >> getScan().getCurrentBlock().getApproxLow();
                    temp = coefVal;
                }

                if (coefVal == 0) {
                    // A coefficient that shifts down to zero counts as part of the zero run.
                    leading++;
                } else {
                    if (this.eobRun > 0) {
                        flushEobRun();
                    }

                    // Runs longer than 15 are emitted as 0xF0 (sixteen zeros) only when a nonzero
                    // coefficient follows; trailing zeros go into the EOB run instead.
                    while (leading > 15) {
                        emitSymbol(false, symbol, 240);
                        leading -= 16;
                    }

                    // category is the bit length of coefVal; for coefVal 3, the shift leaves 1, so
                    // the loop runs once and the category is 2.
                    coefVal >>= 1;
                    category = 1;

                    while (coefVal != 0) {
                        coefVal >>= 1;
                        category++;
                    }

                    if (category > maxCategory) {
                        throw new com.belvovio.editor.internal.lib.ported.imaging.internal.Exceptions.Exception("Bad dct coef");
                    }

                    emitSymbol(false, symbol, (leading << 4) + category);
                    emitBits(temp, category);

                    leading = 0;
                }
            }
        }

        // A block ending in zeros extends the EOB run rather than emitting its own EOB.
        if (leading > 0) {
            eobRun++;

            // 0x7fff is the largest run the EOB symbols can express (category 14), so the run is
            // written out there.
            if (eobRun == 0x7fff) {
                flushEobRun();
            }
        }
    }

    /**
     * Codes each block's DC value as the difference from the previous value of its component, as a
     * category symbol followed by the category's bits.
     */
    public void encodeDCFirst(CoefBlock[] coefficients) {
        for (int i = 0; i < this.getScan().getSelector(); i++) {
            int diff = coefficients[i].getData()[0] >> getScan().getCurrentBlock().getApproxLow();

            diff -= lastDc[getScan().getCurrentBlock().getBlockComponents()[i]];
            // After this, lastDc holds the current shifted DC value.
            lastDc[getScan().getCurrentBlock().getBlockComponents()[i]] += diff;

            int tempDiff = diff;
            // Negative differences are sent as diff - 1; for example -3 gives category 2 and bits
            // from -4.
            if (diff < 0) {
                tempDiff = -tempDiff;
                diff--;
            }

            int category = 0;

            while (tempDiff != 0) {
                tempDiff >>= 1;
                category++;
            }

            // DC differences may use one category more than the AC limit maxCategory.
            if (category > (maxCategory + 1)) {
                throw new com.belvovio.editor.internal.lib.ported.imaging.internal.Exceptions.Exception("Bad dct coef");
            }

            int id = getScan().getCurrentBlock().getBlockComponents()[i];

            this.emitSymbol(true, getScan().getFrame().getComponents()[id].getDcTableId(), category);

            if (category != 0) {
                this.emitBits(diff, category);
            }
        }
    }

    /**
     * Refinement pass for an AC band. Coefficients that just became ±1 at this bit level get
     * symbols, and coefficients that were already nonzero get their next bit as a correction bit.
     */
    public void encodeACRefine(CoefBlock[] coefficients) {
        int eobCandidate = 0;
        final int[] workblock = new int[ScanConstants.BLOCK_SIZE];

        ScanInfo scanInfo = getScan().getCurrentBlock();
        for (int i = (scanInfo.spectralStart & 0xff); i <= (scanInfo.spectralEnd & 0xff); i++) {
            int alpha = coefficients[0].getValue(ZigZag.ORDER[i]);
            if (alpha < 0) {
                alpha = -alpha;
            }

            alpha >>= scanInfo.getApproxLow();
            workblock[i] = alpha;

            // workblock holds |coef| >> approxLow by band position. eobCandidate ends as the last
            // position whose value is exactly 1, that is, newly nonzero.
            if (alpha == 1) {
                eobCandidate = i;
            }
        }

        int zeroCount = 0;
        int correctionCount = 0;
        // This block's correction bits are appended after those already buffered for the pending
        // EOB run.
        int cbufIdx = bufferedCount;

        for (int k = scanInfo.spectralStart & 0xff; k <= (scanInfo.spectralEnd & 0xff); k++) {
            int alpha = workblock[k];
            if (alpha == 0) {
                zeroCount++;
            } else {
                // ZRL is needed only before a later newly-nonzero coefficient; beyond
                // eobCandidate, remaining zeros and corrections fold into the EOB run. Each ZRL
                // also flushes the correction bits gathered so far.
                while (zeroCount > 15 && k <= eobCandidate) {
                    flushEobRun();
                    emitSymbol(false, symbol, 0xF0);
                    zeroCount -= 16;
                    flushCorrectionBits(cbufIdx, correctionCount);

                    cbufIdx = 0;
                    correctionCount = 0;
                }

                // A value above 1 was already nonzero in an earlier pass, so only its low bit is
                // sent as a correction.
                if (alpha > 1) {
                    correctionBits[cbufIdx + correctionCount] = alpha & 1;
                    correctionCount++;
                } else {
                    flushEobRun();

                    emitSymbol(false, symbol, (zeroCount << 4) + 1);
                    // The sign bit is 1 for a positive coefficient and 0 for a negative one,
                    // followed by the correction bits of the coefficients it skipped over.
                    this.emitBits(coefficients[0].getData()[ZigZag.ORDER[k]] < 0 ? (int) 0 : 1, 1);
                    flushCorrectionBits(cbufIdx, correctionCount);
                    cbufIdx = 0;
                    correctionCount = 0;
                    zeroCount = 0;
                }
            }
        }

        // Leftover zeros or corrections make this block part of the EOB run, and its correction
        // bits stay buffered.
        if ((zeroCount > 0) || (correctionCount > 0)) {
            eobRun++;

            this.bufferedCount += correctionCount;

            // Flushes before another block could overflow the buffer, since one block adds at most
            // one band's worth of bits.
            if ((eobRun == 0x7fff) || bufferedCount > (BUFFER_SIZE - ScanConstants.BLOCK_SIZE + 1)) {
                flushEobRun();
            }
        }
    }

    /**
     * Writes each block's DC value shifted right by approxLow as a one-bit field.
     */
    public void encodeDCRefine(CoefBlock[] coefficients) {
        for (int i = 0; i < this.getScan().getSelector(); i++) {
            this.emitBits(coefficients[i].getData()[0] >> getScan().getCurrentBlock().getApproxLow(), 1);
        }
    }

    /**
     * Writes only outside counting mode.
     */
    private void emitBits(int code, int size) {
        if (!collecting)
            getScan().getScanComponent().writeBits(code, size);
    }

    /**
     * Writes count buffered correction bits starting at index; in counting mode nothing is
     * written.
     */
    private void flushCorrectionBits(int index, int count) {
        if (collecting) {
            return;
        }

        for (int i = 0; i < count; i++) {
            this.emitBits(correctionBits[index + i], 1);
        }
    }

    private void flushBits2() {
        if (!collecting) {
            getScan().getScanComponent().flush();
        }
    }

    /**
     * Emits the EOB symbol for the pending run. Its category is the run's highest set bit; for
     * example a run of 5 gives category 2, symbol 0x20, then emitBits(5, 2). The run's buffered
     * correction bits are written next and the buffer is emptied.
     */
    private void flushEobRun() {
        if (this.eobRun > 0) {
            int tempEob = this.eobRun;
            int category = 0;

            while ((tempEob >>= 1) != 0) {
                category++;
            }

            if (category > 14) {
                throw new com.belvovio.editor.internal.lib.ported.imaging.internal.Exceptions.Exception("Huff missing code");
            }

            this.emitSymbol(false, this.symbol, category << 4);

            if (category != 0) {
                this.emitBits(this.eobRun, category);
            }

            this.eobRun = 0;
            this.flushCorrectionBits(0, this.bufferedCount);

            this.bufferedCount = 0;
        }
    }

    private void finishStream() {
        flushEobRun();
        getScan().getScanComponent().flush();
    }

    private void emitSymbol(boolean isDC, byte tableId, int i) {
        /* Counts symbol frequencies while collecting statistics, otherwise writes the symbol's Huffman code */
        if (collecting) {
            freqs[tableId & 0xff][i]++;
        } else {
            // AC tables are stored under 16 + table id
            if (!isDC) {
                tableId = (byte) (16 + (tableId & 0xff));
            }

            // Code and length arrays are indexed by symbol value; DC and AC tables both come from
            // the getDcTables() map.
            this.emitBits(
                    ((HuffmanTable) getScan().getDcTables().get_Item(Byte.valueOf(tableId))).getCodeByValue()[i],
                    ((HuffmanTable) getScan().getDcTables().get_Item(Byte.valueOf(tableId))).getLengthByValue()[i]);
        }
    }

    /**
     * Integer codes for the four encoding modes, registered by name with the Enum helper.
     */
    private static final class EncoderKind extends Enum {
        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static {
            Enum.register(new Enum.SimpleEnum(EncoderKind.class, Integer.class) {{
                addConstant("DCFirstEncoder", (long) DC_FIRST);
                addConstant("ACFirstEncoder", (long) AC_FIRST);
                addConstant("DCRefineEncoder", (long) DC_REFINE);
                addConstant("ACRefineEncoder", (long) AC_REFINE);
            }});
        }
    }
}
