/*
 * Provides the shared machinery for Huffman-decoding JPEG scan data. `fillBits` feeds a bit buffer
 * from the scan reader, and `peekBits`/`readBits` take bits from it. `decodeSymbol` decodes a
 * symbol through a lookahead table and falls back to walking code lengths bit by bit. `extend`
 * sign-extends coefficient magnitudes, and `handleRestart` processes restart markers. Subclasses
 * implement `decodeBlocks` and `prepareScan` and keep per-component DC predictors in `lastDc`.
 * `markerSeen` records that the buffer was padded with zeros after a marker ended the data.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.JpegScanReader;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

public abstract class HuffmanDecoderBase
{
    // Offsets that turn a value read in s bits into a negative coefficient.
    private static final int[] negLimits = new int[]{
            0,
            -1,
            -3,
            -7,
            -15,
            -31,
            -63,
            -127,
            -255,
            -511,
            -1023,
            -2047,
            -4095,
            -8191,
            -16383,
            -32767
    };

    // Smallest non-negative value for each bit length.
    private static final int[] powersOfTwo = new int[]
            {
                    0, 1, 2, 4, 8, 16, 32, 64, 128,
                    256,
                    512,
                    1024,
                    2048,
                    4096,
                    8192,
                    16384
            };

    protected DecoderContext info;

    /**
     * Counts calls left before a restart marker is expected; it is reloaded from
     * `info.getScanCount()`.
     */
    protected int restartCountdown;
    protected final JpegScanReader inputStream;
    /**
     * Holds the previous DC value per component, since DC coefficients are coded as differences;
     * restarts zero it.
     */
    protected int[] lastDc;
    protected BitState bitState = new BitState();
    protected boolean markerSeen = false;

    protected HuffmanDecoderBase(DecoderContext info) {

        this.info = info;
        inputStream = info.getReader();
        lastDc = new int[BlockConstants.MAX_COMPONENTS];
    }

    public DecoderContext getInfo() {
        return info;
    }

    /**
     * Decodes one symbol into `value[0]`, with `bitState[0]` as the in/out buffer. When at least
     * `LOOKAHEAD_BITS` are buffered, the top bits index the table's lookup arrays; a nonzero size
     * means the whole code fits, and only that many bits are consumed. Otherwise `decodeHuffman`
     * continues from length `LOOKAHEAD_BITS + 1`, or from length 1 when too few bits remain for a
     * lookahead.
     */
    public boolean decodeSymbol(HuffmanTable table, int[] value, BitState[] bitState) {
        boolean useHuffDecode = false;
        int k;

        if (bitState[0].bitCount < BlockConstants.LOOKAHEAD_BITS) {
            if (!fillBits(bitState, 0)) {
                value[0] = -1;
                return false;
            }

            if (bitState[0].bitCount < BlockConstants.LOOKAHEAD_BITS) {
                // No more data available
                // Fall back to bit-by-bit decoding for tail bits
                useHuffDecode = true;
            }
        }

        if (!useHuffDecode) {
            k = peekBits(BlockConstants.LOOKAHEAD_BITS, bitState[0].copy());
            int n;
            if ((n = table.getLookupSizes()[k]) != 0) {
                int[] ref = new int[]{bitState[0].bitCount};
                consumeBits(n, ref);
                bitState[0].bitCount = ref[0];

                value[0] = table.getLookupValues()[k];
                return true;
            }
            // No code fits in the lookahead bits, continue with longer codes
            k = BlockConstants.LOOKAHEAD_BITS + 1;
        }
        else
        {
            k = 1;
        }

        value[0] = this.decodeHuffman(bitState, table, k);
        if (value[0] < 0) {
            return false;
        }

        return true;
    }

    /**
     * Performs canonical decoding. It reads `k` bits, then, while the value exceeds the largest
     * code of the current length in `getMaxCodes`, appends one bit and moves to the next length.
     * The matched code plus that length's `getValueOffsets` entry indexes `getSymbols`. It returns
     * -1 when bits cannot be ensured.
     */
    protected int decodeHuffman(BitState[] bitState, HuffmanTable table, int k) {
        int code;

        code = k;
        if (!this.ensureBits(k, bitState)) {
            return -1;
        }

        k = readBits(k, bitState);
        while (k > table.getMaxCodes()[code]) {
            code++;
            k <<= 1;
            if (!ensureBits(1, bitState)) {
                return -1;
            }
            k |= readBits(1, bitState);
        }

        // A code longer than 16 bits yields symbol 0 instead of indexing the tables.
        if (code > 16) {
            return 0;
        }

        return (int) (table.getSymbols()[k + table.getValueOffsets()[code]] & 0xFF);
    }

    public abstract boolean decodeBlocks(BlockTable blocks);

    public abstract void prepareScan();

    /**
     * Tops the buffer up to at least 25 bits, one byte at a time, while undoing byte stuffing. FF
     * 00 gives a data byte 0xFF, extra FF fill bytes are skipped, and any other byte after FF is a
     * marker: it is saved as the pending byte and reading stops. While a byte is pending nothing
     * is read. The method returns true in every case.
     */
    protected boolean fillBits(BitState[] bitState, int nbits_wanted) {
        int c;

        boolean hitEndOfData = false;

        if (inputStream.getPendingByte() == 0) {
            // Attempt to load at least 25 bits into the bit buffer.
            while (bitState[0].bitCount < 25) {
                int[] c_ref = new int[]{0};
                inputStream.readUint8(c_ref);
                // An 0xFF byte may start a marker
                c = c_ref[0];

                if (c == 0xFF) {
                    do {
                        c_ref[0] = c;
                        inputStream.readUint8(c_ref);
                        // Skip any 0xFF fill bytes
                        c = c_ref[0];
                    } while (c == 0xFF);

                    if (c != 0) {
                        // Oops, seems we have a marker rather than real data
                        inputStream.setPendingByte(c);
                        hitEndOfData = true;
                        break;
                    } else
                    // Found FF/00, which represents an actual 0xFF data byte
                    {
                        c = 0xFF;
                    }
                }

                bitState[0].accumulator = (bitState[0].accumulator << 8) | c;
                bitState[0].bitCount += 8;
            }
        } else {
            hitEndOfData = true;
        }

        // Past the end of the data, pad the buffer with zero bits
        if (hitEndOfData && nbits_wanted > bitState[0].bitCount) {
            if (!markerSeen) {
                markerSeen = true;
            }

            // Pads with zero bits so the caller can keep reading. For example, 9 bits left are
            // shifted up by 16, and `bitCount` becomes 25.
            bitState[0].accumulator <<= 25 - bitState[0].bitCount;
            bitState[0].bitCount = 25;
        }

        return true;
    }

    /**
     * Restores the sign of a value read in `s` bits: values below `2^(s-1)` are negative. For
     * example, `s` 3 and `v` 2 give 2 - 7 = -5, while `v` 5 stays 5.
     */
    protected static int extend(int v, int s) {
        return v < powersOfTwo[s] ? v + negLimits[s] : v;
    }

    protected boolean ensureBits(int count, BitState[] bitState) {
        return bitState[0].bitCount >= count || fillBits(bitState, count);
    }

    /**
     * Decrements `bitCount` first, so the shift brings the next unread bits to the bottom before
     * masking. For example, `bitCount` 12 and `numBits` 4 leave `bitCount` 8 and return bits
     * 11..8.
     */
    protected static int readBits(int numBits, BitState[] bitState) {
        bitState[0].bitCount -= numBits;

        return (bitState[0].accumulator >> (bitState[0].bitCount)) & ((1 << numBits) - 1);
    }

    /**
     * Works like `readBits` but leaves `bitCount` unchanged.
     */
    protected static int peekBits(int numBits, BitState bitState) {
        return (bitState.accumulator >> (bitState.bitCount - numBits)) & ((1 << numBits) - 1);
    }

    protected static void consumeBits(int numBits, int[] bitCount) {
        bitCount[0] -= numBits;
    }

    /**
     * Passes the number of whole buffered bytes to `addSkip` and empties the buffer before the
     * restart marker is read.
     */
    protected void discardBufferedBytes() {
        inputStream.addSkip(bitState.bitCount / 8);
        bitState.bitCount = 0;
    }

    /**
     * Requires a restart marker after dropping buffered bits and throws if none is read. It then
     * zeroes the DC predictors, because prediction restarts at each interval, and reloads the
     * countdown.
     */
    protected void handleRestart() {
        discardBufferedBytes();
        boolean markerRead = inputStream.readRestartMarker();
        if (!markerRead) {
            throw new Exception("Invalid jpeg marker");
        }

        for (int i = 0; i < lastDc.length; i++) {
            lastDc[i] = 0;
        }

        restartCountdown = info.getScanCount();

        // Clears `markerSeen` only when no marker byte is still pending.
        if (inputStream.getPendingByte() == 0) {
            markerSeen = false;
        }
    }
}
