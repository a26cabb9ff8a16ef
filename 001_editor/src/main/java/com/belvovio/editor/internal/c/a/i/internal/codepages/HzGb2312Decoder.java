/*
 * Decodes HZ-GB2312, a byte form where "~{" switches into double-byte GB mode, "~}" switches back,
 * "~~" stands for a tilde and "~" before a newline is dropped. inGbMode and a one-byte pending
 * buffer are fields, so a sequence split across two getChars calls resumes where it stopped. A
 * flush emits any leftover byte as '?' and clears all state. In GB mode byte pairs are looked up
 * in the GB2312 decode table; outside it, bytes map through decodeSingleByte.
 */
package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/*
 * Decodes Chinese text encoded using the HZ-GB2312 encoding scheme.
 */
class HzGb2312Decoder extends com.belvovio.editor.internal.common.ported.system.internal.text.Decoder {

    /**
     * Only its decodeTable is read here, indexed by the two raw bytes.
     */
    private CodeTables state = CodeTables.GB2312;

    private boolean inGbMode = false;
    /**
     * Only index 0 is used: it holds a '~' or a GB lead byte between loop passes and across calls,
     * and pendingChars[0] holds the '?' that a flush emits in its place.
     */
    private byte[] pendingBytes = new byte[2];
    private char[] pendingChars = new char[2];
    private int pendingByteCount = 0;
    private int pendingCharCount = 0;

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return getCharCount(bytes, byteIndex, byteCount, false);
    }

    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("index");
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
            throw new ArgumentOutOfRangeException("count");
        // Counting runs a real decode into a scratch buffer of byteCount chars, so it moves
        // inGbMode and the pending byte exactly as getChars would.
        char[] chars = new char[byteCount];
        return this.getChars(bytes, byteIndex, byteCount, chars, 0, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (chars == null) throw new ArgumentNullException("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
            throw new ArgumentOutOfRangeException("byteCount");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");

        int startCharIndex = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];

            // The waiting byte and b together form an escape or a double-byte char, and every
            // branch clears the pending state afterwards.
            if (pendingByteCount == 1) {
                if (inGbMode) {
                    if (pendingBytes[0] == '~') {
                        if (b == '{' || b == '\n') {
                            // Do nothing...ignore the byte sequence
                        } else if (b == '}') {
                            inGbMode = false;
                        } else {
                            chars[charIndex++] = (char) decodeDoubleByte(pendingBytes[0], b);
                        }
                    } else {
                        chars[charIndex++] = (char) decodeDoubleByte(pendingBytes[0], b);
                    }
                    reset();
                } else {
                    if (b == '\n' || b == '}') {
                        // Do nothing...ignore the byte sequence
                    } else if (b == '{') {
                        inGbMode = true;
                    } else if (b == '~') {
                        chars[charIndex++] = '~';
                    } else {
                        // An unknown escape outside GB mode keeps the tilde and decodes the next
                        // byte normally, so "~A" yields two chars.
                        chars[charIndex++] = '~';
                        chars[charIndex++] = decodeSingleByte(b);
                    }
                    reset();
                }
            } else if (pendingByteCount == 0) {
                // In GB mode control bytes below 0x20 pass through on their own; every other byte
                // starts a pair, including a '~' that may open an escape.
                if (inGbMode) {
                    // In GB encoding mode, bytes 0x00..0x1F are converted directly
                    if (((int) b & 0xFF) < 0x20) {
                        chars[charIndex++] = (char) decodeSingleByte(b);
                    } else {
                        // We have a leading byte in double-byte mode encoding
                        // Save this byte, and read the trailing byte in the next
                        // pass through the loop.
                        pendingBytes[pendingByteCount++] = b;
                        pendingChars[pendingCharCount++] = '?';
                    }
                } else if (b == (byte) 0x7E) {
                    // Start of an escape sequence
                    pendingBytes[pendingByteCount++] = b;
                    pendingChars[pendingCharCount++] = '?';
                } else {
                    // Map the byte to a Unicode Character
                    chars[charIndex++] = (char) decodeSingleByte(b);
                }
            }
        }

        // On flush a lone leftover byte becomes '?', then resetState drops GB mode, so the next
        // call starts outside GB mode.
        if (flush) {
            // Return any pending character to the current character buffer
            if (pendingCharCount > 0) {
                chars[charIndex++] = pendingChars[0];
            }
            // Now we can safely flush
            this.resetState();
        }
        return charIndex - startCharIndex;
    }

    /**
     * Clears only the pending byte and keeps inGbMode; resetState clears both.
     */
    private void reset() {
        pendingBytes = new byte[2];
        pendingByteCount = 0;
        pendingChars = new char[2];
        pendingCharCount = 0;
    }

    @Override
    public void resetState() {
        super.resetState();
        reset();
        inGbMode = false;
    }

    private char decodeSingleByte(byte b) {
        if (((int) b & 0xFF) < 0x80 && ((int) b & 0xFF) != 0x7E) {
            // Map the byte value directly to the Unicode character value
            // Except for 0x7e
            return (char) ((int) b & 0xFF);
        } else if (((int) b & 0xFF) == 0x80) {
            // 0x80 is the euro symbol
            // return U+20AC
            return '\u20AC';
        } else if (((int) b & 0xFF) == 0xFF) {
            // Map single-byte 0xFF to the private-use character U+F8F5
            return '\uF8F5';
        } else {
            return '?';
        }
    }

    private char decodeDoubleByte(byte b1, byte b2) {
        // The lead byte forms the high eight bits of the index and the trail byte the low eight,
        // so bytes 0x21 0x21 read decodeTable[0x2121].
        int unicodeValue = state.decodeTable[((int) (b1 & 0xFF) << 8) | ((int) (b2 & 0xFF))];
        return (char) unicodeValue;
    }
}
