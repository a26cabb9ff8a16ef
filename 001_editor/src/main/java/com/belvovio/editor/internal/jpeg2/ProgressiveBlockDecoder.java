/*
 * Decodes progressive-mode JPEG Huffman data one block or MCU per call, for the four progressive
 * pass types: DC first, AC first, DC refinement and AC refinement. prepare must run at the start
 * of every scan. It sizes the shared coefficient tables, resets the predictors, picks the pass in
 * mode and loads the Huffman tables. encode then dispatches each call to one pass decoder. The
 * decoders share the bit reader state, the end-of-band run counter and the restart countdown
 * across calls. They return -1 when decodeValue or ensureBits reports that the bits could not be
 * obtained.
 */
package com.belvovio.editor.internal.jpeg2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.codec.ComponentSpecItem;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ProgressCallback;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanBase;

public class ProgressiveBlockDecoder extends HuffmanBase {
    /**
     * Holds DC Huffman tables indexed by DC table id. They are filled in prepare only for DC first
     * scans and read by decodeDcFirst.
     */
    private final HuffmanTable[] tables = new HuffmanTable[4];
    /**
     * Holds the table looked up in prepare with key 0x10 | AC table id, and both AC passes read
     * it. When a scan lists several components, the last one assigned stays.
     */
    private HuffmanTable dcTable;
    /**
     * Pass selector set by prepare: 0 = DC first, 1 = AC first, 2 = DC refine, 3 = AC refine.
     * encode rejects any other value.
     */
    private int mode;
    private BitState state;
    /**
     * Number of further blocks in the current band that carry no new data. It is reset by prepare
     * and handleRestart.
     */
    private int eobRun;
    /**
     * Counts down once per decode call. When a restart interval is set and the count reaches zero,
     * handleRestart runs before the next decode.
     */
    private int restartCounter;

    public ProgressiveBlockDecoder(TokenizerBase tokenizer) {
        super(tokenizer);

        this.state = new BitState();
        // Ten rows of 64 coefficient entries, each starting at -1. prepare later writes the scan's
        // successive-low value into the entries of the spectral range for each table id.
        int[][] coef = new int[10][];

        for (int i = 0; i < coef.length; i++) {
            coef[i] = new int[64];

            for (int j = 0; j < coef[i].length; j++) {
                coef[i][j] = -1;
            }
        }

        tokenizer.setCoefficients(coef);
    }

    /**
     * Decodes one DC difference per scan component into block[index][0] and returns the component
     * count. The Huffman symbol gives the number of extra bits k, and k = 0 means a zero
     * difference.
     */
    private int decodeDcFirst(short[][] block) {
        if (context.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        BitState state = this.state;
        ComponentSpecItem[] components = context.getFrame().getComponents();
        int componentCount = context.getScan().getComponentCount();

        for (int index = 0; index < componentCount; ++index) {
            int ci = context.getScan().getComponentIndices()[index];
            int k = 0;
            // Single-element arrays act as out parameters: decodeValue writes the symbol into
            // value[0] and the advanced bit state into stateRef[0].
            int[] value = {k};
            BitState[] stateRef = {state};
            boolean result = decodeValue(tables[components[ci].getDcTableId() & 0xFF], value, stateRef);
            int t = value[0];
            state = stateRef[0];

            if (!result) {
                // Stores the partly advanced bit state before signalling failure with -1.
                this.state = state;
                return -1;
            }

            k = t;

            if (k != 0) {
                stateRef[0] = state;
                boolean ensureResult = ensureBits(k, stateRef);
                state = stateRef[0];

                if (!ensureResult) {
                    this.state = state;
                    return -1;
                }

                int readBits = readBits(k, stateRef);
                state = stateRef[0];
                k = extendSign(readBits, k);
            }

            // scratch[ci] is the running DC predictor and holds the unshifted sum. Example:
            // predictor 10, difference 3 and successive low 1 store 13 in scratch and write 26
            // into the block.
            int nextbits = k + scratch[ci];
            scratch[ci] = nextbits;
            block[index][0] = (short) (nextbits << context.getScan().getSuccessiveLow());
        }

        this.state = state;
        --restartCounter;
        return componentCount;
    }

    /**
     * Decodes the AC band spectralStart..spectralEnd of the single block in block[0]. It returns 0
     * when the block is consumed by a pending end-of-band run and 1 when symbols were read.
     */
    public final int decodeAcFirst(short[][] block) {
        int successiveAcState;
        BitState state = this.state;

        if (context.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        // A block inside an end-of-band run has no coefficients in this band, so only the counter
        // moves.
        if (eobRun > 0) {
            --eobRun;
            successiveAcState = 0;
        } else {
            byte spectralStart = context.getScan().spectralStart;
            byte spectralEnd = context.getScan().spectralEnd;
            short[] blockT = block[0];
            int successiveAcNextValue = context.getScan().getSuccessiveLow();
            int k = spectralStart & 0xFF;
            // Caps the band at position 63, because a block has only 64 coefficients.
            int end = Math.min(spectralEnd & 0xFF, 63);
            int jz;
            int r;
            int t;

            while (k <= end) {
                int[] rs = {0};
                BitState[] stateRef = {state};
                boolean result = decodeValue(dcTable, rs, stateRef);
                t = rs[0];
                state = stateRef[0];

                if (!result) {
                    this.state = state;
                    return -1;
                }

                // The high nibble is the zero run and the low nibble is the bit size. Example:
                // symbol 0x25 skips 2 zeros, then reads a 5-bit value.
                r = t >> 4;
                t &= 0xF;

                if (t != 0) {
                    k += r;

                    // A run that passes position 63 ends the block without writing.
                    if (k > 63) {
                        break;
                    }

                    stateRef[0] = state;
                    boolean ensureResult = ensureBits(t, stateRef);
                    state = stateRef[0];

                    if (!ensureResult) {
                        this.state = state;
                        return -1;
                    }

                    stateRef[0] = state;
                    var bits = readBits(t, stateRef);
                    state = stateRef[0];

                    jz = extendSign(bits, t);

                    // zigzag() maps spectral position k to an index in the 64-entry block. The
                    // value is scaled up by the successive-low shift.
                    blockT[ProgressCallback.zigzag()[k]] = (short) (jz << successiveAcNextValue);
                } else {
                    // Size 0 with a run other than 15 encodes an end-of-band run. Run 15 with size
                    // 0 skips 16 zeros: 15 here plus the ++k below.
                    if (r != 15) {
                        if (r != 0) {
                            // The run length is 2^r plus r extra bits. Example: r = 3 with bits
                            // 101 gives 8 + 5 = 13 blocks.
                            eobRun = 1 << r;
                            stateRef[0] = state;
                            boolean ensureResult = ensureBits(r, stateRef);
                            state = stateRef[0];

                            if (!ensureResult) {
                                this.state = state;
                                return -1;
                            }

                            stateRef[0] = state;
                            var bits = readBits(r, stateRef);
                            state = stateRef[0];
                            eobRun += bits;
                            // The current block is the first of the run, so one is removed right
                            // away and later calls skip the remaining blocks.
                            --eobRun;
                        }

                        break;
                    }

                    k += 15;
                }

                ++k;
            }

            successiveAcState = 1;
        }

        this.state = state;
        --restartCounter;
        return successiveAcState;
    }

    /**
     * Refines the AC band of block[0] by one bit. p1 and m1 are plus and minus one unit at the
     * successive-low position. Example: successive low 2 gives p1 = 4 and m1 = -4.
     */
    public final int decodeAcRefine(short[][] block) {
        int p1 = 1 << context.getScan().getSuccessiveLow();
        int m1 = (-1) << context.getScan().getSuccessiveLow();
        BitState state = this.state;

        if (context.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        int k = context.getScan().spectralStart & 0xFF;
        int e = Math.min(context.getScan().spectralEnd & 0xFF, 63);
        int r;
        int t;
        int jz;

        if (eobRun == 0) {
            while (k <= e) {
                int[] t2 = {0};
                BitState[] stateRef = {state};
                boolean result = decodeValue(dcTable, t2, stateRef);
                state = stateRef[0];

                if (!result) {
                    this.state = state;
                    return -1;
                }

                t = t2[0];
                r = t >> 4;
                t &= 0xF;

                if (t != 0) {
                    stateRef[0] = state;
                    boolean ensureResult = ensureBits(1, stateRef);
                    state = stateRef[0];

                    if (!ensureResult) {
                        this.state = state;
                        return -1;
                    }

                    stateRef[0] = state;
                    int bit = readBits(1, stateRef);
                    state = stateRef[0];
                    // A newly significant coefficient takes the magnitude of one unit at this bit
                    // position, and the bit read gives its sign.
                    t = (bit != 0) ? p1 : m1;
                } else if (r != 15) {
                    // This end-of-band run is not decremented here. The eobRun > 0 section below
                    // refines the rest of this block and then counts it.
                    eobRun = 1 << r;

                    if (r != 0) {
                        stateRef[0] = state;
                        boolean ensureResult = ensureBits(r, stateRef);
                        state = stateRef[0];

                        if (!ensureResult) {
                            this.state = state;
                            return -1;
                        }

                        stateRef[0] = state;
                        int fromStream = readBits(r, stateRef);
                        state = stateRef[0];
                        eobRun += fromStream;
                    }

                    break;
                }

                // Refine already non-zero coefficients while skipping r zero ones
                do {
                    int i = ProgressCallback.zigzag()[k];
                    short[] blockT = block[0];
                    var z = blockT[i];

                    if (z != 0) {
                        stateRef[0] = state;
                        boolean ensureResult = ensureBits(1, stateRef);
                        state = stateRef[0];

                        if (!ensureResult) {
                            this.state = state;
                            return -1;
                        }

                        stateRef[0] = state;
                        int phbit = readBits(1, stateRef);
                        state = stateRef[0];

                        if (phbit != 0 && (z & p1) == 0) {
                            blockT[i] += (short) ((z >= 0) ? p1 : m1);
                        }
                    } else {
                        // r counts the zero coefficients still to skip. When it goes below zero, k
                        // stops on the zero position that receives the new coefficient.
                        var tempVar = r - 1;
                        r = tempVar;

                        if (tempVar < 0) {
                            break;
                        }
                    }

                    jz = ++k;
                } while (jz <= e);

                // Places the new coefficient where the scan stopped. t is 0 after a run-15 symbol,
                // so nothing is placed in that case.
                if (t != 0 && k <= 63) {
                    int z = ProgressCallback.zigzag()[k];
                    block[0][z] = (short) t;
                }

                ++k;
            }
        }

        // Covers both a block inside a run from earlier calls and the tail of a block whose run
        // started above. Already non-zero coefficients up to the band end still receive one
        // correction bit each.
        if (eobRun > 0) {
            for (k = k; k <= e; ++k) {
                jz = ProgressCallback.zigzag()[k];
                short[] blockT = block[0];
                var z = blockT[jz];

                if (z != 0) {
                    BitState[] stateRef = {state};
                    boolean ensureResult = ensureBits(1, stateRef);
                    state = stateRef[0];

                    if (!ensureResult) {
                        this.state = state;
                        return -1;
                    }

                    stateRef[0] = state;
                    int phbit = readBits(1, stateRef);
                    state = stateRef[0];

                    if (phbit != 0 && (z & p1) == 0) {
                        blockT[jz] += (short) ((z >= 0) ? p1 : m1);
                    }
                }
            }

            --eobRun;
        }

        this.state = state;
        --restartCounter;
        return 1;
    }

    /**
     * Reads one raw bit per component and ORs one unit at the successive-low position into that
     * component's DC value. No Huffman decoding takes place. Returns the component count, or -1
     * when a bit is unavailable.
     */
    public final int decodeDcRefine(short[][] block) {
        if (context.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        int componentCount = context.getScan().getComponentCount();
        int bitPosValue = context.getScan().getSuccessiveLow();

        short p1 = (short) (1 << bitPosValue);

        for (int i = 0; i < componentCount; i++) {
            BitState[] stateRef = {state};
            boolean ensureResult = ensureBits(1, stateRef);
            state = stateRef[0];

            if (!ensureResult) {
                return -1;
            }

            stateRef[0] = state;
            int fromStream = readBits(1, stateRef);
            state = stateRef[0];

            if (fromStream != 0) {
                block[i][0] |= p1;
            }
        }

        --restartCounter;
        return componentCount;
    }

    @Override
    public int encode(short[][] block) {
        switch (this.mode) {
            case 0:
                return decodeDcFirst(block);
            case 1:
                return decodeAcFirst(block);
            case 2:
                return decodeDcRefine(block);
            case 3:
                return decodeAcRefine(block);
        }

        throw new ArgumentOutOfRangeException();
    }

    @Override
    public void prepare() {
        // Grows the coefficient tables and the scratch predictors so that every table id in the
        // scan can index them.
        ensureCapacity(context.getScan().tableIds);

        if (context.getRestartInterval() > 0) {
            restartCounter = context.getRestartInterval();
        }

        // A scan whose band starts at position 0 is a DC scan. Otherwise it is an AC scan.
        boolean isDc = (context.getScan().spectralStart & 0xFF) == 0;

        for (int i = 0; i < context.getScan().tableIds.length; i++) {
            int id = context.getScan().tableIds[i];

            for (int p = context.getScan().spectralStart & 0xFF; p <= Math.min(context.getScan().spectralEnd & 0xFF, 63); p++) {
                context.getCoefficients()[id][p] = context.getScan().getSuccessiveLow();
            }

            // Clears the DC predictor for each table id in the scan.
            scratch[id] = 0;
        }

        // Successive high 0 marks a first pass. Any other value marks a refinement pass.
        if (context.getScan().getSuccessiveHigh() == 0) {
            this.mode = isDc ? 0 : 1;
        } else {
            this.mode = isDc ? 2 : 3;
        }

        for (int i = 0; i < context.getScan().getComponentCount(); i++) {
            int ci = context.getScan().getComponentIndices()[i];
            ComponentSpecItem c = context.getFrame().getComponents()[ci];

            // DC refinement reads raw bits only, so only a DC first scan loads DC tables.
            if (isDc) {
                if (context.getScan().getSuccessiveHigh() == 0) {
                    this.tables[c.getDcTableId() & 0xFF] = (HuffmanTable) context.getHuffmanTables().get_Item(c.getDcTableId() & 0xFF);
                }
            } else {
                this.dcTable = (HuffmanTable) context.getHuffmanTables().get_Item(0x10 | (c.getAcTableId() & 0xFF));
            }
        }

        this.eobRun = 0;

        // A fresh bit state discards any bits buffered from the previous scan.
        state = new BitState();
    }

    /**
     * Called at each restart interval boundary. It drops buffered bits and reloads the countdown.
     * On an RST marker it clears the predictors and the end-of-band run, and on any other marker
     * it throws.
     */
    private void handleRestart() {
        state.count = 0;
        restartCounter = context.getRestartInterval();

        byte marker = source.peekMarker();

        // RST0..RST7 markers
        if ((marker & 0xFF) >= 208 && (marker & 0xFF) <= 215) {
            for (int i = 0; i < scratch.length; i++) {
                scratch[i] = 0;
            }

            eobRun = 0;
        } else {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Invalid jpeg marker");
        }
    }

    /**
     * Replaces the coefficient tables with count fresh rows of 64 entries set to -1. Existing rows
     * are not carried over.
     */
    private void allocateTables(final int count) {
        var result = new int[count][];

        for (int i = 0; i < result.length; i++) {
            result[i] = new int[64];
            for (int j = 0; j < 64; j++) {
                result[i][j] = -1;
            }
        }

        context.setCoefficients(result);
    }

    /**
     * Sizes both arrays to the largest id + 1. Example: ids {0, 3} need 4 rows.
     */
    private void ensureCapacity(int[] ids) {

        var maxId = maxOf(ids);

        if (context.getCoefficients().length < maxId + 1) {
            allocateTables(maxId + 1);
        }

        if (scratch.length < maxId + 1) {
            scratch = new int[maxId + 1];
        }

    }

    /**
     * Starts at 0, so an empty or all-negative array yields 0 and ensureCapacity still asks for
     * one row.
     */
    private int maxOf(int[] arr) {
        int maxVal = 0;

        for (final int item : arr) {

            if (item > maxVal) {
                maxVal = item;
            }

        }
        return maxVal;
    }
}
