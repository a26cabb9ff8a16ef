/*
 * Serves as the base for Huffman encoders. It holds the `ScanState` used by subclasses and
 * declares their passes: statistics, table building, setup, block encoding and flushing. It also
 * supplies `buildCodeTable`, which turns 257 symbol counts into per-length code counts and a
 * symbol list ordered by code length.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.ScanState;

public abstract class HuffmanEncoderBase {
    /**
     * Sets the largest AC magnitude size the encoder accepts; the DC limit is one more.
     */
    protected static int maxBits = 10;
    private ScanState context;

    protected HuffmanEncoderBase(ScanState context) {
        this.setContext(context);
    }

    public ScanState getContext() {
        return context;
    }

    public void setContext(ScanState context) {
        this.context = context;
    }

    public abstract HuffmanTable[] buildTables();

    public abstract void encodeBlocks(CoefficientBlock[] blocks);

    public abstract void flush();

    public abstract void gatherStats(CoefficientBlock[] blocks);

    public abstract void initEncoding();

    public abstract void resetStats();



    // Builds a table from symbol frequencies, with code lengths limited to 16 bits.
    protected HuffmanTable buildCodeTable(long[] freq) {


        // Modifies `freq` in place: entry 256 is set, and counts are merged away during the build.
        HuffmanTable table = new HuffmanTable();
        byte[] bits = new byte[33];
        int[] codeSize = new int[257];
        int[] others = new int[257];

        for (int i1 = 0; i1 < 257; i1++) {
            others[i1] = -1;
        }

        // Symbol 256 is a reserved entry with count 1, so no real symbol gets the all-ones code.
        // Its code is dropped later at `bits[i] -= 1`.
        freq[256] = 1L;

        // Repeatedly merges the two least frequent nonzero entries, with ties going to the higher
        // index. Each merge adds one to the code size of every symbol on both chains, which
        // `others` links together.
        while (true) {
            int c1 = -1;
            long v = Long.MAX_VALUE;

            for (int i = 0; i <= 256; i++) {
                if (freq[i] != 0 && freq[i] <= v) {
                    v = freq[i];
                    c1 = i;
                }
            }

            int c2 = -1;
            v = Long.MAX_VALUE;

            for (int i = 0; i <= 256; i++) {
                if (freq[i] != 0 && freq[i] <= v && i != c1) {
                    v = freq[i];
                    c2 = i;
                }
            }

            // `c2` stays -1 once only one nonzero entry is left, which ends the merging.
            if (c2 < 0) {
                break;
            }

            freq[c1] += freq[c2];
            freq[c2] = 0;

            codeSize[c1] += 1;

            while (others[c1] >= 0) {
                c1 = others[c1];
                codeSize[c1] += 1;
            }

            others[c1] = c2;
            codeSize[c2] += 1;

            while (others[c2] >= 0) {
                c2 = others[c2];
                codeSize[c2] += 1;
            }
        }

        for (int i = 0; i <= 256; i++) {
            if (codeSize[i] == 0) {
                continue;
            }

            bits[codeSize[i]] += 1;
        }

        // Limits lengths to 16. Each step moves a pair at length `i`: one code goes to `i - 1`,
        // and a shorter code at `j` splits into two at `j + 1`, keeping the code complete.
        for (int i = 32; i > 16; i--) {
            while ((bits[i] & 0xff) > 0) {
                int j = i - 2;

                while ((bits[j] & 0xff) == 0) {
                    j--;
                }

                bits[i] -= 2;
                bits[i - 1] += 1;
                bits[j + 1] = (byte)((bits[j + 1] & 0xff) + 2);
                bits[j] -= 1;
            }
        }

        int i = 32;

        while ((bits[i] & 0xff) == 0) {
            i--;
        }

        // Removes one code from the longest length, the one held by symbol 256.
        bits[i] -= 1;
        System.arraycopy(bits, 0, table.getCodeLengths(), 0, table.getCodeLengths().length);

        int p = 0;

        // Lists symbols by increasing code length, then by value within each length. The loop over
        // `j` stops at 255, so symbol 256 is left out.
        for (i = 1; i <= 32; i++) {
            for (int j = 0; j <= 255; j++) {
                if (codeSize[j] != i) {
                    continue;
                }

                table.getSymbols()[p++] = (byte) j;
            }
        }

        table.computeTables();
        return table;
    }


}
