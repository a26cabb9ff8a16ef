/*
 * Provides the bit-level Huffman decoding shared by JPEG scan decoders. fillBits pulls bytes from
 * the EntropyReader into a BitState, dropping the zero byte stuffed after 0xFF and stopping at a
 * marker. decodeHuff resolves a symbol by a LOOKAHEAD-bit table lookup and falls back to
 * decodeSlow for longer codes. readBitsFrom and extend then turn the following bits into a signed
 * value. Subclasses supply decode and beginScan, and call resetMarker when their restart count
 * runs out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EncoderState;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EntropyReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;

public abstract class ScanDecoderBase {
    /**
     * Tables for extend, indexed by bit count 0..15: NEG_MASKS[t] is 1 - 2^t and POS_LIMITS[t] is
     * 2^(t-1).
     */
    private static final int[] NEG_MASKS = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};
    private static final int[] POS_LIMITS = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};
    protected static final int MAX_BITS = 32;
    protected static final int MIN_FILL_BITS = 25;
    protected final EntropyReader reader;
    protected int[] predictors;
    protected EncoderState state;
    protected int restartsRemaining;
    protected BitState bitState;
    protected boolean markerReached;

    protected ScanDecoderBase(EncoderState context) {
        this.bitState = new BitState();
        this.markerReached = false;
        this.state = context;
        this.reader = context.getWriter();
        this.predictors = new int[Constants.MAX_COMPONENTS];
    }

    public EncoderState getContext() {
        return this.state;
    }

    /**
     * Decodes one symbol into count[0]. With at least LOOKAHEAD bits buffered, it peeks them on a
     * copy, and a nonzero lookupBits entry gives the code length to consume. Otherwise decodeSlow
     * reads the code afresh from LOOKAHEAD+1 bits, or from one bit when the buffer stayed short.
     */
    public boolean decodeHuff(HuffmanTable tree, int[] count, BitState[] bitState) {
        int startBits = 0;
        boolean slowPath = false;
        if (bitState[0].bitCount < Constants.LOOKAHEAD) {
            if (!this.fillBits(bitState, 0)) {
                count[0] = -1;
                return false;
            }

            if (bitState[0].bitCount < Constants.LOOKAHEAD) {
                startBits = 1;
                slowPath = true;
            }
        }

        if (!slowPath) {
            int c = peekBits(Constants.LOOKAHEAD, bitState[0].copy());
            int nbits;
            if ((nbits = tree.getLookupBits()[c]) != 0) {
                int[] cntSrc = new int[]{bitState[0].bitCount};
                consumeBits(nbits, cntSrc);
                bitState[0].bitCount = cntSrc[0];
                count[0] = tree.getLookupValues()[c];
                return true;
            }

            startBits = Constants.LOOKAHEAD + 1;
        }

        count[0] = this.decodeSlow(bitState, tree, startBits);
        return count[0] >= 0;
    }

    /**
     * Canonical search: reads bitsUsed bits, then appends one bit at a time while the code exceeds
     * maxCodes for its length. The symbol is huffValues at code plus that length's valOffsets, and
     * lengths past 16 give 0.
     */
    protected int decodeSlow(BitState[] behalf, HuffmanTable tree, int bitsUsed) {
        int code = 0;
        int i = bitsUsed;
        if (!this.ensureBits(i, behalf)) {
            return -1;
        } else {
            for(code = readBitsFrom(i, behalf); code > tree.getMaxCodes()[i]; ++i) {
                code <<= 1;
                if (!this.ensureBits(1, behalf)) {
                    return -1;
                }

                code |= readBitsFrom(1, behalf);
            }

            if (i > 16) {
                return 0;
            } else {
                int s = code + tree.getValOffsets()[i];
                return tree.getHuffValues()[s] & 255;
            }
        }
    }

    public abstract boolean decode(BlockTable source);

    public abstract void beginScan();

    protected static int extendSign(HuffmanTable tree) {
        throw new NotImplementedException();
    }

    /**
     * Reads bytes until at least 25 bits are buffered, unless a marker is already pending. A 0xFF
     * followed by 0 yields a data byte 255; followed by anything else, it is saved as the pending
     * marker and the fill ends.
     */
    protected boolean fillBits(BitState[] behalf, int length) {
        boolean markerEncountered = false;
        if (this.reader.getPendingMarker() == 0) {
            while(behalf[0].bitCount < 25) {
                int value = 0;
                int[] i = new int[]{0};
                this.reader.readUint8(i);
                value = i[0];
                if (value == 255) {
                    do {
                        i[0] = value;
                        this.reader.readUint8(i);
                        value = i[0];
                    } while(value == 255);

                    if (value != 0) {
                        markerEncountered = true;
                        this.reader.setPendingMarker(value);
                        break;
                    }

                    value = 255;
                }

                // Starting below 25 bits, one more byte leaves at most 32, the width of the int.
                behalf[0].bits = behalf[0].bits << 8 | value;
                behalf[0].bitCount += 8;
            }
        } else {
            markerEncountered = true;
        }

        // Past a marker, a caller needing more bits than remain gets zero bits shifted in up to
        // 25: with 10 bits buffered and 16 needed, bits shift left by 15.
        if (markerEncountered && length > behalf[0].bitCount) {
            if (!this.markerReached) {
                this.markerReached = true;
            }

            behalf[0].bits <<= 25 - behalf[0].bitCount;
            behalf[0].bitCount = 25;
        }

        return true;
    }

    /**
     * Sign-extends a size-t value: values below 2^(t-1) are negative. t=3 and v=2 give 2 - 7 = -5,
     * while v=6 stays 6.
     */
    protected static int extend(int v, int t) {
        return v < POS_LIMITS[t] ? v + NEG_MASKS[t] : v;
    }

    protected boolean ensureBits(int nbits, BitState[] behalf) {
        if (behalf[0].bitCount >= nbits) {
            return true;
        } else {
            return this.fillBits(behalf, nbits);
        }
    }

    /**
     * Takes the next length bits from the top of the unread range: bits 10110 with count 5 and
     * length 2 leave count 3 and return 2.
     */
    protected static int readBitsFrom(int length, BitState[] behalf) {
        behalf[0].bitCount -= length;
        return behalf[0].bits >> behalf[0].bitCount & (1 << length) - 1;
    }

    protected static int peekBits(int length, BitState behalf) {
        return behalf.bits >> behalf.bitCount - length & (1 << length) - 1;
    }

    protected static void consumeBits(int n, int[] bitCount) {
        bitCount[0] -= n;
    }

    /**
     * Drops the buffered bits, reporting their whole bytes to the reader as skipped.
     */
    protected void handleRestart() {
        this.reader.addSkippedBits(this.bitState.bitCount / 8);
        this.bitState.bitCount = 0;
    }

    /**
     * The reader must be at a restart marker or this throws. DC predictors restart at zero and the
     * count is reloaded from getQuality; markerReached clears only when no marker is pending.
     */
    protected void resetMarker() {
        this.handleRestart();
        boolean restart = this.reader.readRestartMarker();
        if (!restart) {
            throw new Exception("Invalid jpeg marker");
        } else {
            for(int i = 0; i < this.predictors.length; this.predictors[i++] = 0) {
            }

            this.restartsRemaining = this.state.getQuality();
            if (this.reader.getPendingMarker() == 0) {
                this.markerReached = false;
            }

        }
    }
}
