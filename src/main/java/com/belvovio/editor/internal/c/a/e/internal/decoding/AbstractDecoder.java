package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a {@link Decoder2} that decodes a sequence
 * of bytes into a sequence of characters.
 */
public abstract class AbstractDecoder implements Decoder2 {
    /**
     * The encoding used by this decoder.
     */
    protected EncoderFallback2 encoding;
    /**
     * The decoding fallback to be used by this decoder.
     */
    protected EncoderFallbackBuffer decoder;
    /**
     * A {@link List} containing bytes that should be prepended to the
     * next input array.
     */
    protected List<Byte> pending = new ArrayList<Byte>();

    /**
     * Initializes a new instance of the {@link AbstractDecoder} class.
     *
     * @param encoding The encoding to be used by this decoder.
     */
    protected AbstractDecoder(EncoderFallback2 encoding) {
        this.encoding = encoding;
        // Each decoder owns one fallback buffer for its lifetime; fallback() resets it after every
        // use so results never carry over.
        this.decoder = encoding.createFallbackBuffer();
    }

    /**
     * Sets this {@link Decoder2} to its initial state.
     */
    @Override
    public void reset() {
        this.decoder.reset();
        // Clearing pending discards bytes held from an earlier non-flushing call; subclasses with
        // more state override this and call super.
        this.pending.clear();
    }

    /**
     * Decodes a sequence of bytes from the {@code bytes} byte array
     * starting at the index specified by {@code bytesIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @return The number of decoded {@code char} elements.
     */
    @Override
    public int decode(byte[] bytes, int bytesIndex, int byteCount) {
        return this.decode(bytes, bytesIndex, byteCount, true);
    }

    /**
     * Decodes a sequence of bytes from the {@code bytes} byte array
     * starting at the index specified by {@code bytesIndex} into a new
     * {@code char} array.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param flush      {@code true} to clear the decoder internal state after decoding;
     *                   otherwise, {@code false}.
     * @return The number of decoded {@code char} elements.
     */
    @Override
    public int decode(byte[] bytes, int bytesIndex, int byteCount, boolean flush) {
        // The decoded characters land in this scratch array and are discarded. Only the count is
        // returned, but pending bytes and other decoder state still change as in a real decode.
        // Utf16Decoder overrides this overload.
        char[] chars = new char[getMaxCharCount(byteCount)];

        return this.decode(bytes, bytesIndex, byteCount, chars, 0, flush);
    }

    /**
     * Decodes a sequence of bytes
     * from the {@code bytes} byte array starting at the index specified by
     * {@code bytesIndex} into the output {@code char} array,
     * starting at the index specified by {@code charsIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charsIndex The index in {@code chars} array at which to start
     *                   storing decoded characters.
     * @return The number of decoded {@code char} elements.
     */
    public int decode(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex) {
        return this.decode(bytes, bytesIndex, byteCount, chars, charsIndex, true);
    }

    /**
     * Decodes a sequence of bytes
     * from the {@code bytes} byte array starting at the index specified by
     * {@code bytesIndex} into the output {@code char} array,
     * starting at the index specified by {@code charsIndex}.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charsIndex The index in {@code chars} array at which to start
     *                   storing decoded characters.
     * @param flush      {@code true} to clear the decoder internal state after decoding;
     *                   otherwise, {@code false}.
     * @return The number of decoded {@code char} elements.
     */
    @Override
    public int decode(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex, boolean flush) {
        // Only argument shapes are checked; chars is not checked for room, so a too-small array
        // fails while writing.
        this.checkArguments(bytes, bytesIndex, byteCount, chars, charsIndex);

        // An empty input returns before createState, so bytes held in pending are neither
        // prepended nor flushed, even with flush set.
        if (byteCount == 0) {
            return 0;
        }

        final DecodeState state = this.createState(bytes, bytesIndex, byteCount, chars, charsIndex, flush);

        // Each decodeUnit call must advance byteIndex or jump it to byteLimit, or this loop never
        // ends.
        while (state.byteIndex < state.byteLimit) {
            this.decodeUnit(state);
        }

        // Counts the chars written by this call, fallback output included; when pending bytes were
        // prepended, their chars are counted too.
        return state.charIndex - charsIndex;
    }

    /**
     * Checks for null references or invalid indexes passed to the
     * {@link AbstractDecoder#decode(byte[], int, int, char[], int, boolean)} method.
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charsIndex The index in {@code chars} array at which to start
     *                   storing decoded characters.
     */
    private void checkArguments(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // bytesIndex may equal bytes.length, which is valid together with a zero byteCount.
        if (bytesIndex < 0 || bytesIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
        // Compared as bytes.length - bytesIndex so that bytesIndex + byteCount cannot overflow.
        if (byteCount < 0 || byteCount > bytes.length - bytesIndex) {
            throw new ArgumentOutOfRangeException("byteCount", "ArgRange_Array");
        }
        // charsIndex may equal chars.length; the first write then fails inside the decoder.
        if (charsIndex < 0 || charsIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
    }

    /**
     * When overridden in a derived class, decodes a sequence of bytes
     * starting at the index specified by {@code byteIndex} into a
     * {@code char} and modifies {@code byteIndex} and {@code charIndex}.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     */
    protected abstract void decodeUnit(DecodeState state);

    /**
     * Creates a {@link DecodeState} from the provided arguments.
     * <p>
     * This method prepends any {@link #pending} bytes to the start of
     * the {@code bytes} array and resets the decoder internal state.
     * </p>
     *
     * @param bytes      The array of bytes to decode.
     * @param bytesIndex The index of the first byte to decode.
     * @param byteCount  The number of bytes to decode.
     * @param chars      The char array to store decoded characters into.
     * @param charsIndex The index in {@code chars} array at which to start
     *                   storing decoded characters.
     * @param flush      {@code true} to clear the decoder internal state after decoding;
     *                   otherwise, {@code false}.
     * @return A new {@link DecodeState} for this decoding operation.
     */
    protected DecodeState createState(byte[] bytes, int bytesIndex, int byteCount, char[] chars, int charsIndex, boolean flush) {
        if (this.pending.isEmpty()) {
            return new DecodeState(bytes, bytesIndex, byteCount, chars, charsIndex, flush);
        }

        // The merge must come before reset(), because reset() clears pending. Example: pending
        // [0xE2] plus input [0x82, 0xAC] becomes a three-byte array decoded from index 0.
        bytes = this.concatPending(bytes, bytesIndex, byteCount);
        // Runs any subclass override of reset() as well, and clears the fallback buffer.
        this.reset();

        // From here on, offsets refer to the merged array, not the caller's, including those given
        // to rewindBytes and fallback.
        return new DecodeState(bytes, 0, bytes.length, chars, charsIndex, flush);
    }

    /**
     * Creates {@code new byte[pending.size() + byteCount]} and
     * copies all {@link #pending} bytes to the start of this new array and
     * all {@code bytes[bytesIndex : bytesIndex + byteCount]}
     * bytes to the subsequent array elements.
     *
     * @param bytes      The array of bytes to copy elements from to
     *                   the end of a new array.
     * @param bytesIndex The start index in the {@code bytes} array.
     * @param byteCount  The number of bytes to copy.
     * @return A new byte array with the {@link #pending} bytes at
     * the start followed by the subsequent {@code byteCount}
     * elements of the {@code bytes} array.
     */
    private byte[] concatPending(byte[] bytes, int bytesIndex, int byteCount) {
        byte[] newBytes = new byte[this.pending.size() + byteCount];

        // Copy all pending bytes to a newBytes array.
        System.arraycopy(toArray(this.pending), 0, newBytes, 0, this.pending.size());

        // Copy bytes to newBytes array after pending bytes.
        System.arraycopy(bytes, bytesIndex, newBytes, this.pending.size(), byteCount);

        return newBytes;
    }

    /**
     * Converts a list of bytes to a byte array.
     *
     * @param list a list to convert
     * @return an array
     */
    private byte[] toArray(List<Byte> list) {
        byte[] array = new byte[list.size()];
        int i = 0;

        for (Byte b : list) {
            array[i++] = b;
        }

        return array;
    }

    /**
     * Takes all remaining bytes of {@code state} starting from
     * {@code state.byteIndex} and passes them to the fallback when flushing,
     * or keeps them as {@link #pending} bytes otherwise.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     */
    protected void flushUnit(DecodeState state) {
        // Captured before takeRemaining moves byteIndex to byteLimit, so fallback gets the start
        // of the remaining bytes.
        int lastIndex = state.byteIndex;

        final byte[] byteArray = this.takeRemaining(state);

        // With flush the tail goes to fallback now; otherwise it is held and prepended by
        // createState on the next call.
        if (state.flush) {
            this.fallback(state, byteArray, lastIndex);
        } else {
            for (byte b : byteArray) {
                this.pending.add(b);
            }
        }

        state.byteIndex = state.byteLimit;
    }

    /**
     * Passes {@code byteCount} elements from
     * {@code state.bytes[state.byteIndex - byteCount ...]}
     * to the {@link #fallback} method.
     *
     * @param state     The {@link DecodeState} used for this decoding operation.
     * @param byteCount The number of elements to be passed to the {@link #fallback}
     *                  method from {@code state.bytes}.
     */
    protected void rewindBytes(DecodeState state, int byteCount) {
        // Takes the byteCount bytes just before byteIndex without moving byteIndex, so decoding
        // resumes at the byte that broke the sequence. Requires byteIndex >= byteCount.
        byte[] bytes = new byte[byteCount];

        System.arraycopy(state.bytes, state.byteIndex - byteCount, bytes, 0, byteCount);
        this.fallback(state, bytes, state.byteIndex - byteCount);
    }

    /**
     * Removes and copies all remaining bytes in {@code state.bytes} from
     * {@code state.byteIndex}.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     * @return A byte array containing bytes from {@code state.bytes}
     * starting at {@code state.byteIndex} until {@code state.byteLimit}.
     */
    protected final byte[] takeRemaining(DecodeState state) {
        int byteCount = state.byteLimit - state.byteIndex;

        byte[] bytes = new byte[byteCount];

        System.arraycopy(state.bytes, state.byteIndex, bytes, 0, byteCount);

        // Leaves byteIndex at byteLimit, which ends the decode loop.
        state.byteIndex += byteCount;

        return bytes;
    }

    /**
     * Adds {@code char ch} to {@code state.chars} at {@code state.charIndex}
     * and increases {@code state.charIndex} by one.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     * @param ch    The char to be added to {@code state.chars}
     *              at {@code state.charIndex}.
     */
    protected void emitChar(DecodeState state, char ch) {
        // No capacity check: a full chars array throws ArrayIndexOutOfBoundsException, unlike
        // DecodeState.putChar.
        state.chars[state.charIndex++] = ch;
    }

    /**
     * Passes the {@code byte[] bytes} array to the fallback buffer and
     * copies the resulting characters to {@code state.chars}.
     *
     * @param state      The {@link DecodeState} used for this decoding operation.
     * @param bytes      The array of bytes to be decoded.
     * @param bytesIndex The index of the first byte to decode.
     */
    protected void fallback(DecodeState state, byte[] bytes, int bytesIndex) {
        // Use decoder as a helper for calling Fallback on the fallback buffer.
        if (this.decoder.fallback(bytes, 0)) {
            // Copy the fallback results to the state "char" array.
            while (this.decoder.remaining() > 0) {
                // Fallback may yield several chars for one byte run. When the buffer's fallback
                // returns false, nothing is emitted for these bytes.
                this.emitChar(state, this.decoder.getNextChar());
            }

            // Reset after draining so the next fallback call starts from an empty buffer.
            this.decoder.reset();
        }
    }

    /**
     * Returns {@code true} if {@code c} represents a character in the
     * Basic Multilingual Plane (BMP).
     *
     * @param c A character to check.
     * @return {@code true} if {@code c >>> 16 == 0}; otherwise {@code false}.
     */
    public static boolean isBmp(int c) {
        // The unsigned shift makes every negative value fail; only 0x0000 to 0xFFFF pass.
        return c >>> 16 == 0;
    }

    /**
     * Returns {@code true} if {@code c} is a surrogate character,
     * Unicode range from {@code \uD800} to {@code \uDFFF} inclusive.
     *
     * @param c A character to check.
     * @return {@code true} if {@code c} is in the surrogate range,
     * otherwise {@code false}.
     */
    public boolean isSurrogate(char c) {
        return CharHelper.isSurrogate(c);
    }

    /**
     * Returns {@code (char)((c >>> 10) + 0xd7c0)} that gets a
     * High Surrogate character, It is used with the {@link #lowSurrogate}
     * method, hence it doesn't check if the {@code c} is valid.
     *
     * @param c A code point to get high surrogate from.
     * @return A High Surrogate character from {@code \uD800} to {@code \uDBFF} inclusive.
     */
    public static char highSurrogate(int c) {
        // 0xD7C0 is 0xD800 minus (0x10000 >> 10), folding the supplementary offset into the
        // constant. Example: 0x1F600 >>> 10 = 0x7D, plus 0xD7C0 gives 0xD83D.
        return (char) ((c >>>= 10) + 0xd7c0);
    }

    /**
     * Returns {@code (char)((c & 1023) + 0xdc00)} that gets a
     * Low Surrogate character, It is used with the {@link #highSurrogate}
     * method, hence it doesn't check if the {@code c} is valid.
     *
     * @param c A code point to get low surrogate from.
     * @return A Low Surrogate character from {@code \uDC00} to {@code \uDFFF} inclusive.
     */
    public static char lowSurrogate(int c) {
        // Keeps the low ten bits. Example: 0x1F600 & 1023 = 0x200, plus 0xDC00 gives 0xDE00.
        return (char) ((c & 1023) + 0xdc00);
    }
}
