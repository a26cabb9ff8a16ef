package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * This class decodes a sequence of bytes in a UTF32 encoding into
 * a sequence of characters.
 */
public class Utf32Decoder extends UnitDecoder {

    /**
     * Initializes a new instance of the {@link Utf32Decoder} class.
     *
     * @param bigEndian A value indicating whether the decoder
     *                  decodes bytes in big-endian byte order or little-endian
     *                  byte order.
     * @param encoding  The encoding to be used by this decoder.
     */
    public Utf32Decoder(boolean bigEndian, EncoderFallback2 encoding) {
        super(bigEndian, encoding);
    }

    /**
     * Calculates the number of {@code char} elements produced by decoding
     * the specified number of bytes.
     *
     * @param byteCount The number of bytes to decode.
     * @return The number of characters produced by decoding
     * the specified number of bytes.
     */
    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // Example: 8 bytes give 4 + 2 = 6.
        return (int) (byteCount / 2) + 2;
    }

    /**
     * Tests if the decoder has one more unit to read.
     *
     * @param state the state to check if remains unit
     * @return {@code true} if the decoder has sufficient elements
     * to read unit; otherwise, {@code false}.
     */
    @Override
    protected boolean hasUnit(DecodeState state) {
        // At least four bytes must remain before byteLimit.
        return state.byteIndex < state.byteLimit - 3;
    }

    /**
     * Returns all data for one unit.
     *
     * @param state the decoder state
     * @return a array of integers representing a unit
     */
    @Override
    protected int[] readUnits(DecodeState state) {
        int a = state.bytes[state.byteIndex++] & 0xff;
        int b = state.bytes[state.byteIndex++] & 0xff;
        int c = state.bytes[state.byteIndex++] & 0xff;
        int d = state.bytes[state.byteIndex++] & 0xff;
        return new int[]{a, b, c, d};
    }

    /**
     * Combine units considering endianness.
     *
     * @param units all units to combine
     * @return combined units
     */
    @Override
    protected int combineUnits(int[] units) {
        int n1 = units[0];
        int n2 = units[1];
        int n3 = units[2];
        int n4 = units[3];
        int n;

        if (bigEndian) {
            n = (n1 << 24) | (n2 << 16) | (n3 << 8) | n4;
        } else {
            // A top byte of 0x80 or more makes n negative, which emitUnit then treats as out of
            // range.
            n = (n4 << 24) | (n3 << 16) | (n2 << 8) | n1;
        }

        return n;
    }

    /**
     * Emit character or UTF16 surrogate characters from a unit.
     *
     * @param state the state of the decoding operation
     * @param unit  the unit to emit
     */
    @Override
    protected void emitUnit(DecodeState state, int unit) {
        // Three outcomes: a BMP non-surrogate is one char, 0x10000 to 0x10FFFF becomes a surrogate
        // pair, and everything else goes to fallback.
        if (isBmp(unit)) {
            if (CharHelper.isSurrogate((char) unit)) {
                // readUnits has already moved byteIndex past the unit, so its four raw bytes sit
                // just before it.
                byte b1 = state.bytes[state.byteIndex - 4];
                byte b2 = state.bytes[state.byteIndex - 3];
                byte b3 = state.bytes[state.byteIndex - 2];
                byte b4 = state.bytes[state.byteIndex - 1];

                // Surrogate values encoded directly are not valid code points on their own, so all
                // four bytes are rejected.
                fallback(state, new byte[]{b1, b2, b3, b4}, state.byteIndex - 4);
                return;
            }
            emitChar(state, (char) unit);
        } else if (Character.isSupplementaryCodePoint(unit)) {
            emitChar(state, highSurrogate(unit));
            emitChar(state, lowSurrogate(unit));
        } else {
            byte b1 = state.bytes[state.byteIndex - 4];
            byte b2 = state.bytes[state.byteIndex - 3];
            byte b3 = state.bytes[state.byteIndex - 2];
            byte b4 = state.bytes[state.byteIndex - 1];

            fallback(state, new byte[]{b1, b2, b3, b4}, state.byteIndex - 4);
        }
    }
}
