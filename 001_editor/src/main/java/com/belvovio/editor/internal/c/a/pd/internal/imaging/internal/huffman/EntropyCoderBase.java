package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;

/**
 * Base of the JPEG entropy coders of a scan: the scan context, the bit writer, the limits on the
 * magnitude categories of the coefficients, and the building of optimal Huffman tables from symbol
 * counts (JPEG standard, Annex K.2).
 */
public abstract class EntropyCoderBase {
    /** The largest DC difference category of 8-bit samples. */
    protected static final int maxDcBits8 = 11;

    /** The largest AC coefficient category of 8-bit samples. */
    protected static final int maxAcBits8 = 10;

    /** The largest DC difference category of 12-bit samples. */
    protected static final int maxDcBits12 = 15;

    /** The largest AC coefficient category of 12-bit samples. */
    protected static final int maxAcBits12 = 14;

    private final ScanContext context;

    protected final StreamReader2 writer;

    private boolean statisticsPass;

    protected EntropyCoderBase(ScanContext context, StreamReader2 writer) {
        this.context = context;
        this.writer = writer;
    }

    public ScanContext getContext() {
        return context;
    }

    /**
     * Whether the current pass only counts symbols (to build optimal tables) instead of writing them.
     */
    public boolean isStatisticsPass() {
        return statisticsPass;
    }

    protected void startPass(boolean statisticsPass) {
        this.statisticsPass = statisticsPass;
    }

    /** The Huffman tables built from the counted symbols. */
    public abstract ScanResult[] getHuffmanTables();

    /** Encodes the blocks of one MCU. */
    public abstract void processBlocks(short[][] blocks);

    /** Writes out the bits still buffered. */
    public abstract void flush();

    /** Counts the symbols of the blocks of one MCU. */
    public abstract void countBlocks(short[][] blocks);

    /** Takes the scan's tables and resets the coder for the writing pass. */
    public abstract void prepareTables();

    /** Resets the coder for the counting pass of a scan. */
    public abstract void startScan();

    /**
     * Builds the optimal Huffman table for the given symbol counts (257 entries: the 256 symbols,
     * then a reserved entry), with codes of at most 16 bits. The counts are not changed.
     */
    public static ScanResult createTable(long[] frequencies) {
        long[] freq = new long[257];
        System.arraycopy(frequencies, 0, freq, 0, Math.min(frequencies.length, 256));
        // The reserved symbol keeps any real symbol from getting the all-ones code.
        freq[256] = 1;
        int[] codeSize = new int[257];
        int[] others = new int[257];
        java.util.Arrays.fill(others, -1);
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
            if (c2 < 0) {
                break;
            }
            freq[c1] += freq[c2];
            freq[c2] = 0;
            codeSize[c1]++;
            while (others[c1] >= 0) {
                c1 = others[c1];
                codeSize[c1]++;
            }
            others[c1] = c2;
            codeSize[c2]++;
            while (others[c2] >= 0) {
                c2 = others[c2];
                codeSize[c2]++;
            }
        }
        int[] bits = new int[33];
        for (int i = 0; i <= 256; i++) {
            if (codeSize[i] != 0) {
                bits[codeSize[i]]++;
            }
        }
        // Codes longer than 16 bits: two are removed at length i, one goes to i - 1, and a code of
        // a shorter length j becomes two of length j + 1.
        for (int i = 32; i > 16; i--) {
            while (bits[i] > 0) {
                int j = i - 2;
                while (bits[j] == 0) {
                    j--;
                }
                bits[i] -= 2;
                bits[i - 1]++;
                bits[j + 1] += 2;
                bits[j]--;
            }
        }
        int last = 16;
        while (bits[last] == 0) {
            last--;
        }
        // Drops the code of the reserved symbol.
        bits[last]--;
        byte[] counts = new byte[17];
        int total = 0;
        for (int i = 1; i <= 16; i++) {
            counts[i] = (byte) bits[i];
            total += bits[i];
        }
        byte[] values = new byte[total];
        int k = 0;
        for (int length = 1; length <= 32 && k < total; length++) {
            for (int symbol = 0; symbol <= 255; symbol++) {
                if (codeSize[symbol] == length) {
                    values[k++] = (byte) symbol;
                }
            }
        }
        return new ScanResult((byte) 0, (byte) 0, counts, values);
    }
}
