package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;

/**
 * Stateful decoder. Outside a '~{' run, each byte is one char and '~' starts an escape. Inside a
 * run, bytes below 0x20 pass through and all others pair up into double-byte codes. A byte waiting
 * for its partner stays in pendingBytes across calls.
 */
class HzDecoder extends Decoder2 {

    private CodePageTable table = CodePageTable.codePage52936;
    private boolean inShiftSequence = false;
    private byte[] pendingBytes = new byte[2];
    /**
     * Holds a '?' (0x3f) for each pending byte. Only the first is emitted, and only when flushing
     * with a sequence still open.
     */
    private char[] pendingChars = new char[2];
    private int pendingByteCount = 0;
    private int pendingCharCount = 0;

    /**
     * Returns the number of characters produced by decoding a sequence of bytes from the specified byte array.
     *
     * @param bytes A byte array containing the sequence of bytes to decode.
     * @param index The index of the first byte to decode.
     * @param count The number of bytes to decode.
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return getCharCountWithFlush(bytes, index, count, false);
    }

    /**
     * Returns the number of characters produced by decoding a sequence of bytes from the specified byte array.
     *
     * @param bytes   A byte array containing the sequence of bytes to decode.
     * @param index   The index of the first byte to decode.
     * @param count   The number of bytes to decode.
     * @param flush true to indicate no further data is to be converted; otherwise, false.
     */
    @Override
    public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }

        // Decode into a scratch buffer to count the characters.
        char[] chars = new char[count];
        // This runs the real decoder, so the pending-byte and shift state advance just as in
        // getChars unless flush resets them.
        return getCharsWithFlush(bytes, index, count, chars, 0, flush);
    }

    /**
     * Decodes a sequence of bytes from the specified byte array into the specified character array.
     *
     * @param bytes  A byte array containing the sequence of bytes to decode.
     * @param index  The index of the first byte to decode.
     * @param count  The number of bytes to decode.
     * @param chars  The character array to contain the resulting set of characters.
     * @param charIx The index at which to start writing the resulting set of characters.
     */
    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIx) {
        return getCharsWithFlush(bytes, index, count, chars, charIx, false);
    }

    /**
     * Decodes a sequence of bytes from the specified byte array into the specified character array.
     *
     * @param bytes  A byte array containing the sequence of bytes to decode.
     * @param index  The index of the first byte to decode.
     * @param count  The number of bytes to decode.
     * @param chars  The character array to contain the resulting set of characters.
     * @param charIx The index at which to start writing the resulting set of characters.
     * @param flush  true to indicate no further data is to be converted; otherwise, false.
     */
    @Override
    public int getCharsWithFlush(byte[] bytes, int index, int byteCount, char[] chars, int charIx, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (chars == null) {
            throw new ArgumentNullException("chars");
        }

        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }

        if (byteCount < 0 || index + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        if (charIx < 0 || charIx > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }

        // The result is the number of chars written in this call only, counted from this starting
        // position.
        int oldCharIndex = charIx;
        while (byteCount-- > 0) {
            byte b = bytes[index++];

            // A pending byte is completed here. Afterwards the buffers are cleared and the loop
            // moves to the next byte.
            if (pendingByteCount == 1) {
                if (inShiftSequence == true) {

                    // Inside a run, a leading '~' is first checked for an escape. Any other second
                    // byte makes the '~' the lead byte of a double-byte code.
                    if (pendingBytes[0] == 0x7e) {
                        // '~' 
                        if ((b == 0x7b)   // {'~{', enter 2 byte mode
                                || (b == 0x0a)) {
                            // 0x0a means skip 
                            // do nothing
                        } else if (b == 0x7d) {
                            // 0x7d means exit
                            inShiftSequence = false;
                        } else {
                            // 2 bytes
                            chars[charIx++] = decodeDoubleByte(pendingBytes[0], b);
                        }
                    } else {
                        // 2 bytes
                        chars[charIx++] = decodeDoubleByte(pendingBytes[0], b);
                    }

                    resetBuffers();
                    continue;
                } else {

                    // Examples outside a run: '~~' gives '~', '~{' switches to double-byte mode,
                    // '~A' gives '~' then 'A', and '~' plus newline or '~}' gives nothing.
                    if ((b == 0x0a)   // ignore 0x0a 
                            || (b == 0x7d)) {
                        // 0x7d means exit
                        // ignore
                    } else if (b == 0x7b) {
                        // {'~{', 
                        inShiftSequence = true;
                    } else if (b == 0x7e) {
                        // '~~' = '~'
                        chars[charIx++] = (char) 0x7e;
                    } else {
                        // A lone '~' followed by an ordinary byte
                        chars[charIx++] = (char) 0x7e;
                        chars[charIx++] = decodeSingleByte(b);
                    }

                    resetBuffers();
                    continue;
                }
            }

            if (pendingByteCount == 0) {
                if (inShiftSequence == true) {
                    // Control bytes are never paired inside a run, so CR and LF come through
                    // without a preceding '~}'.
                    if ((b & 0xff) < 0x20) {
                        // Control characters such as CR and LF
                        chars[charIx++] = decodeSingleByte(b);
                    } else {
                        // set up for 2-byte in sequence
                        pendingBytes[pendingByteCount++] = b;
                        // The '?' stands in for this byte until its partner arrives.
                        pendingChars[pendingCharCount++] = ((char) 0x3f);
                    }
                    continue;
                } else if (b == 0x7e) {
                    pendingBytes[pendingByteCount++] = b;
                    pendingChars[pendingCharCount++] = ((char) 0x3f);
                    continue;
                }
                // Outside a run, every byte except '~' decodes on its own.
                chars[charIx++] = decodeSingleByte(b);
            }
        }

        // Flushing emits '?' for an unfinished sequence, such as input ending in a lone '~', then
        // clears all state including shift mode. Without flush, the pending byte waits for the
        // next call.
        if (flush == true) {
            if (pendingCharCount > 0) {
                // Need to output the first pending char
                chars[charIx++] = pendingChars[0];
            }

            reset();
        }

        return charIx - oldCharIndex;
    }

    private void resetBuffers() {
        // Fresh arrays, so nothing from the previous pending sequence remains.
        this.pendingBytes = new byte[2];
        this.pendingByteCount = 0;
        this.pendingChars = new char[2];
        this.pendingCharCount = 0;
    }

    /**
     * Sets the Decoder to its initial state.
     */
    @Override
    public void reset() {
        super.reset();
        resetBuffers();
        inShiftSequence = false;
    }

    private char decodeSingleByte(byte b) {
        char result;

        // Only ASCII other than '~', plus 0x80 and 0xff, map to a real char. Every other byte,
        // 0x7e included, becomes '?'.
        if (((b & 0xff) < 0x80
                && (b & 0xff) != 0x7e)) {
            result = (char) (b & 0xff);
        } else if ((b & 0xff) == 0x80) {
            // 0x80 is Euro in 936 and is not the same as in Unicode
            result = (char) 0x20ac;
        } else if ((b & 0xff) == 0xff) {
            // 0xff maps to a private use character
            result = (char) 0xf8f5;
        } else {
            // Found an unknown single byte character
            result = (char) 0x3F;
        }
        return result;
    }

    private char decodeDoubleByte(byte b0, byte b1) {
        // The table is indexed by the 16-bit code lead << 8 | trail; for example, bytes 0x30 0x21
        // read entry 0x3021. Masking keeps Java's signed bytes in 0..255.
        return (char) table.bytesToChar[(b0 & 0xff) << 8 | (b1 & 0xff)];
    }
}
