/*
 * Decodes bytes into chars with CodePageTable.codePage51932, one byte at a time. A lead byte is
 * kept across calls, so a pair split between two buffers still decodes. Bytes 161 to 254 and byte
 * 142 start a pair, and the following byte is looked up with the lead as one table index. Other
 * bytes map through decodeSingle. Counting runs the same decode into scratch space, and a flush or
 * reset drops any waiting lead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

class EucJpDecoder extends Decoder2 {
    private CodePageTable table = CodePageTable.codePage51932;
    /**
     * Lead byte held between calls; its value matters only while hasPendingLead is true.
     */
    byte pendingLead;
    boolean hasPendingLead = false;

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
    public int countChars(byte[] buf, int bufferIndex, int byteCount) {
        return countChars(buf, bufferIndex, byteCount, false);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
    public int countChars(byte[] buf, int bufferIndex, int byteCount, boolean flush) {
        if (buf == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (bufferIndex < 0 || bufferIndex > buf.length) {
            throw new ArgumentOutOfRangeException2("index");
        }
        if (byteCount < 0 || byteCount > buf.length - bufferIndex) {
            throw new ArgumentOutOfRangeException2("count");
        }
        // Counting decodes into a throwaway array, so it updates the pending lead exactly as
        // decodeBytes would.
        char[] chars = new char[byteCount];
        return decodeBytesFlush(buf, bufferIndex, byteCount, chars, 0, flush);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
    public int decodeBytes(byte[] buf, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decodeBytesFlush(buf, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
    public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
        int startIndex = charIndex;
        while (byteCount-- > 0) {
            byte b = bytes[byteIndex++];
            // A waiting lead takes this byte as its trail, whatever its value, even if the byte
            // could itself start a pair.
            if (this.hasPendingLead) {
                chars[charIndex++] = decodeDouble(this.pendingLead, b);
                this.hasPendingLead = false;
            } else if ((b & 255) > 160 && (b & 255) < 255) {
                // lead byte of a double-byte sequence
                this.hasPendingLead = true;
                this.pendingLead = b;
            } else if ((b & 255) == 142) {
                this.hasPendingLead = true;
                this.pendingLead = b;
            } else {
                chars[charIndex++] = decodeSingle(b);
            }
        }
        if (flush) {
            if (this.hasPendingLead) {
                // A lead with no trail at the end of a flushed call still yields one char, 12539.
                chars[charIndex++] = (char) 12539;
            }
            reset();
        }
        return charIndex - startIndex;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
    public void reset() {
        super.reset();
        this.hasPendingLead = false;
    }

    /**
     * Bytes 0 to 128 pass through as their own value, and 160 and 255 get fixed chars. The rest,
     * 129 to 159 except 142, become 12539.
     */
    private char decodeSingle(byte b) {
        if ((b & 255) <= 128) {
            return (char) (b & 255);
        }
        if ((b & 255) == 160) {
            return (char) 63728;
        }
        if ((b & 255) == 255) {
            return (char) 63731;
        }
        return (char) 12539;
    }

    private char decodeDouble(byte b1, byte b2) {
        // The index is the lead times 256 plus the trail, so lead 176 with trail 161 reads entry
        // 45217.
        return (char) this.table.bytesToChar[((b1 & 255) << 8) | (b2 & 255)];
    }
}
