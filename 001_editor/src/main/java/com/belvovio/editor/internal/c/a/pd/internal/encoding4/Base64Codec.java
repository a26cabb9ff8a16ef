/*
 * Encodes characters into bytes. Characters marked in validCharMap are written as single bytes.
 * Other characters are packed 16 bits at a time into bitBuffer and written as base64 sextets
 * inside a block opened by '+' and closed by '-'. bitBuffer and bitCount keep an open block across
 * calls, so an unrelated stream needs reset first. finish closes the block only when the buffer
 * asks for a flush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.CodecSettings;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class Base64Codec extends BaseCodec {
    /**
     * When set, initTables also marks extraChars as directly writable, so fewer characters go into
     * base64 blocks.
     */
    private boolean lenient;
    public static final String standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String validChars = "\t\n\r '(),-./0123456789:?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final String extraChars = "!\"#$%&*;<=>@[]^_`{|}";
    private byte[] encodeTable;
    /**
     * Indexed by char code below 128; true means the character is written as one byte rather than
     * base64 encoded. '+' is in neither list, so it always goes through accumulate.
     */
    private boolean[] validCharMap;
    private final int noBitCount = -1;
    private final int zeroValue = 0;
    public int bitBuffer = zeroValue;
    /**
     * -1 means no block is open; 0 or more is the count of unwritten low bits in bitBuffer, which
     * is below 6 whenever accumulate returns.
     */
    public int bitCount = noBitCount;

    public Base64Codec(boolean lenient, CodecSettings codecSettings) {
        super(codecSettings);
        this.lenient = lenient;
        initTables();
    }

    @Override
    public void reset() {
        bitBuffer = zeroValue;
        bitCount = noBitCount;
    }

    @Override
    public int decode(final char[] inputChars, final int charCount, final int byteCount, final boolean isLast) {
        // Sizes the scratch array with getOutputSize and lets the inherited getBytes fill it,
        // returning getBytes' result.
        final byte[] bytes = new byte[this.getOutputSize(byteCount)];
        return getBytes(inputChars, charCount, byteCount, bytes, 0, isLast);
    }

    @Override
    protected void finish(CodingBuffer buffer) {
        flushPending(buffer);
    }

    @Override
    protected void decodeChar(CodingBuffer buffer) {
        char inputChar = buffer.chars[buffer.charIndex++];
        if (isValidChar(inputChar)) {
            writeChar(buffer, inputChar);
        } else {
            accumulate(buffer, inputChar);
        }
    }

    private boolean isValidChar(char c) {
        // The range check keeps non-ASCII characters from indexing past the 128-entry map, so they
        // are always base64 encoded.
        return c < 128 && validCharMap[c];
    }

    private void writeChar(CodingBuffer buffer, char c) {
        // A directly written character ends any open block, writing leftover bits first.
        if (bitCount >= 0) {
            closeBlock(buffer);
        }
        buffer.write((byte) c);
    }

    private void accumulate(CodingBuffer buffer, char c) {
        // A literal '+' outside a block is written as the two bytes "+-", leaving bitBuffer
        // untouched.
        if (bitCount < 0 && c == '+') {
            startBlock(buffer);
            endBlock(buffer);
            return;
        }
        if (bitCount < 0) {
            startBlock(buffer);
        }

        // Older bits shift toward the top and may fall off the int, but only the low bitCount bits
        // are still needed. From an empty block, one char gives 16 bits and emits at shifts 10 and
        // 4, leaving 4. The next gives 20 and emits at 14, 8 and 2, leaving 2. The third gives 18
        // and emits at 12, 6 and 0, so three chars become eight sextets.
        bitBuffer = (bitBuffer << 16) | c;
        bitCount += 16;

        while (bitCount >= 6) {
            bitCount -= 6;
            emitSextet(buffer);
        }
    }

    private void emitSextet(CodingBuffer buffer) {
        buffer.write(encodeTable[bitBuffer >> bitCount & 0x3F]);
    }

    private void emitPartial(CodingBuffer buffer) {
        // Subtraction binds tighter than shift, so this shifts by 6 - bitCount and pads the
        // remaining bits with zeros on the right; with 4 bits left, they fill the top of the
        // sextet.
        buffer.write(encodeTable[bitBuffer << 6 - bitCount & 0x3F]);
        bitCount = zeroValue;
    }

    private void startBlock(CodingBuffer buffer) {
        buffer.write((byte) '+');
        bitCount = 0;
    }

    private void endBlock(CodingBuffer buffer) {
        buffer.write((byte) '-');
        bitCount = noBitCount;
    }

    private void closeBlock(CodingBuffer buffer) {
        if (bitCount > 0) {
            emitPartial(buffer);
        }
        endBlock(buffer);
    }

    private void flushPending(CodingBuffer buffer) {
        // Without a flush request the block stays open so the next call can continue it.
        if (bitCount >= 0 && buffer.flush) {
            closeBlock(buffer);
            bitBuffer = 0;
        }
    }

    @Override
    public int getOutputSize(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException2("charCount", "Non-negative number required.");
        }
        // Three bytes per character plus two; for example, 10 gives 32.
        return count * 3 + 2;
    }

    private void initTables() {
        // Maps each 6-bit value 0..63 to its alphabet character as a byte, for example 0 to 'A'
        // and 63 to '/'.
        encodeTable = new byte[64];
        for (int i = 0; i < 64; i++) {
            final char ch = standardAlphabet.charAt(i);
            encodeTable[i] = (byte) ch;
        }

        validCharMap = new boolean[128];
        final int validCharsLength = validChars.length();
        // Initialize valid characters
        for (int i = 0; i < validCharsLength; i++) {
            final char c = validChars.charAt(i);
            validCharMap[c] = true;
        }
        // If lenient, add extra characters as valid
        if (lenient) {
            final int extraCharsLength = extraChars.length();
            for (int i = 0; i < extraCharsLength; i++) {
                final char c = extraChars.charAt(i);
                validCharMap[c] = true;
            }
        }
    }
}
