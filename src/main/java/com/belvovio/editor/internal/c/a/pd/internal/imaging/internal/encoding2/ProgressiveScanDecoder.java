/*
 * Decodes progressive JPEG scans into coefficient blocks. beginScan must run first for each scan:
 * it reads the scan header from the shared EncoderState, picks one of four modes, loads Huffman
 * tables from the state's palette dictionary, and resets the end-of-band run, bit state and
 * restart count. decode is then called once per unit and dispatches on that mode. Every mode
 * counts restartsRemaining down and calls resetMarker when it reaches zero while getQuality is
 * nonzero. Coefficients are written into the blocks of the BlockTable passed in, shifted left by
 * the getAcTable value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EncoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;

public class ProgressiveScanDecoder extends ScanDecoderBase {

    /**
     * Holds the single AC table for the current scan, loaded by beginScan from dictionary key 0x10
     * | component vertical factor.
     */
    private HuffmanTable acTable;

    /**
     * Counts the further blocks whose band needs no symbols, holding only zeros on the first pass
     * or only correction bits on refinement. It spans calls, so beginScan and resetMarker clear
     * it.
     */
    private int eobRun;

    /**
     * Holds the DC tables, indexed by component horizontal factor and filled by beginScan for
     * DC-first scans.
     */
    private final HuffmanTable[] dcTables = new HuffmanTable[Constants.MAX_TABLES];

    /**
     * Holds one of the DecodeMode values set by beginScan; before the first beginScan it is 0,
     * which is DC_FIRST.
     */
    private int decodeMode;

    private static final class DecodeMode extends EnumBase {
        public static final int DC_FIRST = 0;

        public static final int AC_FIRST = 1;

        public static final int DC_REFINE = 2;

        public static final int AC_REFINE = 3;

        static {
            EnumBase.register(new ConstantEnumBuilder(DecodeMode.class, Integer.class) {
                {
                    addConstant("DCFirstDecoder", 0L);
                    addConstant("ACFirstDecoder", 1L);
                    addConstant("DCRefineDecoder", 2L);
                    addConstant("ACRefineDecoder", 3L);
                }
            });
        }
    }

    public ProgressiveScanDecoder(EncoderState context) {
        super(context);
        // Quant tables are sized for MAX_COMPONENTS up front; updateTables grows them when a scan
        // names a higher component index.
        this.allocateTables(Constants.MAX_COMPONENTS);
    }

    /**
     * Decodes one block's band from spectralStart to spectralEnd on the first AC pass. It returns
     * false when a Huffman symbol or bits cannot be read, and true otherwise, including when
     * markerReached skips decoding.
     */
    public boolean decodeAcFirst(BlockTable reader) {
        // With a restart interval (nonzero getQuality) and the count used up, the reader is reset
        // at the marker before this unit.
        if (this.state.getQuality() != 0 && restartsRemaining == 0) {
            this.resetMarker();
        }

        if (!markerReached) {
            // Inside an end-of-band run the whole band stays zero and only the run shrinks.
            if (this.eobRun > 0) {
                this.eobRun--;
            } else {
                for (int k = this.state.getMetadata().spectralStart & 0xff;
                        k <= (this.state.getMetadata().spectralEnd & 0xff); k++) {
                    int[] rs = new int[] {0};

                    // the bit state is passed by reference and copied back after each call
                    BitState[] states = new BitState[] {bitState};
                    boolean bDecoded = this.decodeHuff(this.acTable, rs, states);
                    int symbol = rs[0];
                    states[0].copyTo(bitState);
                    if (bDecoded == false) {
                        return false;
                    }

                    // The high nibble is the zero run and the low nibble the coefficient's bit
                    // size; symbol 0x23 skips two zeros, then reads a 3-bit value.
                    int r = symbol >> 4;
                    int s = symbol & 0x0f;

                    if (s != 0) {
                        k += r;

                        states[0] = bitState;
                        bDecoded = this.ensureBits(s, states);
                        states[0].copyTo(bitState);
                        if (bDecoded == false) {
                            return false;
                        }

                        states[0] = bitState;
                        int tmp = readBitsFrom(s, states);
                        states[0].copyTo(bitState);

                        // extend maps the raw bits to the coefficient value, which is stored at
                        // the natural index shifted left by the getAcTable value.
                        tmp = this.extend(tmp, s);

                        reader.getBlocks()[0].getCoefficients()[this.naturalIndex(k)] =
                                (short) (tmp << this.state.getMetadata().getAcTable());
                    } else {
                        // An s of 0 with r of 15 skips 16 zeros (k += 15 plus the loop's k++); any
                        // other r ends the band.
                        if (r != 15) {
                            if (r != 0) {
                                // The run is 2^r plus r extra bits, minus this block: symbol 0x20
                                // with bits 01 gives 4 + 1 - 1 = 4 further blocks. An r of 0
                                // leaves eobRun at 0.
                                this.eobRun = 1 << r;
                                states[0] = bitState;
                                bDecoded = this.ensureBits(r, states);
                                states[0].copyTo(bitState);
                                if (bDecoded == false) {
                                    return false;
                                }
                                BitState[] eobStates = new BitState[] {bitState};
                                int runBits = readBitsFrom(r, eobStates);
                                eobStates[0].copyTo(bitState);
                                this.eobRun += runBits;

                                this.eobRun--;
                            }

                            break;
                        }
                        k += 15;
                    }
                }
            }
        }

        // The restart count drops once per call, whether or not anything was decoded.
        this.restartsRemaining--;

        return true;
    }

    @Override
    public boolean decode(BlockTable reader) {
        switch (this.decodeMode) {
            case DecodeMode.DC_FIRST:
                return this.decodeDcFirst(reader);
            case DecodeMode.DC_REFINE:
                return this.decodeDcRefine(reader);
            case DecodeMode.AC_FIRST:
                return this.decodeAcFirst(reader);
            case DecodeMode.AC_REFINE:
                return this.decodeAcRefine(reader);
        }

        // Reached only if decodeMode holds a value outside the four modes.
        throw new ArgumentOutOfRangeException();
    }

    @Override
    public void beginScan() {
        ScanHeader header = this.state.getMetadata();
        // This runs first so the scan's component indices fit the quant and predictor arrays.
        this.updateTables(header.componentIndices);

        if (this.state.getQuality() > 0) {
            this.restartsRemaining = this.state.getQuality();
        }

        // True when the band starts at coefficient 0, the DC coefficient; AC scans start above 0.
        boolean firstScan = (header.spectralStart & 0xff) == 0;

        for (int i = 0; i < header.componentIndices.length; i++) {
            int componentIndex = header.componentIndices[i];
            for (int spectralIndex = header.spectralStart & 0xff; spectralIndex <=
                    (header.spectralEnd & 0xff); spectralIndex++) {
                // Records the scan's shift value for every coefficient this scan covers; entries
                // never covered keep -1 from allocateTables.
                this.state.getQuantTables()[componentIndex][spectralIndex] = header.getAcTable();
            }

            // The DC predictors of the scan's components restart at 0.
            this.predictors[componentIndex] = 0;
        }

        // A getDcTable value of 0 selects a first pass and any other value a refinement; combined
        // with a DC or AC band this gives the four modes.
        if (header.getDcTable() == 0) {
            this.decodeMode = (firstScan) ? DecodeMode.DC_FIRST : DecodeMode.AC_FIRST;
        } else {
            this.decodeMode = (firstScan) ? DecodeMode.DC_REFINE : DecodeMode.AC_REFINE;
        }

        // getBytePosition gives how many entries of getDcPredictors to visit, and each entry is a
        // component index.
        int count = header.getBytePosition();
        int[] componentIndices = header.getDcPredictors();
        JpegComponentInfo2[] imageComponents = this.state.getFrameInfo().getComponents();
        Dictionary palette = this.state.getPalette();

        for (int i = 0; i < count; i++) {
            JpegComponentInfo2 colorComponent = imageComponents[componentIndices[i]];

            if (firstScan) {
                if (header.getDcTable() == 0) {
                    this.dcTables[colorComponent.getHorizontalFactor() & 0xff] =
                            (HuffmanTable) palette.get_Item(colorComponent.getHorizontalFactor() & 0xff);
                }
            } else {
                // Each pass of the loop overwrites acTable, so with several components the last
                // one listed decides it.
                this.acTable =
                        (HuffmanTable) palette.get_Item(0x10 | (colorComponent.getVerticalFactor() & 0xff));
            }
        }

        // Resets per-scan state: no run is carried in, the bit buffer starts empty, and the reader
        // is rewound through reset.
        this.eobRun = 0;
        bitState = new BitState();
        this.restartsRemaining = this.state.getQuality();
        this.reader.reset();
    }

    /**
     * Refinement pass for an AC band: it adds one bit of precision to nonzero coefficients and
     * places new coefficients at plus or minus 1 << shift.
     */
    public boolean decodeAcRefine(BlockTable reader) {
        // These are +1 and -1 at the current bit position; a shift of 2 gives 4 and -4.
        final int positiveBit = 1 << this.state.getMetadata().getAcTable();
        final int negativeBit = -1 << this.state.getMetadata().getAcTable();

        if (this.state.getQuality() != 0 && restartsRemaining == 0) {
            this.resetMarker();
        }

        if (!markerReached) {
            int k = this.state.getMetadata().spectralStart & 0xff;
            int delta = 0;

            // New symbols are decoded only when no run is pending; otherwise the eobRun block
            // below handles the whole band.
            if (this.eobRun == 0) {
                for (; k <= (this.state.getMetadata().spectralEnd & 0xff); k++) {
                    int[] rs = new int[] {0};

                    BitState[] states = new BitState[] {bitState};
                    boolean bDecoded = this.decodeHuff(acTable, rs, states);
                    int symbol = rs[0];
                    states[0].copyTo(bitState);
                    if (bDecoded == false) {
                        return false;
                    }

                    int r = symbol >> 4;
                    int s = symbol & 0x0F;

                    // Any nonzero s reads just one sign bit: 1 gives positiveBit and 0 gives
                    // negativeBit.
                    if (s != 0) {
                        states[0] = bitState;
                        bDecoded = this.ensureBits(1, states);
                        states[0].copyTo(bitState);
                        if (bDecoded == false) {
                            return false;
                        }

                        states[0] = bitState;
                        int tmp = readBitsFrom(1, states);
                        states[0].copyTo(bitState);

                        if (tmp != 0) {
                            s = positiveBit;
                        } else {
                            s = negativeBit;
                        }
                    } else {
                        if (r != 15) {
                            // The run covers 2^r blocks plus r extra bits, counting this one. The
                            // loop breaks here, and the code below finishes this block's band and
                            // decrements the run.
                            this.eobRun = 1 << r;

                            if (r != 0) {
                                states[0] = bitState;
                                bDecoded = this.ensureBits(r, states);
                                states[0].copyTo(bitState);
                                if (bDecoded == false) {
                                    return false;
                                }
                                states[0] = bitState;
                                int runBits = readBitsFrom(r, states);
                                states[0].copyTo(bitState);
                                this.eobRun += runBits;
                            }

                            break;
                        }
                    }

                    int temp;
                    // Walks on from k. Each nonzero coefficient gets a correction bit, and each
                    // zero counts r down; the zero reached when r goes below 0 is where the new
                    // coefficient goes. For r 15 with s 0 that is the 16th zero, which stays zero
                    // and is passed by the for loop's k++.
                    do {
                        temp = this.naturalIndex(k);
                        short coef = reader.getBlocks()[0].getCoefficients()[temp];

                        if (coef != 0) {
                            states[0] = bitState;
                            bDecoded = this.ensureBits(1, states);
                            states[0].copyTo(bitState);
                            if (bDecoded == false) {
                                return false;
                            }

                            states[0] = bitState;
                            delta = readBitsFrom(1, states);
                            states[0].copyTo(bitState);

                            // A set bit adds one step away from zero, but only if the coefficient
                            // lacks that bit. With shift 1, 6 stays 6 (6 & 2 = 2), 4 becomes 6,
                            // and -4 becomes -6.
                            if (delta != 0 && ((coef & positiveBit) == 0)) {
                                if (coef >= 0) {
                                    reader.getBlocks()[0].getCoefficients()[temp] += (short) positiveBit;
                                } else {
                                    reader.getBlocks()[0].getCoefficients()[temp] += (short) negativeBit;
                                }
                            }
                        } else {
                            if (--r < 0) {
                                break;
                            }
                        }

                        k++;
                    } while (k <= (this.state.getMetadata().spectralEnd & 0xff));

                    if (s != 0) {
                        // If the walk ran past spectralEnd, naturalIndex clamps k to the last
                        // coefficient.
                        temp = this.naturalIndex(k);
                        reader.getBlocks()[0].setCoefficient(temp, (short) s);
                    }
                }
            }

            // Inside a run, only the nonzero coefficients still read correction bits, then one
            // block of the run is used up.
            if (this.eobRun > 0) {
                for (; k <= (this.state.getMetadata().spectralEnd & 0xff); k++) {
                    int temp = this.naturalIndex(k);
                    short coef = reader.getBlocks()[0].getCoefficients()[temp];

                    if (coef == 0) {
                        continue;
                    }

                    BitState[] states = new BitState[] {bitState};
                    boolean bDecoded = this.ensureBits(1, states);
                    states[0].copyTo(bitState);
                    if (bDecoded == false) {
                        return false;
                    }

                    states[0] = bitState;
                    delta = readBitsFrom(1, states);
                    states[0].copyTo(bitState);
                    if (delta != 0 && ((coef & positiveBit) == 0)) {
                        if (coef >= 0) {
                            reader.getBlocks()[0].getCoefficients()[temp] += (short) positiveBit;
                        } else {
                            reader.getBlocks()[0].getCoefficients()[temp] += (short) negativeBit;
                        }
                    }
                }

                this.eobRun--;
            }
        }

        this.restartsRemaining--;

        return true;
    }

    /**
     * Reads one bit per block of the unit and ORs it in at the shift position; with shift 0, bit 1
     * sets the DC coefficient's lowest bit.
     */
    public boolean decodeDcRefine(BlockTable reader) {
        if (this.state.getQuality() != 0 && restartsRemaining == 0) {
            this.resetMarker();
        }

        for (int i = 0; i < this.state.getMetadata().getBytePosition(); i++) {
            BitState[] states = new BitState[] {bitState};
            boolean bDecoded = this.ensureBits(1, states);
            states[0].copyTo(bitState);
            if (bDecoded == false) {
                return false;
            }

            states[0] = bitState;
            int tmp = readBitsFrom(1, states);
            states[0].copyTo(bitState);

            if (tmp != 0) {
                reader.getBlocks()[i].getCoefficients()[0] |= (short) (1 << this.state.getMetadata().getAcTable());
            }
        }

        this.restartsRemaining--;

        return true;
    }

    /**
     * Decodes each block's DC difference and accumulates it per component; predictor 10,
     * difference -3 and shift 1 store (10 - 3) << 1 = 14.
     */
    private boolean decodeDcFirst(BlockTable reader) {
        if (this.state.getQuality() != 0 && restartsRemaining == 0) {
            this.resetMarker();
        }

        if (!markerReached) {
            for (int i = 0; i < this.state.getMetadata().getBytePosition(); i++) {
                // getDcPredictors maps block i to its component index, which selects both the
                // predictor and the DC table.
                int componentIndex = this.state.getMetadata().getDcPredictors()[i];

                int[] t = new int[] {0};
                BitState[] states = new BitState[] {bitState};
                boolean bDecoded = this.decodeHuff(this.dcTables[this.state.getFrameInfo().getComponents()
                        [componentIndex].getHorizontalFactor() & 0xff], t, states);
                int size = t[0];
                states[0].copyTo(bitState);
                if (bDecoded == false) {
                    return false;
                }

                // A size of 0 means a difference of 0, with no extra bits to read.
                if (size != 0) {
                    states[0] = bitState;
                    bDecoded = this.ensureBits(size, states);
                    states[0].copyTo(bitState);
                    if (bDecoded == false) {
                        return false;
                    }

                    states[0] = bitState;
                    int temp = readBitsFrom(size, states);
                    states[0].copyTo(bitState);
                    size = this.extend(temp, size);
                }

                this.predictors[componentIndex] += size;
                reader.getBlocks()[i].getCoefficients()[0] =
                        (short) (this.predictors[componentIndex] << this.state.getMetadata().getAcTable());
            }
        }

        this.restartsRemaining--;

        return true;
    }

    @Override
    protected void resetMarker() {
        super.resetMarker();
        // A restart ends any end-of-band run as well as the base class's state.
        this.eobRun = 0;
    }

    /**
     * Builds count tables of BLOCK_COEFFICIENTS entries, all -1, meaning no scan has covered them
     * yet, and replaces whatever the state held.
     */
    private void allocateTables(int count) {
        int[][] quantTables = new int[count][];

        for (int i = 0; i < count; i++) {
            quantTables[i] = new int[Constants.BLOCK_COEFFICIENTS];

            for (int j = 0; j < Constants.BLOCK_COEFFICIENTS; j++) {
                quantTables[i][j] = -1;
            }
        }

        this.state.setQuantTables(quantTables);
    }

    /**
     * Grows the quant tables and predictors to maxIndex + 1; the new arrays start at -1 and 0, so
     * earlier values are not kept.
     */
    private void updateTables(int[] indices) {
        int maxIndex = this.maxValue(indices);

        if (this.state.getQuantTables().length < maxIndex + 1) {
            this.allocateTables(maxIndex + 1);
        }

        if (this.predictors.length < maxIndex + 1) {
            this.predictors = new int[maxIndex + 1];
        }
    }

    /**
     * Maps a zigzag position to its natural block index; with 64 entries, k 70 reads order[63] and
     * a negative k reads order[0].
     */
    private int naturalIndex(int k) {
        // positions past the last coefficient map onto the last one
        int last = Math.min(Constants.BLOCK_COEFFICIENTS, ZigZagOrder.order.length) - 1;
        return ZigZagOrder.order[Math.max(0, Math.min(k, last))];
    }

    /**
     * Starts at 0, so an empty or all-negative array yields 0.
     */
    private int maxValue(int[] array) {
        int maxVal = 0;

        for (int i : array) {
            if (i > maxVal) {
                maxVal = i;
            }
        }

        return maxVal;
    }
}
