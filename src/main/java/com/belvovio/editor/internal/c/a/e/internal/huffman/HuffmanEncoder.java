/*
 * Encodes quantized coefficient blocks into a JPEG scan and can also build optimized Huffman
 * tables. `resetStats` allocates the per-table counts, `gatherStats` fills them through
 * `countFrequencies`, and `buildTables` turns them into DC and AC tables with `buildCodeTable`.
 * For output, `initEncoding` binds each block position's component to DC and AC tables from the
 * context. `encodeBlocks` then writes each block's DC difference and run-length AC symbols, and
 * emits a restart marker when `getMcuCount` is nonzero and `restartRemaining` is zero. `lastDc`
 * holds the DC predictors used by both passes.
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
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

public class HuffmanEncoder extends HuffmanEncoderBase {
    private final int[] lastDc = new int[BlockConstants.MAX_COMPONENTS];
    /**
     * Holds symbol counts per AC table slot, 257 entries each; entry 256 is used by
     * `buildCodeTable`.
     */
    private final long[][] acFreq = new long[BlockConstants.MAX_TABLES][];
    private final HuffmanTable[] acCodes = new HuffmanTable[BlockConstants.MAX_TABLES];
    private final long[][] dcFreq = new long[BlockConstants.MAX_TABLES][];
    private final HuffmanTable[] dcCodes = new HuffmanTable[BlockConstants.MAX_TABLES];
    /**
     * Cycles through 0..7 to select which of the eight restart markers is written next.
     */
    private int restartIndex;
    private int restartRemaining;

    public HuffmanEncoder(ScanState state) {
        super(state);
    }

    @Override
    public HuffmanTable[] buildTables() {
        List<HuffmanTable> huffTables = new List<HuffmanTable>();
        boolean[] dcDone = new boolean[BlockConstants.MAX_TABLES];
        boolean[] acDone = new boolean[BlockConstants.MAX_TABLES];

        ScanHeader scanHeader = this.getContext().getCurrentScanHeader();
        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            byte dcHuffmanTableId = this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getScale();
            byte acHuffmanTableId = this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getLevel();
            if (!dcDone[dcHuffmanTableId & 0xFF]) {
                HuffmanTable table = this.buildCodeTable(dcFreq[dcHuffmanTableId & 0xFF]);
                table.setClassId((byte) 0);
                table.setSlot(dcHuffmanTableId);
                huffTables.addItem(table);
                dcDone[dcHuffmanTableId & 0xFF] = true;
            }

            if (!acDone[acHuffmanTableId & 0xFF]) {
                HuffmanTable table = this.buildCodeTable(acFreq[acHuffmanTableId & 0xFF]);
                table.setSlot(acHuffmanTableId);
                table.setClassId((byte) 1);
                huffTables.addItem(table);
                acDone[acHuffmanTableId & 0xFF] = true;
            }
        }
        return huffTables.toArray(new HuffmanTable[0]);
    }

    @Override
    public void encodeBlocks(CoefficientBlock[] blocks) {
        if (this.getContext().getMcuCount() != 0 && restartRemaining == 0) {
            emitRestart(restartIndex);
        }

        int huffmanTable;
        for (int i = 0; i < this.getContext().getLastBlock(); i++) {
            huffmanTable = this.getContext().getCurrentScanHeader().getHuffTables()[i];
            ComponentInfo componentInfo = (ComponentInfo)this.getContext().getHeader().getComponents()[huffmanTable];
            encodeBlock(blocks[i].getCoefficients(), lastDc[componentInfo.getFlags() & 0xFF],
                    dcCodes[componentInfo.getScale() & 0xFF], acCodes[componentInfo.getLevel() & 0xFF]);
            lastDc[componentInfo.getFlags() & 0xFF] = blocks[i].getCoefficients()[0];
        }

        // After a restart, the countdown is reloaded and the index advances modulo 8, so 7 wraps
        // to 0.
        if (this.getContext().getMcuCount() != 0 && restartRemaining == 0) {
            restartRemaining = this.getContext().getMcuCount();
            ++restartIndex;
            restartIndex &= 7;
        }
    }

    @Override
    public void flush() {
        getContext().getScan().flushBits();
    }

    @Override
    public void gatherStats(CoefficientBlock[] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            int huffmanTable = this.getContext().getCurrentScanHeader().getHuffTables()[i];
            countFrequencies(blocks[i].getCoefficients(), this.lastDc[huffmanTable],
                    this.dcFreq[this.getContext().getHeader().getComponents()[huffmanTable].getScale() & 0xFF],
                    this.acFreq[this.getContext().getHeader().getComponents()[huffmanTable].getLevel() & 0xFF]);
            this.lastDc[huffmanTable] = blocks[i].getCoefficients()[0];
        }
    }

    @Override
    public void initEncoding() {
        for (int i = 0; i < this.getContext().getLastBlock(); i++) {
            int component = this.getContext().getCurrentScanHeader().getHuffTables()[i];
            ComponentInfo componentInfo = (ComponentInfo)this.getContext().getHeader().getComponents()[component];
            HuffmanTable huffTableFound;
            for (HuffmanTable table : this.getContext().getHuffmanCodes().getValues()) {
                huffTableFound = table;
                if ((huffTableFound.getClassId() & 0xFF) == 1) {
                    if ((huffTableFound.getSlot() & 0xFF) == (componentInfo.getLevel() & 0xFF)) {
                        this.acCodes[componentInfo.getLevel() & 0xFF] = huffTableFound;
                    }
                } else if ((huffTableFound.getSlot() & 0xFF) == (componentInfo.getScale() & 0xFF)) {
                    this.dcCodes[componentInfo.getScale() & 0xFF] = huffTableFound;
                }
            }
        }

        ArrayHelper2.clear(this.lastDc, 0, this.lastDc.length);
        // The restart countdown is loaded only when MCU counting is enabled.
        if (this.getContext().getMcuCount() > 0) {
            this.restartRemaining = this.getContext().getMcuCount();
        }

    }

    @Override
    public void resetStats() {
        ScanHeader scanHeader = this.getContext().getCurrentScanHeader();
        for (int i = 0; i < scanHeader.componentIds.length; i++) {
            if (this.dcFreq[this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getScale() & 0xFF] == null) {
                this.dcFreq[this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getScale() & 0xFF] = new long[257];
            }
            if (this.acFreq[this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getLevel() & 0xFF] == null) {
                this.acFreq[this.getContext().getHeader().getComponents()[scanHeader.componentIds[i]].getLevel() & 0xFF] = new long[257];
            }
            this.lastDc[scanHeader.componentIds[i]] = 0;
        }
    }


    /**
     * Counts the symbols that `encodeBlock` would write. The DC category is the bit length of the
     * absolute difference: a difference of -5 gives 101, so category 3. AC coefficients are walked
     * in zigzag order, counting symbol 240 per 16 zeros, run/size symbols `(run << 4) + size`, and
     * symbol 0 when zeros trail.
     */
    public void countFrequencies(short[] coefficients, int previousDc, long[] dcFreq, long[] acFreq) {
        int r = coefficients[0] - previousDc;
        int q;
        if (r < 0) {
            r = -r;
        }

        int k = 0;
        while (r != 0) {
            ++k;
            r >>= 1;
        }

        ++dcFreq[k];

        int i = 1;
        int zeroCount = 0;
        while (i < BlockConstants.blockSize) {
            q = coefficients[ZigZagOrder.order[i]];
            if (q == 0) {
                i++;
                zeroCount++;
            } else {
                // Count any necessary ZRL's
                while (zeroCount > 15) {
                    acFreq[240] += 1L;
                    zeroCount -= 16;
                }

                r = q;

                if (r < 0) {
                    r = -r;
                }

                // Every nonzero value has size at least 1: 1 gives 1, and 6 gives 3.
                k = 1;
                while ((r >>= 1) != 0) {
                    ++k;
                }

                // count the run/size symbol
                ++acFreq[(zeroCount << 4) + k];
                i++;
                zeroCount = 0;
            }
        }

        if (zeroCount > 0) {
            acFreq[0] += 1L;
        }
    }

    /**
     * Flushes pending bits before the marker and writes 208 + index, the RST0..RST7 codes
     * 0xD0..0xD7. It zeroes the predictors because decoding resets them at each restart.
     */
    private void emitRestart(int restartIndex) {
        getContext().getScan().flushBits();
        getContext().getScan().writeMarker((byte) (208 + restartIndex));
        ArrayHelper2.clear(this.lastDc, 0, this.lastDc.length);
    }

    /**
     * Writes the DC category code, then `k` extra bits. For negative differences, `q` becomes diff
     * - 1, so its low bits hold the ones' complement form that `extend` reverses. For example, -5
     * gives `k` 3, `q` -6 with low bits 010, and `extend(2, 3)` is -5.
     */
    private void encodeBlock(short[] coefficients, int previousDc, HuffmanTable dcTable, HuffmanTable acTable) {
        int q;
        int r = coefficients[0] - previousDc;
        q = r;
        if (r < 0) {
            r = -r;
            q--;
        }
        int k = 0;
        while (r != 0) {
            k++;
            r >>= 1;
        }

        // DC differences may need one more bit than AC values, so the DC limit is `maxBits + 1`,
        // which is 11.
        if (k > maxBits + 1) {
            throw new Exception("Bad DCT coef");
        }

        this.getContext().getScan().writeBits(dcTable.getCodes()[k], dcTable.getCodeSizes()[k]);

        if (k != 0) {
            this.getContext().getScan().writeBits(q, k);
        }
        int zeroCount = 0;

        int i = 1;
        while (i < BlockConstants.blockSize) {
            q = coefficients[(int) ZigZagOrder.order[i]];
            if (q == 0) {
                i++;
                zeroCount++;
            } else {
                // Emit any necessary ZRL's
                while (zeroCount > 15) {
                    getContext().getScan().writeBits(acTable.getCodes()[240], acTable.getCodeSizes()[240]);
                    zeroCount -= 16;
                }

                r = q;

                if (r < 0) {
                    r = -r;
                    q--;
                }

                k = 1;
                while ((r >>= 1) != 0) {
                    ++k;
                }

                // Check length
                if (k > maxBits) {
                    // AC sizes above `maxBits` (10) are refused.
                    throw new Exception("Bad dct coef");
                }
                // `t` is the run/size symbol: 3 zeros followed by size 2 give 0x32, which is 50.
                int t = (zeroCount << 4) + k;
                getContext().getScan().writeBits(acTable.getCodes()[t], acTable.getCodeSizes()[t]);
                this.getContext().getScan().writeBits(q, k);
                i++;
                zeroCount = 0;
            }
        }

        // End-of-block is written only when zeros trail; a nonzero last coefficient ends the block
        // without it.
        if (zeroCount > 0) {
            getContext().getScan().writeBits(acTable.getCodes()[0], acTable.getCodeSizes()[0]);
        }
    }
}
