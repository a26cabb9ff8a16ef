package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * This class decodes a sequence of bytes in a UTF16 encoding into
 * a sequence of characters.
 */
public class Utf16Decoder extends UnitDecoder {

    /**
     * Initializes a new instance of the {@link Utf16Decoder} class.
     *
     * @param bigEndian A value indicating whether the decoder
     *                  decodes bytes in big-endian byte order or little-endian
     *                  byte order.
     * @param encoding  The encoding to be used by this decoder.
     */
    public Utf16Decoder(boolean bigEndian, EncoderFallback2 encoding) {
        super(bigEndian, encoding);
    }

    /**
     * Calculates the number of {@code char} elements that would be
     * produced by decoding the specified number of bytes.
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

        // One char per two bytes, one more for an odd byte, plus one. Example: 5 bytes give 2 + 1
        // + 1 = 4.
        return (int) (byteCount >> 1) + (byteCount & 1) + 1;
    }

    /**
     * Calculates the number of {@code char} elements produced by
     * decoding the specified number of bytes together with the pending bytes.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param flush      {@code true} indicates the state of the class should
     *                   be reset after the current operation is complete;
     *                   otherwise, {@code false}.
     * @return The number of characters produced by decoding
     * the specified number of bytes.
     */
    @Override
    public int decode(byte[] bytes, int bytesIndex, int byteCount, boolean flush) {
        // Counts without decoding and without touching pending; the inherited three-argument
        // decode also ends here. Example: 3 new bytes plus 1 pending give 2.
        int count = byteCount + this.pending.size();

        return count % 2 == 0 ? (int) count / 2 : (int) count / 2 + 1;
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
        // At least two bytes must remain before byteLimit.
        return state.byteIndex < state.byteLimit - 1;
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
        return new int[]{a, b};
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
        int n;
        if (bigEndian) {
            n = (n1 << 8) | n2;
        } else {
            // Example: bytes 0x41, 0x00 give 0x0041 little-endian and 0x4100 big-endian.
            n = (n2 << 8) | n1;
        }
        return (char) n;
    }

    /**
     * Emit character or UTF16 surrogate characters from a unit.
     *
     * @param state the state of the decoding operation
     * @param unit  the unit to emit
     */
    @Override
    protected void emitUnit(DecodeState state, int unit) {
        char c = (char) unit;

        if (CharHelper.isSurrogate(c)) {
            decodeSurrogate(state, c);
        } else {
            // With a char argument Java picks the char overload below, so this is not a recursive
            // call.
            emitUnit(state, c);
        }
    }

    /**
     * Emit a unit to the decoder
     *
     * @param state the state of the decoding operation
     * @param unit  the unit to emit.
     */
    protected void emitUnit(DecodeState state, char unit) {
        emitChar(state, unit);
    }

    private void decodeSurrogate(DecodeState state, char c1) {
        // The unit just read by readUnits; its two raw bytes are what goes to fallback.
        int lastIndex = state.byteIndex - 2;

        byte b1 = state.bytes[lastIndex];
        byte b2 = state.bytes[lastIndex + 1];
        byte[] bytes = {b1, b2};

        // Implement the HighSurrogate check inline.
        if (!Character.isHighSurrogate(c1)) {
            // A lone low surrogate is rejected on its own.
            fallback(state, bytes, lastIndex);
            return;
        }

        if (!hasUnit(state)) {
            handleIncomplete(state, bytes, lastIndex);
        } else {
            // The next unit is only peeked. byteIndex moves past it only when the pair is valid,
            // so an unpaired next unit is decoded again on the next loop pass.
            int n1 = state.bytes[state.byteIndex] & 0xff;
            int n2 = state.bytes[state.byteIndex + 1] & 0xff;

            char c2 = combinePair(n1, n2);

            // Implement the LowSurrogate check inline.
            if (!Character.isLowSurrogate(c2)) {
                // Only the high surrogate's two bytes go to fallback.
                fallback(state, bytes, lastIndex);
            } else {
                // Written directly, bypassing emitUnit(state, char) and any override of it.
                state.chars[state.charIndex++] = c1;
                state.chars[state.charIndex++] = c2;
                state.byteIndex += 2;
            }
        }
    }

    private void handleIncomplete(DecodeState state, byte[] bytes, int lastIndex) {
        // Incomplete surrogate pair.

        if (state.flush) {
            // If no more data possible, end fallback.
            fallback(state, bytes, lastIndex);
        } else {
            // Read some more likely data later.
            pending.add(bytes[0]);
            // The next call prepends these bytes through createState. Any odd byte left after them
            // is added later by flushUnit, so the original order is kept.
            pending.add(bytes[1]);
        }
    }

    private char combinePair(int n1, int n2) {
        return (char) (bigEndian ? ((n1 << 8) | n2) : ((n2 << 8) | n1));
    }
}
