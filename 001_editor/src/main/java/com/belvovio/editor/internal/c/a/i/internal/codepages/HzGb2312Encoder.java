/*
 * Encodes chars as HZ-GB2312, writing "~{" before the first double-byte char of a run and "~}"
 * before the next single-byte one. inGbMode lives in the encoder, so consecutive calls share one
 * mode. Each char's bytes come from the GB2312 encode table, and a flush closes an open GB section
 * and resets the mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/*
 * Encodes a sequence of characters using the HZ-GB2312 encoding scheme.
 */
class HzGb2312Encoder extends com.belvovio.editor.internal.common.ported.system.internal.text.Encoder {

    private CodeTables tables = CodeTables.GB2312;
    private boolean inGbMode = false;

    //#region Encoder members

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount, boolean flush) {
        // Counts by encoding into a scratch buffer sized for 4 bytes per char (a 2-byte mode
        // switch plus 2 data bytes) with 6 to spare, so without flush it also changes inGbMode as
        // getBytes would.
        return getBytes(chars, charIndex, charCount,
                new byte[charCount * 4 + 6],
                0, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        if (chars == null) throw new ArgumentNullException("chars");
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex");

        int endIndex = charIndex + charCount;
        int startByteIndex = byteIndex;

        for (int i = charIndex; i < endIndex; i++) {
            char c = chars[i];
            byte[] encodedBytes = getEncodedBytes(c);

            if (encodedBytes.length == 2) {
                // If the Unicode character is 0x7E, then we need to return additional
                // characters.
                // For standard 2-byte double-byte characters, convert to the two byte
                // sequence for GB-encoding
                if (c == '~') {
                    // A '~' never opens GB mode: an open section is closed first, and its table
                    // bytes follow in ASCII mode.
                    if (inGbMode) {
                        bytes[byteIndex++] = 0x7E;
                        bytes[byteIndex++] = (byte) '}';
                        inGbMode = false;
                    }
                    for (byte encodedByte : encodedBytes) {
                        bytes[byteIndex++] = encodedByte;
                    }
                } else {
                    if (!inGbMode) {
                        bytes[byteIndex++] = 0x7E;
                        bytes[byteIndex++] = (byte) '{';
                        inGbMode = true;
                    }
                    for (byte encodedByte : encodedBytes) {
                        bytes[byteIndex++] = encodedByte;
                    }
                }
            } else {
                // For standard 1-byte ASCII characters, switch back to ASCII mode before
                // encoding the ASCII character
                if (inGbMode == true) {
                    bytes[byteIndex++] = 0x7E;
                    bytes[byteIndex++] = (byte) '}';
                    inGbMode = false;
                }
                for (byte encodedByte : encodedBytes) {
                    bytes[byteIndex++] = encodedByte;
                }
            }
            charCount--;
        }
        if (flush) {
            // A closing "~}" leaves the output stream in ASCII mode to match the cleared inGbMode.
            if (inGbMode) {
                bytes[byteIndex++] = 0x7E;
                bytes[byteIndex++] = (byte) '}';
            }
            this.resetState();
        }
        // return the total number of bytes used.
        return byteIndex - startByteIndex;
    }

    @Override
    public void resetState() {
        super.resetState();
        inGbMode = false;
    }

    //#endregion

    //#region Private methods

    private byte[] getEncodedBytes(char c) {
        // encodeTable holds two bytes per char at index 2 * c, and a zero first byte marks a
        // single-byte char; 'A' (0x41) reads entries 0x82 and 0x83 and returns only the second
        // when the first is zero.
        byte b1 = tables.encodeTable[((int) c) * 2];
        byte b2 = tables.encodeTable[((int) c) * 2 + 1];

        if (b1 != 0x00) {
            return new byte[] { b1, b2 };
        }
        return new byte[] { b2 };
    }
    //#endregion

}
