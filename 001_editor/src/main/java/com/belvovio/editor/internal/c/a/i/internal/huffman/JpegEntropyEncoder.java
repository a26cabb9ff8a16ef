/*
 * Builds JPEG-style Huffman tables from symbol frequency counts, and serves as the abstract base
 * for entropy encoders that share a FrameState and a JpegOptions2 writer. Subclasses supply the
 * table, block, flush, scan-finish and reset operations; the constructor only rejects nulls and
 * stores the two dependencies. buildHuffmanTable repeatedly merges the two rarest symbols, records
 * each symbol's code length, caps lengths at 16 bits, then hands the length histogram and
 * length-sorted symbols to HuffmanTable.buildTables.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;

public abstract class JpegEntropyEncoder {
    private static final int maxCodeLength = 32;
    protected static int dcTableBits = 11;
    protected static int acTableBits = 10;
    protected static int maxCodeBits = 15;
    protected static int refineBits = 14;

    private boolean flag = false;

    private FrameState state;

    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }

    protected JpegOptions2 rawWriter;

    public FrameState getState() {
        return state;
    }

    public void setState(FrameState value) {
        state = value;
    }

    protected JpegEntropyEncoder(FrameState encoderState, JpegOptions2 rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }

        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }

        state = encoderState;
        rawWriter = rawDataWriter;
    }

    public abstract HuffmanTable[] getEncodingTables();

    public abstract void encodeBlocks(short[][] buffer);

    public abstract void flush();

    public abstract void encodeAcBlocks(short[][] buffers);

    public abstract void finishScan();

    public abstract void reset();

    /**
     * frequencies needs at least 257 entries and is changed in place, so the caller's counts are
     * gone afterwards. Example: symbol 0 with count 5 and symbol 1 with count 2 get lengths 1 and
     * 2, and reserved symbol 256 also gets 2. Dropping it leaves one code of each length, symbol 0
     * first.
     */
    static HuffmanTable buildHuffmanTable(long[] frequencies) {
        HuffmanTable table = new HuffmanTable();

        byte[] counts = new byte[maxCodeLength + 1];
        int[] codeSize = new int[257];
        int[] nextCode = new int[257];
        for (int i = 0; i < nextCode.length; i++) {
            nextCode[i] = -1;
        }

        // The reserved symbol guarantees one longest code for counts[j]-- to remove, and it never
        // reaches the symbol list because that loop stops at 255.
        frequencies[256] = 1;

        while (true) {
            int v1 = -1;
            long lowestValue = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (frequencies[i] == 0) {
                    continue;
                }

                // With <= a later index wins a tie, so among equal frequencies the highest symbol
                // is merged first and gets the longer code.
                if (frequencies[i] <= lowestValue) {
                    lowestValue = frequencies[i];
                    v1 = i;
                }
            }

            int v2 = -1;
            lowestValue = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (frequencies[i] == 0) {
                    continue;
                }

                if (frequencies[i] <= lowestValue && i != v1) {
                    lowestValue = frequencies[i];
                    v2 = i;
                }

            }

            if (v2 < 0) {
                break;
            }

            // nextCode chains every symbol of a merged subtree. Walking both chains adds one bit
            // to each member, and v2's chain is then spliced onto the end of v1's.
            frequencies[v1] += frequencies[v2];
            frequencies[v2] = 0;
            codeSize[v1]++;
            int v = v1;
            while (nextCode[v] >= 0) {
                v = nextCode[v];
                codeSize[v]++;
            }

            nextCode[v] = v2;
            codeSize[v2]++;

            v = v2;
            while (nextCode[v] >= 0) {
                v = nextCode[v];
                codeSize[v]++;
            }
        }

        for (int i = 0; i <= 256; i++) {
            if (codeSize[i] != 0) {
                counts[codeSize[i]]++;
            }
        }

        int j = maxCodeLength;
        // Lengths above 16 are removed two codes at a time: the pair's parent becomes a leaf at
        // j-1, and the nearest shorter leaf at k splits into two at k+1, so the total stays the
        // same. & 0xFF reads the byte counts as unsigned.
        while (j > 16) {
            while ((counts[j] & 0xFF) > 0) {
                int k = j - 2;
                while ((counts[k] & 0xFF) == 0) {
                    k--;
                }

                /* Shorten codes longer than 16 bits */
                counts[j] -= 2;
                counts[j - 1] += 1;
                counts[k + 1] += 2;
                counts[k] -= 1;
            }

            j--;
        }

        while ((counts[j] & 0xFF) == 0) {
            /* Find the maximum code length in use */
            j--;
        }

        counts[j]--;

        table.setCodeLengthCounts(counts);

        // get the symbol indexes, shorter codes first
        int p = 0;
        for (int i = 1; i <= maxCodeLength; i++) {
            for (j = 0; j <= 255; j++) {
                if (codeSize[j] == i) {
                    table.getSymbolValues()[p] = (byte) j;
                    p++;
                }
            }
        }

        table.buildTables();

        return table;
    }
}
