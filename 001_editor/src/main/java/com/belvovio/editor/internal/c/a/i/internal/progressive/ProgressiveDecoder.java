/*
 * Decodes the Huffman-coded data of one progressive JPEG scan, one call per block unit, into a
 * CoefBuffer. initialize must run first for each scan. It sizes the per-component arrays, picks
 * one of four modes from the spectral start and approxHigh, loads the Huffman tables that mode
 * reads, resets the EOB run and bit buffer, and aligns the source to a byte. decodeBlock then
 * dispatches each call to the matching decode method. Those methods share the bit buffer, eobRun,
 * restartRemaining and dcPredictions, and they stop reading once reachedMarker is set.
 */
package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoderState2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanInfo;
import com.belvovio.editor.internal.lib.ported.imaging.internal.jpegtables.ScanConstants;
import com.belvovio.editor.internal.lib.ported.imaging.internal.jpegtables.ZigZag;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Progressive Huffman decoder
 */
public class ProgressiveDecoder extends HuffmanDecoderBase {
    /**
     * DC Huffman tables indexed by DC table id; initialize fills them only for first DC scans, and
     * decodeDCFirst reads them.
     */
    private final HuffmanTable[] tables = new HuffmanTable[ScanConstants.MAX_TABLES];
    /**
     * One of the DecoderKind values, chosen by initialize; decodeBlock switches on it.
     */
    private int mode;
    /**
     * The AC table for an AC scan; when a scan lists several components, the last one listed
     * supplies it.
     */
    private HuffmanTable acTable;
    /**
     * Number of further blocks that carry no new AC data in this band; initialize and
     * handleRestart reset it to zero.
     */
    private int eobRun;

    public ProgressiveDecoder(JpegDecoderState2 frame) {
        super(frame);
        // Creates the per-component coefficient table with every entry -1; ensureCapacity enlarges
        // it when a scan names a higher component index.
        allocateTables(ScanConstants.DEFAULT_COMPONENTS);
    }

    /**
     * Decodes the first pass of an AC band for one block, writing each coefficient as its value
     * shifted left by approxLow. A block that falls inside a pending EOB run only decrements the
     * run and reads no bits.
     */
    public boolean decodeACFirst(CoefBuffer coefficients) {
        // A nonzero frame.getHeight() turns on restart counting: restartRemaining counts down once
        // per call, and the decoder resynchronises when it reaches zero.
        if (this.frame.getHeight() != 0) {
            if (restartRemaining == 0)
                handleRestart();
        }
        if (!reachedMarker) {
            if (eobRun > 0) {
                eobRun--;
            } else {
                for (int k = frame.getHuffmanTables().spectralStart & 0xff; k <= (frame.getHuffmanTables().spectralEnd & 0xff); k++) {
                    int r, s;

                    // single-element arrays carry the by-reference results
                    int[] _refResult = {0};
                    BitBuffer[] _refBits = {this.bits};
                    boolean decodeFailed = !decodeValue(acTable, _refResult, _refBits);
                    int cs = _refResult[0];
                    // The buffer state is copied back before the failure check, so bits consumed
                    // by decodeValue are kept even when it fails.
                    _refBits[0].copyTo(this.bits);
                    if (decodeFailed) {
                        return false;
                    }

                    // The symbol packs a zero run and a size; for example 0x25 gives r = 2 zeros
                    // to skip and s = 5 magnitude bits to read.
                    r = cs >> 4;
                    s = cs & 15;

                    if (s != 0) {
                        k += r;
                        // A run that jumps past spectralEnd, or past the zig-zag table, is treated
                        // as corrupt data.
                        if (k > (frame.getHuffmanTables().spectralEnd & 0xff) || k >= ZigZag.ORDER.length) {
                            return false;
                        }

                        _refBits[0] = this.bits;
                        boolean condResult = ensureBits(s, _refBits);
                        _refBits[0].copyTo(this.bits);
                        if (!condResult) {
                            return false;
                        }

                        _refBits[0] = this.bits;
                        int rd = this.readBits(s, _refBits);
                        _refBits[0].copyTo(this.bits);

                        s = extendValue(rd, s);

                        // Positions are stored in natural order through ZigZag.ORDER; for example
                        // a value of 3 with approxLow 1 is stored as 6.
                        coefficients.getBlocks()[0].getData()[ZigZag.ORDER[k]] = (short) (s << frame.getHuffmanTables().getApproxLow());
                    } else {
                        // With s == 0, r == 15 means sixteen zeros (ZRL), and any other r ends the
                        // block with an EOB run.
                        if (r != 15) {
                            if (r != 0) {
                                // EOB run length is 2^r plus r extra bits; for example r = 3 with
                                // bits 101 gives 8 + 5 = 13 blocks, including this one.
                                eobRun = (1 << r);
                                _refBits[0] = this.bits;
                                boolean condResult = ensureBits(r, _refBits);
                                _refBits[0].copyTo(this.bits);
                                if (!condResult) {
                                    return false;
                                }

                                BitBuffer[] bitsRef = {this.bits};
                                int rd = this.readBits(r, bitsRef);
                                bitsRef[0].copyTo(this.bits);

                                eobRun += rd;
                                // The current block is part of the run, so only the remaining
                                // blocks are kept for later calls.
                                --eobRun;
                            }

                            break;
                        }

                        // Together with the loop's k++, this skips sixteen zero positions.
                        k += 15;
                    }
                }
            }
        }

        // Counts down once per block unit for every outcome except a failed read.
        restartRemaining--;
        return true;

    }

    @Override
    public boolean decodeBlock(CoefBuffer coefficients) {
        switch (this.mode) {
            case DecoderKind.AC_FIRST:
                return decodeACFirst(coefficients);
            case DecoderKind.AC_REFINE:
                return decodeACRefine(coefficients);
            case DecoderKind.DC_FIRST:
                return decodeDCFirst(coefficients);
            case DecoderKind.DC_REFINE:
                return decodeDCRefine(coefficients);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public void initialize() {
        ScanInfo scanInfo = frame.getHuffmanTables();
        this.ensureCapacity(scanInfo.components);

        if (frame.getHeight() > 0) {
            restartRemaining = frame.getHeight();
        }

        boolean isDC = (scanInfo.spectralStart & 0xff) == 0;
        ScanComponent[] components = frame.getFrame().getComponents();

        for (int i = 0; i < scanInfo.components.length; i++) {
            int component = scanInfo.components[i];
            for (int k = scanInfo.spectralStart & 0xff; k <= (scanInfo.spectralEnd & 0xff); k++) {
                // Records approxLow for each coefficient position this scan covers, per component;
                // positions no scan has touched keep the -1 from allocateTables.
                frame.getCoefficients()[component][k] = scanInfo.getApproxLow();
            }

            // DC prediction restarts at zero for each component in the scan.
            dcPredictions[component] = 0;
        }

        // approxHigh == 0 marks a first pass over the band, and a nonzero value marks a refinement
        // pass; a band starting at 0 is a DC band.
        if (scanInfo.getApproxHigh() == 0) {
            mode = isDC ? DecoderKind.DC_FIRST : DecoderKind.AC_FIRST;
        } else {
            mode = isDC ? DecoderKind.DC_REFINE : DecoderKind.AC_REFINE;
        }

        int scanCount = scanInfo.getBlockCount();
        int[] scanDecoderList = scanInfo.getBlockComponents();
        Dictionary entries = frame.getEntries();

        for (int i = 0; i < scanCount; i++) {
            ScanComponent component = components[scanDecoderList[i]];
            if (isDC) {
                if (scanInfo.getApproxHigh() == 0) {
                    // Only first DC scans need DC tables, because DC refinement reads raw bits.
                    tables[component.getDcTableId() & 0xff] = (HuffmanTable) entries.get_Item(component.getDcTableId() & 0xff);
                }
            } else {
                // `&` binds tighter than `|`, so the key is 0x10 | id; AC tables sit 16 above DC
                // tables in the entries map.
                acTable = (HuffmanTable) entries.get_Item(0x10 | component.getAcTableId() & 0xff);
            }
        }

        eobRun = 0;
        // A fresh BitBuffer and a byte-aligned source discard bits left over from the previous
        // scan.
        bits = new BitBuffer();
        restartRemaining = frame.getHeight();
        source.alignToByte();
    }

    /**
     * Refinement pass for an AC band. Coefficients that are already nonzero get one correction bit
     * each. Coefficients that are still zero are skipped, and one may become ±2^approxLow.
     */
    public boolean decodeACRefine(CoefBuffer coefficients) {
        // With approxLow 2, p1 = 4 and m1 = -4, which are the signed values of the bit being
        // refined.
        int p1 = 1 << frame.getHuffmanTables().getApproxLow();
        int m1 = (-1) << frame.getHuffmanTables().getApproxLow();

        if (frame.getHeight() != 0) {
            if (restartRemaining == 0)
                handleRestart();
        }

        if (!reachedMarker) {
            int k = frame.getHuffmanTables().spectralStart & 0xff;

            // New symbols are decoded only when no EOB run is pending; otherwise the block only
            // receives correction bits.
            if (eobRun == 0) {
                for (; k <= (frame.getHuffmanTables().spectralEnd & 0xff); k++) {
                    int r, s;
                    int[] _refResult = {0};
                    BitBuffer[] _refBuffer = {this.bits};
                    boolean decodeFailed = !decodeValue(acTable, _refResult, _refBuffer);
                    int cs = _refResult[0];
                    _refBuffer[0].copyTo(this.bits);

                    if (decodeFailed)
                        return false;

                    r = cs >> 4;
                    s = cs & 15;

                    if (s != 0) {
                        _refBuffer[0] = this.bits;
                        decodeFailed = !ensureBits(1, _refBuffer);
                        _refBuffer[0].copyTo(this.bits);

                        if (decodeFailed)
                            return false;

                        int bit, brd;

                        _refBuffer[0] = this.bits;
                        brd = this.readBits(1, _refBuffer);
                        _refBuffer[0].copyTo(this.bits);

                        // A 1 bit makes the new coefficient positive and a 0 makes it negative.
                        if (brd != 0)
                            bit = p1;
                        else
                            bit = m1;

                        s = bit;
                    } else {
                        if (r != 15) {
                            // Unlike decodeACFirst, this run still counts the current block; it is
                            // decremented after the correction pass below.
                            eobRun = 1 << r;

                            if (r != 0) {
                                _refBuffer[0] = this.bits;
                                decodeFailed = !ensureBits(r, _refBuffer);
                                _refBuffer[0].copyTo(this.bits);

                                if (decodeFailed)
                                    return false;

                                int lrd;
                                _refBuffer[0] = this.bits;
                                lrd = this.readBits(r, _refBuffer);
                                _refBuffer[0].copyTo(this.bits);

                                eobRun += lrd;
                            }

                            break;
                        }
                    }

                    // Walks the band, giving each nonzero coefficient a correction bit and
                    // counting down r on zero coefficients. It stops on the zero where the new
                    // coefficient belongs, or at spectralEnd.
                    do {
                        int zigZagIndex = ZigZag.ORDER[k];
                        short coefficient = coefficients.getBlocks()[0].getData()[zigZagIndex];

                        if (coefficient != 0) {
                            _refBuffer[0] = this.bits;
                            decodeFailed = !ensureBits(1, _refBuffer);
                            _refBuffer[0].copyTo(this.bits);

                            if (decodeFailed)
                                return false;

                            int rbrd;
                            _refBuffer[0] = this.bits;
                            rbrd = this.readBits(1, _refBuffer);
                            _refBuffer[0].copyTo(this.bits);

                            if (rbrd != 0) {
                                // The bit is added only if that magnitude bit is still clear,
                                // moving the value away from zero by p1, so a repeated bit does
                                // not change the value again.
                                if ((coefficient & p1) == 0) {
                                    if (coefficient >= 0)
                                        coefficients.getBlocks()[0].getData()[zigZagIndex] = (short) (coefficient + p1);
                                    else
                                        coefficients.getBlocks()[0].getData()[zigZagIndex] = (short) (coefficient + m1);
                                }
                            }
                        } else {
                            // r zeros are skipped; the zero reached after r hits zero is where s
                            // goes, and leaving the loop keeps k on it.
                            if (--r < 0)
                                break;
                        }

                        k++;
                    } while (k <= (frame.getHuffmanTables().spectralEnd & 0xff));

                    // If no zero position was left in the band for the new coefficient, the scan
                    // is treated as invalid.
                    if (s != 0) {
                        if (k > (frame.getHuffmanTables().spectralEnd & 0xff) || k >= ZigZag.ORDER.length) {
                            return false;
                        }
                        int zzIndex = ZigZag.ORDER[k];
                        coefficients.getBlocks()[0].setValue(zzIndex, (short) s);
                    }
                }
            }

            // Blocks inside an EOB run, including the one that just ended in EOB, still need
            // correction bits for the rest of the band.
            if (eobRun > 0) {
                for (; k <= (frame.getHuffmanTables().spectralEnd & 0xff); k++) {
                    int zzIndex = ZigZag.ORDER[k];
                    short coef = coefficients.getBlocks()[0].getData()[zzIndex];

                    if (coef != 0) {
                        BitBuffer[] _refBuffer = {this.bits};
                        boolean decodeFailed = !ensureBits(1, _refBuffer);
                        _refBuffer[0].copyTo(this.bits);
                        if (decodeFailed) {
                            return false;
                        }

                        int rbrd;
                        _refBuffer[0] = this.bits;
                        rbrd = this.readBits(1, _refBuffer);
                        _refBuffer[0].copyTo(this.bits);

                        if (rbrd != 0) {
                            if ((coef & p1) == 0) {
                                if (coef >= 0)
                                    coefficients.getBlocks()[0].getData()[zzIndex] = (short) (coef + p1);
                                else
                                    coefficients.getBlocks()[0].getData()[zzIndex] = (short) (coef + m1);
                            }
                        }
                    }
                }

                --eobRun;
            }
        }
        restartRemaining--;
        return true;
    }

    /**
     * Adds one refinement bit to the DC term of each block in the unit by ORing in 1 << approxLow
     * when the bit read is 1.
     */
    public boolean decodeDCRefine(CoefBuffer coefficients) {
        if (frame.getHeight() != 0) {
            if (restartRemaining == 0) {
                handleRestart();
            }
        }

        for (int i = 0; i < frame.getHuffmanTables().getBlockCount(); i++) {
            BitBuffer[] _refBuffer = {this.bits};
            boolean decodeFailed = !ensureBits(1, _refBuffer);
            _refBuffer[0].copyTo(this.bits);

            if (decodeFailed) {
                return false;
            }

            int rbrd;
            _refBuffer[0] = this.bits;
            rbrd = this.readBits(1, _refBuffer);
            _refBuffer[0].copyTo(this.bits);

            if (rbrd != 0) {
                coefficients.getBlocks()[i].getData()[0] |= (short) (1 << frame.getHuffmanTables().getApproxLow());
            }
        }

        restartRemaining--;
        return true;
    }

    /**
     * Decodes the first-pass DC term for each block in the unit.
     */
    private boolean decodeDCFirst(CoefBuffer coefficients) {
        if (frame.getHeight() != 0) {
            if (restartRemaining == 0) {
                handleRestart();
            }
        }

        if (!reachedMarker) {
            for (int i = 0; i < frame.getHuffmanTables().getBlockCount(); i++) {
                int component = frame.getHuffmanTables().getBlockComponents()[i];

                int[] _refResult = {0};
                BitBuffer[] _refBuffer = {this.bits};
                // The symbol gives the bit count of the difference from the component's previous
                // DC value; a count of 0 means no extra bits and a difference of zero.
                boolean decodeFailed = !decodeValue(tables[frame.getFrame().getComponents()[component].getDcTableId() & 0xff], _refResult, _refBuffer);
                int cs = _refResult[0];
                _refBuffer[0].copyTo(this.bits);

                if (decodeFailed) {
                    return false;
                }

                if (cs != 0) {
                    _refBuffer[0] = this.bits;
                    decodeFailed = !ensureBits(cs, _refBuffer);
                    _refBuffer[0].copyTo(this.bits);
                    if (decodeFailed) {
                        return false;
                    }
                    int rbrd;
                    _refBuffer[0] = this.bits;
                    rbrd = this.readBits(cs, _refBuffer);
                    _refBuffer[0].copyTo(this.bits);

                    cs = extendValue(rbrd, cs);
                }

                // The running prediction per component turns differences into absolute values; the
                // stored coefficient is that value shifted by approxLow.
                cs = cs + dcPredictions[component];
                dcPredictions[component] = cs;
                coefficients.getBlocks()[i].getData()[0] = (short) (cs << frame.getHuffmanTables().getApproxLow());
            }
        }

        restartRemaining--;
        return true;
    }

    @Override
    protected void handleRestart() {
        super.handleRestart();
        eobRun = 0;
    }

    /**
     * Builds count rows of BLOCK_SIZE entries set to -1 and installs them as the frame's
     * coefficient table, replacing the previous one.
     */
    private void allocateTables(int count) {
        int[][] coefficients = new int[count][];

        for (int i = 0; i < count; i++) {
            coefficients[i] = new int[ScanConstants.BLOCK_SIZE];
            for (int k = 0; k < ScanConstants.BLOCK_SIZE; k++) {
                coefficients[i][k] = -1;
            }
        }

        frame.setCoefficients(coefficients);
    }

    /**
     * Grows the coefficient table and dcPredictions so the highest component index in the scan is
     * valid; growing dcPredictions discards its earlier values.
     */
    private void ensureCapacity(int[] components) {
        int max = maxValue(components);
        if (frame.getCoefficients().length < max + 1) {
            allocateTables(max + 1);
        }

        if (dcPredictions.length < max + 1) {
            dcPredictions = new int[max + 1];
        }
    }

    /**
     * Largest element, floored at 0; an empty array yields 0.
     */
    private int maxValue(int[] src) {
        int max = 0;
        for (int item : src) {
            if (item > max) {
                max = item;
            }
        }

        return max;
    }

    /**
     * Integer codes for the four decoding modes, registered by name with the Enum helper.
     */
    private static final class DecoderKind extends Enum {
        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static {
            Enum.register(new Enum.SimpleEnum(DecoderKind.class, Integer.class) {{
                addConstant("DCFirstDecoder", (long) DC_FIRST);
                addConstant("ACFirstDecoder", (long) AC_FIRST);
                addConstant("DCRefineDecoder", (long) DC_REFINE);
                addConstant("ACRefineDecoder", (long) AC_REFINE);
            }});
        }
    }
}
