/*
 * Encodes chars in the style of UTF-7. A character marked safe is written as one ASCII byte, and
 * any other char opens a run that starts with '+', packs the 16-bit char values into Base64
 * sextets and ends with '-'. bitBuffer and bitCount carry an open run and its leftover bits across
 * calls; only a flushing call, a later safe char or reset closes or clears them. For example, "é"
 * (0xE9) with flush becomes "+AOk-".
 */
package com.belvovio.editor.internal.encoding.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.encoding.EncoderHelper;

public class Base64Encoder extends AbstractEncoder {
    private boolean extendedSafe;
    private byte[] encodingTable;
    private boolean[] safeChars;
    private final int noState = -1;
    private final int zeroState = 0;
    /**
     * The low bitCount bits are still waiting to be written; older bits shift out of the top
     * harmlessly because only the low bits are ever read.
     */
    public int bitBuffer = 0;
    // Negative while outside an encoded run.
    public int bitCount = -1;

    public Base64Encoder(boolean extendedSafe, EncoderHelper fallback) {
        super(fallback);
        this.extendedSafe = extendedSafe;
        this.initTables();
    }

    @Override
    public void reset() {
        this.bitBuffer = 0;
        this.bitCount = -1;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        return this.getBytes(chars, charIndex, charCount, new byte[this.getByteCount(charCount)], 0, flush);
    }

    @Override
    protected void finish(EncodingState state) {
        this.finishIfFlush(state);
    }

    @Override
    protected void encodeNext(EncodingState state) {
        char next = state.chars[state.charIndex++];
        if (this.isSafe(next)) {
            this.writeSafeChar(state, next);
        } else {
            this.encodeChar(state, next);
        }
    }

    /**
     * A char at or above 128 never indexes safeChars, so it is always encoded.
     */
    private boolean isSafe(char c) {
        return c < 128 && this.safeChars[c];
    }

    private void writeSafeChar(EncodingState state, char c) {
        // An open run must end before a raw byte, so that the byte is not read as a Base64 digit.
        if (this.bitCount >= 0) {
            this.closeRun(state);
        }

        state.writeByte((byte) c);
    }

    private void encodeChar(EncodingState state, char c) {
        // A literal '+' outside a run is written as "+-".
        if (this.bitCount < 0 && (char) c == '+') {
            this.beginEncodedRun(state);
            this.endEncodedRun(state);
        } else {
            if (this.bitCount < 0) {
                this.beginEncodedRun(state);
            }

            // Trace for 'é' (0xE9) just after '+': bitCount goes from 0 to 16, and the loop
            // subtracts 6 before each write. It emits 0xE9>>10 = 0 ('A') and then 0xE9>>4 = 14
            // ('O'), and stops with 4 bits left.
            this.bitBuffer = this.bitBuffer << 16 | c;

            for (this.bitCount += 16; this.bitCount >= 6; this.writeSextet(state)) {
                this.bitCount -= 6;
            }

        }
    }

    private void writeSextet(EncodingState state) {
        state.writeByte((byte) this.encodingTable[this.bitBuffer >> this.bitCount & 63]);
    }

    private void writeLastSextet(EncodingState state) {
        // Shifts the leftover bits to the top of a sextet and fills below with zero bits: with 4
        // bits of 0xE9 left, (0xE9<<2)&63 = 36, which is written as 'k'.
        state.writeByte((byte) this.encodingTable[this.bitBuffer << 6 - this.bitCount & 63]);
        this.bitCount = 0;
    }

    private void beginEncodedRun(EncodingState state) {
        // 43 is '+'; bitCount 0 means a run is open with no pending bits.
        state.writeByte((byte) 43);
        this.bitCount = 0;
    }

    private void endEncodedRun(EncodingState state) {
        // 45 is '-'; bitCount -1 means no run is open.
        state.writeByte((byte) 45);
        this.bitCount = -1;
    }

    private void closeRun(EncodingState state) {
        if (this.bitCount > 0) {
            this.writeLastSextet(state);
        }

        this.endEncodedRun(state);
    }

    private void finishIfFlush(EncodingState state) {
        // Without flush, an open run stays open so the next call can continue it.
        if (this.bitCount >= 0 && state.flush) {
            this.closeRun(state);
            this.bitBuffer = 0;
        }

    }

    @Override
    public int getByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        } else {
            // Allows three bytes per char plus two for a run's '+' and '-': one unsafe char such
            // as 'é' needs "+AOk-", which is 5 = 1*3+2.
            return charCount * 3 + 2;
        }
    }

    private void initTables() {
        this.encodingTable = new byte[64];

        for (int i = 0; i < 64; ++i) {
            this.encodingTable[i] = (byte) ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i));
        }

        this.safeChars = new boolean[128];

        int count = "\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".length();

        for (int i = 0; i < count; ++i) {
            this.safeChars["\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(i)] = true;
        }

        if (this.extendedSafe) {
            count = "!\"#$%&*;<=>@[]^_`{|}".length();

            for (int i = 0; i < count; ++i) {
                this.safeChars["!\"#$%&*;<=>@[]^_`{|}".charAt(i)] = true;
            }
        }

    }
}
