/*
 * Encodes characters into bytes. Characters in an allowed ASCII set are written as they are. Every
 * other character is packed into runs of six-bit alphabet symbols that open with '+' and close
 * with '-'. bitCount is the run state shared by the helpers: -1 means outside a run, and 0 or more
 * is the number of unwritten bits held at the right end of bitBuffer. convert picks the path for
 * each character, writeOtherChar feeds in 16 bits per character and drains whole sextets, and
 * closeBits pads what is left and writes '-'. The run state carries over between calls until a
 * flushing call closes it or reset is called.
 */
package com.belvovio.editor.internal.bundled.html.runtime.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.bundled.html.runtime.internal.text.EncoderFallback;

/**
 * Converts a stream of Unicode characters to a stream of ASCII alphanumeric characters.
 */
public class Base64Encoder extends EncoderBase {
    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String ALLOWED_CHARS = "\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final String EXTRA_CHARS = "!\"#$%&*;<=>@[]^_`{|}";
    private boolean allowExtraChars;
    private byte[] alphabetBytes;
    private boolean[] allowedFlags;
    /**
     * In bitCount, -1 marks "outside a run" and 0 marks an open run with no pending bits.
     */
    private final int NO_SEXTET = -1;
    private final int ZERO_SEXTET = 0;

    /**
     * Only the lowest bitCount bits are still pending; bits shifted further left are never read
     * again, so the int only has to hold up to 5 leftover bits plus a new 16-bit character.
     */
    public int bitBuffer = ZERO_SEXTET;
    //the number of pending bits counting from the right of the buffer
    public int bitCount = NO_SEXTET;

    public Base64Encoder(boolean allowExtraChars, EncoderFallback encoding) {
        super(encoding);
        this.allowExtraChars = allowExtraChars;
        initTables();
    }

    @Override
    public void reset() {
        bitBuffer = ZERO_SEXTET;
        bitCount = NO_SEXTET;
    }


    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Runs the full encoder into a scratch array sized by getMaxByteCount, so the count
        // matches getBytes, and bitBuffer and bitCount are advanced the same way.
        return getBytes(chars, charIndex, charCount, new byte[getMaxByteCount(charCount)], 0, flush);
    }

    @Override
    protected void flush(EncodingState state) {
        flushLine(state);
    }

    @Override
    protected void convert(EncodingState state) {
        char c = state.chars[state.charIndex++];
        if (isAlphabetChar(c)) {
            writeAlphabetChar(state, c);
        } else {
            writeOtherChar(state, c);
        }
    }

    private boolean isAlphabetChar(char c) {
        // The 128 bound keeps the index inside allowedFlags; '+' is in neither set, so it always
        // goes to writeOtherChar.
        return c < 128 && allowedFlags[c];
    }

    private void writeAlphabetChar(EncodingState state, char c) {
        // An open run is closed before a direct character is written, so that character is not
        // read as part of the run.
        if (bitCount >= 0) {
            closeBits(state);
        }
        state.writeByte((byte) c);
    }

    private void writeOtherChar(EncodingState state, char c) {
        // A '+' outside a run is written as "+-", an empty run, so it is not taken as the start of
        // one.
        if (bitCount < 0 && c == '+') {
            writePlusSign(state);
            writeMinusSign(state);
            return;
        }

        if (bitCount < 0) {
            writePlusSign(state);
        }
        // Example: 'é' (0xE9) right after '+' gives bitCount 16, the loop writes two sextets and
        // leaves 4; the next character raises it to 20, writes three sextets and leaves 2.
        bitBuffer = bitBuffer << 16 | c;
        bitCount += 16;

        while (bitCount >= 6) {
            bitCount -= 6;
            writeSextet(state);
        }
    }

    //writes a sextet from the buffer's right end into the stream
    private void writeSextet(EncodingState state) {
        state.writeByte(alphabetBytes[bitBuffer >> bitCount & 0x3f]);
    }

    //writes bits left to right from the buffer's higher end into the stream
    private void writeLeftoverBits(EncodingState state) {
        // Shifting by 6 minus bitCount moves the remaining bits to the top of a sextet and fills
        // its low bits with zeros; with bitCount 4 the last four bits are shifted left by 2.
        state.writeByte(alphabetBytes[bitBuffer << 6 - bitCount & 0x3f]);
        bitCount = ZERO_SEXTET;
    }

    private void writePlusSign(EncodingState state) {
        state.writeByte((byte) '+');
        bitCount = ZERO_SEXTET;
    }

    private void writeMinusSign(EncodingState state) {
        state.writeByte((byte) '-');
        bitCount = NO_SEXTET;
    }

    private void closeBits(EncodingState state) {
        if (bitCount > 0) {
            writeLeftoverBits(state);
        }
        writeMinusSign(state);
    }

    private void flushLine(EncodingState state) {
        // Without flush the open run and its pending bits are kept for the next call.
        if (bitCount >= 0 && state.flush) {
            closeBits(state);
            bitBuffer = ZERO_SEXTET;
        }
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Each character adds at most three bytes (an opening '+' and two sextets, three sextets,
        // or a padded sextet, '-' and a direct character), and a flush adds at most a padded
        // sextet and '-'.
        return charCount * 3 + 2;
    }

    private void initTables() {
        //alphabet
        alphabetBytes = new byte[ALPHABET.length()];
        for (int i = 0; i < alphabetBytes.length; i++) {
            alphabetBytes[i] = (byte) ALPHABET.charAt(i);
        }

        //allowed ascii chars
        allowedFlags = new boolean[128];
        final int length = ALLOWED_CHARS.length();
        for (int i = 0; i < length; i++) {
            // Flags are indexed by character code, and every character in these strings is below
            // 128.
            allowedFlags[ALLOWED_CHARS.charAt(i)] = true;
        }

        if (allowExtraChars) {
            final int extraLength = EXTRA_CHARS.length();
            for (int i = 0; i < extraLength; i++) {
                allowedFlags[EXTRA_CHARS.charAt(i)] = true;
            }
        }
    }
}
