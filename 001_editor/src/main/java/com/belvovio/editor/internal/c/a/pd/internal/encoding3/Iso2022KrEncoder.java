/*
 * Encodes chars into a shifting byte stream using CodePageTable.codePage50225, switching between
 * single-byte and double-byte runs. The current mode, and whether the four-byte header is still
 * owed, persist across calls. A double-byte run opens with byte 14 (preceded by the header the
 * first time) and closes with byte 15. A flush closes an open double-byte run and makes the next
 * double-byte char emit the header again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class Iso2022KrEncoder extends Encoder2 {
    private CodePageTable table = CodePageTable.codePage50225;
    /**
     * True while the output is in a single-byte run; it starts true, so leading single-byte chars
     * need no switch byte.
     */
    private boolean singleByteMode = true;
    private boolean headerPending = true;

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2
    public int countBytes(char[] chars, int charIndex, int charCount, boolean flush) {
        // The worst case is 3 bytes per char (a switch byte plus a pair), plus 4 header bytes and
        // 1 closing byte, so 3n+8 always fits. Counting encodes for real, so the mode and header
        // state change just as in encodeChars.
        byte[] buf = new byte[charCount * 3 + 8];
        return encodeChars(chars, charIndex, charCount, buf, 0, flush);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2
    public int encodeChars(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        byte[] chunk;
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
        if (charCount < 0 || charCount > chars.length - charIndex) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        int index = charIndex;
        int end = charIndex + charCount;
        int startByte = byteIndex;
        while (index < end) {
            char ch = chars[index];
            byte[] chunk2 = lookupBytes(ch);
            if (chunk2.length == 2) {
                if (this.singleByteMode) {
                    if (this.headerPending) {
                        chunk = new byte[]{27, 36, 41, 67};
                        this.headerPending = false;
                    } else {
                        chunk = new byte[0];
                    }
                    System.arraycopy(chunk, 0, bytes, byteIndex, chunk.length);
                    // Example: from fresh state, a single-byte char, then a double-byte char, then
                    // another single-byte char, flushed, write the first byte, then 27 36 41 67,
                    // then 14, then the pair, then 15, then the last byte: 10 bytes in all.
                    byteIndex += chunk.length;
                    bytes[byteIndex] = 14;
                    byteIndex++;
                    this.singleByteMode = false;
                }
                bytes[byteIndex] = chunk2[0];
                byteIndex++;
                bytes[byteIndex] = chunk2[1];
                byteIndex++;
            } else {
                if (!this.singleByteMode) {
                    bytes[byteIndex] = 15;
                    byteIndex++;
                    this.singleByteMode = true;
                }
                bytes[byteIndex] = chunk2[0];
                byteIndex++;
            }
            index++;
            charCount--;
        }
        if (flush) {
            // This re-arms the header even if no double-byte char was written in this call.
            this.headerPending = true;
            if (!this.singleByteMode) {
                bytes[byteIndex] = 15;
                byteIndex++;
                this.singleByteMode = true;
            }
        }
        int bytesWritten = byteIndex - startByte;
        return bytesWritten;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2
    public void reset() {
        super.reset();
        this.headerPending = true;
        this.singleByteMode = true;
    }

    private byte[] lookupBytes(char ch) {
        // The table holds two bytes per char at index ch*2, so char 65 reads entries 130 and 131.
        // A zero first byte marks a single-byte mapping.
        byte first = this.table.charToBytes[ch * 2];
        byte second = this.table.charToBytes[(ch * 2) + 1];
        return first != 0 ? new byte[]{first, second} : new byte[]{second};
    }
}
