package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.ByteArrayOutputStream;

/**
 * Decoder of the DjVu BZZ byte streams (the FGbz colour indices, the TXTz text and the ANTz
 * annotations): blocks of a Burrows-Wheeler transform whose move-to-front ranks are coded with the
 * ZP arithmetic decoder.
 */
public final class BzzDecoder {
    private static final int CONTEXT_IDS = 3;
    private static final int FREQ_MAX = 4;
    /** A block holds at most 4 MB (the largest block size of the format). */
    private static final int MAX_BLOCK = 4096 * 1024;

    private final ArithmeticDecoder decoder;
    /** Kept across the blocks of one stream. */
    private final ContextSymbol[] contexts = new ContextSymbol[300];

    private BzzDecoder(Stream2 stream) {
        this.decoder = new ArithmeticDecoder(stream);
        for (int i = 0; i < this.contexts.length; i++) {
            this.contexts[i] = new ContextSymbol((byte) 0);
        }
    }

    /**
     * Decodes the whole BZZ stream that starts at the stream's position.
     */
    public static byte[] decode(Stream2 stream) {
        BzzDecoder bzz = new BzzDecoder(stream);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (;;) {
            byte[] block = bzz.decodeBlock();
            if (block == null) {
                break;
            }
            output.write(block, 0, block.length);
        }
        return output.toByteArray();
    }

    /**
     * Decodes one block; null at the end of the stream (a block of size 0).
     */
    private byte[] decodeBlock() {
        int size = decodeRaw(24);
        if (size == 0) {
            return null;
        }
        if (size > MAX_BLOCK) {
            throw new SystemException("BZZ block is too large");
        }
        // Adaptation speed of the rank frequencies.
        int shift = 0;
        if (this.decoder.decodeEven() != 0) {
            shift++;
            if (this.decoder.decodeEven() != 0) {
                shift++;
            }
        }
        int[] mtf = new int[256];
        for (int i = 0; i < 256; i++) {
            mtf[i] = i;
        }
        int[] freq = new int[FREQ_MAX];
        int fadd = 4;
        byte[] data = new byte[size];
        int rank = 3;
        int markerPos = -1;
        for (int i = 0; i < size; i++) {
            int ctxId = Math.min(CONTEXT_IDS - 1, rank);
            if (this.decoder.decode(this.contexts[ctxId]) != 0) {
                rank = 0;
            } else if (this.decoder.decode(this.contexts[CONTEXT_IDS + ctxId]) != 0) {
                rank = 1;
            } else {
                rank = decodeRank();
                if (rank < 0) {
                    // The end-of-block marker takes no rank.
                    rank = 256;
                    data[i] = 0;
                    markerPos = i;
                    continue;
                }
            }
            int c = mtf[rank];
            data[i] = (byte) c;
            fadd = fadd + (fadd >> shift);
            if (fadd > 0x10000000) {
                fadd >>= 24;
                for (int k = 0; k < FREQ_MAX; k++) {
                    freq[k] >>= 24;
                }
            }
            int fc = fadd;
            if (rank < FREQ_MAX) {
                fc += freq[rank];
            }
            int k = rank;
            for (; k >= FREQ_MAX; k--) {
                mtf[k] = mtf[k - 1];
            }
            for (; k > 0 && Integer.compareUnsigned(fc, freq[k - 1]) >= 0; k--) {
                mtf[k] = mtf[k - 1];
                freq[k] = freq[k - 1];
            }
            mtf[k] = c;
            freq[k] = fc;
        }
        if (markerPos < 0) {
            throw new SystemException("BZZ block has no marker");
        }
        return inverseTransform(data, markerPos);
    }

    /**
     * Ranks 2 to 255 come in groups of 2, 4, ... 128, each with a flag context and a binary tree of
     * contexts; -1 is the marker.
     */
    private int decodeRank() {
        int offset = 2 * CONTEXT_IDS;
        for (int bits = 1; bits <= 7; bits++) {
            if (this.decoder.decode(this.contexts[offset]) != 0) {
                return (1 << bits) + decodeBinary(offset + 1, bits);
            }
            offset += 1 + (1 << bits) - 1;
        }
        return -1;
    }

    private int decodeBinary(int offset, int bits) {
        int n = 1;
        int m = 1 << bits;
        while (n < m) {
            n = (n << 1) | this.decoder.decode(this.contexts[offset + n - 1]);
        }
        return n - m;
    }

    private int decodeRaw(int bits) {
        int n = 1;
        int m = 1 << bits;
        while (n < m) {
            n = (n << 1) | this.decoder.decodeEven();
        }
        return n - m;
    }

    private static byte[] inverseTransform(byte[] data, int markerPos) {
        int size = data.length;
        int[] positions = new int[size];
        int[] count = new int[256];
        for (int i = 0; i < size; i++) {
            if (i == markerPos) {
                continue;
            }
            int c = data[i] & 0xff;
            positions[i] = (c << 24) | (count[c] & 0xffffff);
            count[c]++;
        }
        int last = 1;
        for (int i = 0; i < 256; i++) {
            int tmp = count[i];
            count[i] = last;
            last += tmp;
        }
        byte[] output = new byte[size - 1];
        int i = 0;
        last = size - 1;
        while (last > 0) {
            int n = positions[i];
            int c = n >>> 24;
            output[--last] = (byte) c;
            i = count[c] + (n & 0xffffff);
        }
        if (i != markerPos) {
            throw new SystemException("BZZ block is corrupt");
        }
        return output;
    }
}
