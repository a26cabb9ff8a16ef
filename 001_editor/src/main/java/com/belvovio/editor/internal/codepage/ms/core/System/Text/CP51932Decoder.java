/*
 * Decodes C51932 bytes into chars. Bytes 0xA1 to 0xFE and 0x8E start a pair that is looked up in
 * b2c, and every other byte maps on its own. An unpaired lead byte at the end of a call is kept in
 * firstByte and is2bytes and pairs with the next call's first byte. Flush turns it into U+30FB and
 * resets.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;

class CP51932Decoder extends Decoder {

    byte firstByte;
    /**
     * Set when a lead byte is seen, and cleared when its trail arrives or on reset.
     */
    boolean is2bytes;
    private DbcsConvert convert;

    public CP51932Decoder() {
        super();
        this.is2bytes = false;
        this.convert = DbcsConvert.C51932;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return this.getCharCount(bytes, index, count, false);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }
        // Counting decodes into a scratch buffer, so it moves is2bytes and firstByte just as
        // getChars does.
        char[] buffer = new char[count];
        return this.getChars(bytes, index, count, buffer, 0, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return this.getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        int i = 0;
        int p = charIndex;

        while (byteCount-- > 0) {

            byte ch = bytes[byteIndex++];

            if (this.is2bytes) {

                chars[charIndex++] = this.getCharFrom2Byte(this.firstByte, ch);

                this.is2bytes = false;
            } else if ((((ch & 0xFF) > 0xA0) && ((ch & 0xFF) < 0xFF)) || ((ch & 0xFF) == 0x8E)) {
                // 0x8E is also a lead byte; 0xA0, 0xFF and 0x81 to 0x9F other than 0x8E map
                // singly.
                this.is2bytes = true;
                this.firstByte = ch;
            } else {
                chars[charIndex++] = this.getCharFromByte(ch);
            }
        }
        if (flush) {
            if (this.is2bytes) {
                // An unpaired lead byte becomes U+30FB, the same char used for unmapped single
                // bytes.
                chars[charIndex++] = (char) 0x30FB;
            }
            this.reset();
        }
        // Only chars written by this call are counted; p holds the starting charIndex.
        i = charIndex - p;
        return i;
    }

    @Override
    public void reset() {
        super.reset();
        this.is2bytes = false;
    }

    private char getCharFromByte(byte b) {
        // 0x00 to 0x80 map to the same code point, so 0x80 becomes U+0080. 0xA0 and 0xFF get fixed
        // code points, and the remaining bytes from 0x81 to 0x9F become U+30FB.
        if ((b & 0xFF) <= 0x80) {
            return (char) (b & 0xFF);
        } else if ((b & 0xFF) == 0xA0) {
            return (char) 0xF8F0;
        } else if ((b & 0xFF) == 0xFF) {
            return (char) 0xF8F3;
        }
        return (char) 0x30FB;
    }

    private char getCharFrom2Byte(byte hb, byte lb) {
        // Lead 0xB0 and trail 0xA1 read b2c at (0xB0 << 8) | 0xA1 = 0xB0A1, which is 45217.
        return (char) this.convert.b2c[((hb & 0xFF) << 8) | (lb & 0xFF)];
    }
}
