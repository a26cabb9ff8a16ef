package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;

public abstract class HuffmanTableBase {

    private DecoderState context;

    protected HuffmanTableBase(DecoderState context) {
        this.setContext(context);
    }

    protected static int defaultSize = 10;
    protected static final int maxCodeLength = 32;

    public DecoderState getContext() {
        return this.context;
    }

    public void setContext(DecoderState value) {
        this.context = value;
    }

    public abstract HuffmanTable[] getEncodingTables();


    public abstract void encodeOptimized(CoefficientBlock[] blocks);


    public abstract void initializeScan();


    public abstract void encodeBlocks(CoefficientBlock[] blocks);


    public abstract void finish();


    public abstract void gatherStatistics();

    protected HuffmanTable buildCodeLengths(long[] f) {
        HuffmanTable table = new HuffmanTable();
        byte[] bits = new byte[33];
        int[] codesize = new int[257];
        int[] others = new int[257];

        // init others to -1
        for (int i = 0; i < 257; i++) {
            others[i] = -1;
        }

        // find minimal non-zero elements in freq[] and combine them
        int v;

        // set sentinel so that it gets a unique count and the largest code size
        f[256] = 1;

        for (; ; ) {
            // find v1: the least frequent index
            long value = Long.MAX_VALUE;
            int v1 = -1;
            for (int i = 0; i <= 256; i++) {
                if (f[i] != 0 && f[i] <= value) {
                    value = f[i];
                    v1 = i;
                }
            }

            // find v2: the next least frequent index
            value = Long.MAX_VALUE;
            int v2 = -1;
            for (int i = 0; i <= 256; i++) {
                if (f[i] != 0 && f[i] <= value && i != v1) {
                    value = f[i];
                    v2 = i;
                }
            }

            if (v2 < 0) {
                break;
            }

            // merge v2 into v1
            f[v1] += f[v2];
            f[v2] = 0;

            // increment code sizes
            codesize[v1]++;
            for (v = v1; others[v] >= 0; ) {
                v = others[v];
                codesize[v]++;
            }

            others[v] = v2;
            codesize[v2]++;

            for (v = v2; others[v] >= 0; ) {
                v = others[v];
                codesize[v]++;
            }
        }

        // Compute the bit length histogram
        for (int i = 0; i <= 256; i++) {
            if (codesize[i] != 0) {
                bits[codesize[i]]++;
            }
        }

        // Adjust the histogram so that no code is longer than 16 bits
        int k, j;
        for (k = maxCodeLength; k > 16; k--) {
            while ((bits[k] & 0xff) > 0) {
                // Find the longest code length below k - 1 that is in use
                for (j = k - 2; (bits[j] & 0xff) == 0; j--) {
                }

                // Replace two codes of length k with one code of length k - 1
                bits[k] = (byte) ((bits[k] & 0xff) - 2);
                bits[k - 1]++;

                // Split one code of length j into two codes of length j + 1
                bits[j + 1] = (byte) ((bits[j + 1] & 0xff) + 2);
                bits[j]--;
            }
        }
        // Remove the count of the sentinel code from the longest used length
        for (; (bits[k] & 0xff) == 0; k--) {
        }
        bits[k]--;

        System.arraycopy(bits, 0, table.getBitCounts(), 0, table.getBitCounts().length);

        int idx = 0;

        for (int code = 1; code <= maxCodeLength; code++) {
            for (j = 0; j <= 255; j++) {
                if (codesize[j] == code) {
                    table.getHuffValues()[idx] = (byte) j;
                    idx++;
                }
            }
        }

        table.build();

        return table;
    }

}
