package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Encoder2;

/**
 * Stateful encoder. inDoubleByteMode records that '~{' was written without its '~}'. It persists
 * between calls until a flush or reset.
 */
class HzEncoder extends Encoder2 {

    private CodePageTable table = CodePageTable.codePage52936;
    private boolean inDoubleByteMode = false;

    /**
     * Gets a value indicating the number of bytes produced by encoding the
     * characters in the specified String.
     *
     * @param chars A String Array containing the set of characters to encode.
     * @param index The index of the first character to encode.
     * @param count The number of characters to encode.
     * @param flush true to indicate no further data is to be converted; otherwise, false.
     * @return The number of bytes produced by encoding the specified characters.
     */
    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        // We'll just encode to calculate the real value,
        // using a buffer large enough for the worst case.
        byte[] buffer = new byte[count * 4 + 6];
        // Counting encodes for real into scratch space sized like
        // HzGb2312Encoding.getMaxByteCount. With flush false, any mode change stays on this
        // encoder.
        int result = getBytes(chars, index, count, buffer, 0, flush);
        return result;
    }

    /**
     * Encodes a range of characters in a character array into a range of bytes
     * in a byte array. An additional parameter indicates whether to clear the
     * internal state of the encoder after the conversion.
     *
     * @param chars    The character array containing the set of characters to encode.
     * @param charIx The index of the first character to encode.
     * @param charCount The number of characters to encode.
     * @param bytes    The byte array to contain the resulting sequence of bytes.
     * @param byteIx The index at which to start writing the resulting sequence of bytes.
     * @param flush     true to indicate no further data is to be converted; otherwise, false.
     * @return The actual number of bytes written into <code>bytes</code> array.
     */
    @Override
    public int getBytes(char[] chars, int charIx, int charCount, byte[] bytes, int byteIx, boolean flush) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (charIx < 0 || charIx > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        if (charCount < 0 || charCount > chars.length - charIx) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        if (byteIx < 0 || byteIx > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        // The count is measured from the start, so it covers escape bytes as well as character
        // bytes.
        int oldByteIndex = byteIx;

        // Get the ending charIndex
        int endCharIx = charIx + charCount;

        char ch;

        // Go through the chars in the range
        while (charIx < endCharIx) {
            ch = chars[charIx];

            // Encode the character
            byte[] byteSeq = encodeChar(ch);

            // If it was a double byte
            if (byteSeq.length == 2) {
                // A tilde with a two-byte table entry is written only after leaving any open run,
                // so its bytes are never read as a double-byte code.
                if (ch == '~') {
                    if (inDoubleByteMode == true) {
                        // Need an escape and an exit
                        bytes[byteIx++] = 0x7e; // '~'
                        bytes[byteIx++] = 0x7d; // '}'
                        inDoubleByteMode = false;
                    }
                    // Escape the tilde
                    for (byte b : byteSeq) {
                        bytes[byteIx++] = b;
                    }
                    // Otherwise it was a normal double byte
                } else {
                    // Consecutive double-byte chars share one '~{'. For example, three of them
                    // give '~{' plus 6 bytes, 8 in total, then '~}' when flushed.
                    if (inDoubleByteMode == false) {
                        // Need an escape
                        bytes[byteIx++] = 0x7e; // '~'
                        bytes[byteIx++] = 0x7b; // '{'
                        inDoubleByteMode = true;
                    }
                    // Copy it into the byte array
                    for (byte b : byteSeq) {
                        bytes[byteIx++] = b;
                    }
                }
                // It was a single byte character
            } else {
                // We need to exit  
                if (inDoubleByteMode == true) {
                    // Need and escape and an exit
                    bytes[byteIx++] = 0x7e; // '~'
                    bytes[byteIx++] = 0x7d; // '}'
                    inDoubleByteMode = false;
                }

                // Copy it into the byte array
                for (byte b : byteSeq) {
                    bytes[byteIx++] = b;
                }
            }

            // Go to next character
            charIx++;
            charCount--;
        }

        // Close an open double-byte run when flushing
        if (flush == true) {
            // Without flush an open run stays open, so the next call continues it without writing
            // another '~{'.
            if (inDoubleByteMode == true) {
                // Need an escape and an exit
                bytes[byteIx++] = 0x7e; // '~'
                bytes[byteIx++] = 0x7d; // '}'
            }

            // Ready for the next conversion
            reset();
        }

        // Return the number of elements added
        return byteIx - oldByteIndex;
    }

    /**
     * Sets the encoder back to its initial state.
     */
    @Override
    public void reset() {
        super.reset();
        inDoubleByteMode = false;
    }

    private byte[] encodeChar(char ch) {
        // charToBytes holds two bytes per UTF-16 unit: the lead at ch * 2 and the other byte at ch
        // * 2 + 1. For example, 'A' (0x41) reads entries 0x82 and 0x83. A zero lead marks a
        // single-byte char.
        byte secondByte = table.charToBytes[(ch * 2)];
        byte firstByte = table.charToBytes[(ch * 2) + 1];

        byte[] res;
        if (secondByte != 0x00) {
            // Found a double-byte unicode character
            res = new byte[]{secondByte, firstByte};
        } else {
            // Found a single-byte unicode character
            res = new byte[]{firstByte};
        }
        return res;
    }
}
