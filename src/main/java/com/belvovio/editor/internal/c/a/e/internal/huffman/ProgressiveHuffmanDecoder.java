/*
 * Decodes progressive JPEG scans one block group per call. prepareScan must run before a scan's
 * first decodeBlocks: it picks each group slot's DC and AC Huffman tables and resets the bit
 * reader, the restart countdown, the DC predictors and the end-of-band run. decodeBlocks handles a
 * due restart, then sends each block to one of four routines chosen by spectral start and high
 * nibble. These routines read through symbol and receive, which return -1 on a failed read, so a
 * single false stops the group. lastDc and endOfBandRun carry over between calls, so blocks must
 * arrive in scan order.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.ScanHeader;

/**
 * Progressive counterpart of SequentialHuffmanDecoder: refines the coefficient blocks it is given
 * (one group per decodeBlocks call) by the scan's spectral selection (spectralStart..spectralEnd)
 * and successive approximation (high nibble Ah, low nibble Al): DC first / refine, AC first / refine
 * with end-of-band runs.
 */
public class ProgressiveHuffmanDecoder extends HuffmanDecoderBase {

    /**
     * Both table arrays are indexed by the block's position i in the group, not by component
     * number, so a group holds at most 10 blocks.
     */
    private final HuffmanTable[] acTables;
    private final HuffmanTable[] dcTables;
    /**
     * Number of following blocks whose band is skipped (first AC pass) or only refined (AC
     * refinement). It spans decodeBlocks calls and is cleared at a restart and by prepareScan.
     */
    private int endOfBandRun;

    public ProgressiveHuffmanDecoder(DecoderContext info) {
        super(info);
        dcTables = new HuffmanTable[10];
        acTables = new HuffmanTable[10];
        restartCountdown = this.info.getScanCount();
        bitState = new BitState();
    }

    @Override
    public boolean decodeBlocks(BlockTable blocks) {
        CoefficientBlock[] coefficientBlocks = blocks.getBlocks();
        // A zero scan count turns restart handling off. Otherwise, once the countdown reaches
        // zero, the restart is handled and any pending end-of-band run is dropped.
        if (info.getScanCount() != 0 && restartCountdown == 0) {
            handleRestart();
            endOfBandRun = 0;
        }
        // After a marker, no bits are decoded and the blocks pass through unchanged, but the
        // countdown still drops.
        if (!markerSeen) {
            ScanHeader scan = info.getScanHeader();
            int start = scan.spectralStart & 0xff;
            int end = scan.spectralEnd & 0xff;
            int high = scan.getHighNibble();
            int low = scan.getLowNibble();
            // getRestartInterval serves here as the number of blocks in the group. Missing blocks
            // are created so that every pass has coefficients to update.
            for (int i = 0; i < scan.getRestartInterval(); i++) {
                if (coefficientBlocks[i] == null) {
                    coefficientBlocks[i] = new CoefficientBlock();
                }
                short[] coef = coefficientBlocks[i].getCoefficients();
                boolean ok;
                // Spectral start 0 selects a DC scan. A zero high nibble selects a first pass, any
                // other value a refinement pass.
                if (start == 0) {
                    ok = high == 0 ? decodeDcFirst(coef, i, low) : decodeDcRefine(coef, low);
                } else {
                    ok = high == 0 ? decodeAcFirst(coef, i, start, end, low) : decodeAcRefine(coef, i, start, end, low);
                }
                if (!ok) {
                    return false;
                }
            }
        }

        blocks.setBlocks(coefficientBlocks);
        restartCountdown--;
        return true;
    }

    @Override
    public void prepareScan() {
        // Same table choice as the sequential decoder: DC by the component's scale, AC by its level.
        for (int i = 0; i < info.getScanHeader().getRestartInterval(); i++) {
            int component = this.getInfo().getScanHeader().getHuffTables()[i];
            ComponentInfo componentInfo = info.getHeader().getComponents()[component];
            // A later table matching the same slot replaces an earlier one, so the last match
            // wins.
            for (HuffmanTable table : info.getHuffmanCodes().getValues()) {
                if ((table.getClassId() & 0xFF) == 1) {
                    if ((table.getSlot() & 0xff) == (componentInfo.getLevel() & 0xff)) {
                        acTables[i] = table;
                    }
                } else {
                    if ((table.getSlot() & 0xff) == (componentInfo.getScale() & 0xff)) {
                        dcTables[i] = table;
                    }
                }
            }
        }
        bitState = new BitState();
        restartCountdown = info.getScanCount();
        endOfBandRun = 0;
        for (int i = 0; i < lastDc.length; i++) {
            lastDc[i] = 0;
        }

        inputStream.resetRstCounter();
    }

    /**
     * decodeSymbol returns its outputs through one-element arrays.
     */
    private int symbol(HuffmanTable table) {
        int[] symbolRef = new int[]{0};
        BitState[] bitstateRef = new BitState[]{bitState};
        if (!decodeSymbol(table, symbolRef, bitstateRef)) {
            return -1;
        }
        return symbolRef[0];
    }

    private int receive(int size) {
        if (size == 0) {
            return 0;
        }
        BitState[] bitstateRef = new BitState[]{bitState};
        if (!ensureBits(size, bitstateRef)) {
            return -1;
        }
        return readBits(size, bitstateRef);
    }

    private boolean decodeDcFirst(short[] coef, int i, int low) {
        int s = symbol(dcTables[i]);
        if (s < 0) {
            return false;
        }
        int diff = 0;
        if (s != 0) {
            int bits = receive(s);
            if (bits < 0) {
                return false;
            }
            diff = extend(bits, s);
        }
        int component = info.getScanHeader().getHuffTables()[i];
        // The predictor adds up per component. For example, lastDc 5 with diff -2 gives 3, and
        // with low 1 the stored value is 6.
        lastDc[component] += diff;
        coef[0] = (short) (lastDc[component] << low);
        return true;
    }

    private boolean decodeDcRefine(short[] coef, int low) {
        int bit = receive(1);
        if (bit < 0) {
            return false;
        }
        if (bit != 0) {
            // With low 2, this ORs 4 into the DC value.
            coef[0] |= (short) (1 << low);
        }
        return true;
    }

    private boolean decodeAcFirst(short[] coef, int i, int start, int end, int low) {
        // A pending run means this block has nothing new in the band, so it reads no bits and is
        // left unchanged.
        if (endOfBandRun > 0) {
            endOfBandRun--;
            return true;
        }
        for (int k = start; k <= end; k++) {
            int rs = symbol(acTables[i]);
            if (rs < 0) {
                return false;
            }
            int r = rs >> 4;
            int s = rs & 15;
            if (s == 0) {
                if (r < 15) {
                    // The block ends here, and 2^r - 1 more blocks plus r extra bits are skipped.
                    // For example, r 2 with bits 3 gives 3 + 3 = 6.
                    endOfBandRun = (1 << r) - 1;
                    if (r > 0) {
                        int bits = receive(r);
                        if (bits < 0) {
                            return false;
                        }
                        endOfBandRun += bits;
                    }
                    break;
                }
                // A run of 16 zeros: 15 here plus the loop's own step.
                k += 15;
                continue;
            }
            k += r;
            if (k > 63) {
                break;
            }
            int bits = receive(s);
            if (bits < 0) {
                return false;
            }
            coef[ZigZagOrder.order[k]] = (short) (extend(bits, s) << low);
        }
        return true;
    }

    private boolean decodeAcRefine(short[] coef, int i, int start, int end, int low) {
        // With low 1, plus is 2 and minus is -2. They serve both as new-coefficient values and as
        // refinement steps.
        int plus = 1 << low;
        int minus = -1 << low;
        int k = start;
        if (endOfBandRun == 0) {
            for (; k <= end; k++) {
                int rs = symbol(acTables[i]);
                if (rs < 0) {
                    return false;
                }
                int r = rs >> 4;
                int s = rs & 15;
                int value = 0;
                if (s != 0) {
                    int bit = receive(1);
                    if (bit < 0) {
                        return false;
                    }
                    value = bit != 0 ? plus : minus;
                } else if (r != 15) {
                    // Unlike the first pass, the run counts the current block. The loop below
                    // refines what is left of this block before the count drops by one.
                    endOfBandRun = 1 << r;
                    if (r > 0) {
                        int bits = receive(r);
                        if (bits < 0) {
                            return false;
                        }
                        endOfBandRun += bits;
                    }
                    break;
                }
                // Skips r zero-history coefficients, refining the nonzero ones met on the way.
                while (k <= end) {
                    int pos = ZigZagOrder.order[k];
                    // Each zero lowers r, and the zero that takes r below 0 is where the new value
                    // goes. For example, with r 1 and the sequence zero, nonzero, zero, the
                    // nonzero gets refined and the second zero takes the value. For a 16-zero run,
                    // k stops on the 16th zero and the for step moves past it.
                    if (coef[pos] != 0) {
                        if (!refine(coef, pos, plus, minus)) {
                            return false;
                        }
                    } else if (--r < 0) {
                        break;
                    }
                    k++;
                }
                if (value != 0 && k <= end) {
                    coef[ZigZagOrder.order[k]] = (short) value;
                }
            }
        }
        // Runs when a run was pending on entry or has just started. Every nonzero coefficient left
        // in the band still gets its correction bit.
        if (endOfBandRun > 0) {
            for (; k <= end; k++) {
                int pos = ZigZagOrder.order[k];
                if (coef[pos] != 0 && !refine(coef, pos, plus, minus)) {
                    return false;
                }
            }
            endOfBandRun--;
        }
        return true;
    }

    private boolean refine(short[] coef, int pos, int plus, int minus) {
        int bit = receive(1);
        if (bit < 0) {
            return false;
        }
        // A set bit moves the magnitude one step away from zero, unless that bit is already set.
        // With low 1, -4 becomes -6, while 6 already has bit 2 and stays 6.
        if (bit != 0 && (coef[pos] & plus) == 0) {
            coef[pos] += coef[pos] >= 0 ? plus : minus;
        }
        return true;
    }
}
