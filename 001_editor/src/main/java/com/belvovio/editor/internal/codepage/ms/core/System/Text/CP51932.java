/*
 * Validates arguments and passes each one-shot request to a newly made CP51932Encoder or
 * CP51932Decoder with flush true. Each call therefore starts from fresh state and settles any
 * unpaired lead byte. The overloads that return arrays allocate a worst-case buffer from
 * getMaxByteCount or getMaxCharCount, encode or decode into it, and copy the written prefix into a
 * result of exact size.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoding;

public class CP51932 extends Encoding {

    public CP51932() {
        super(51932);
    }

    @Override
    public int getMaxByteCount(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // CP51932Encoder writes at most two bytes per char, so 5 chars give 12.
        return (count * 2) + 2;
    }

    @Override
    public int getMaxCharCount(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // One char per byte is enough even when flush adds a char for an unpaired lead byte,
        // because that lead byte produced no char of its own; the extra slot is spare.
        return count + 1;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count");
        }
        // Counting runs a full encode on a throwaway encoder, so it costs as much as encoding and
        // leaves no state behind.
        return getEncoder().getByteCount(chars, index, count, true);

    }

    @Override
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // For an empty array, getMaxByteCount(0) gives a 2-byte buffer, nothing is written, and an
        // empty array is returned.
        return this.getBytes(chars, 0, chars.length);
    }

    @Override
    public byte[] getBytes(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // Example: 3 chars get an 8-byte buffer; if they encode to 5 bytes, only those 5 are
        // copied out.
        byte[] buffer = new byte[this.getMaxByteCount(count)];
        int actLen = getBytes(chars, index, count, buffer, 0);

        byte[] result = new byte[actLen];

        System.arraycopy(buffer, 0, result, 0, actLen);
        return result;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // The encoder writes without checking space, so a bytes array too short from byteIndex on
        // fails with ArrayIndexOutOfBoundsException.
        return getEncoder().getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || index + count > bytes.length) {
            throw new ArgumentOutOfRangeException("count");
        }
        // With flush true, a trailing unpaired lead byte counts as one char.
        return getDecoder().getCharCount(bytes, index, count, true);
    }

    @Override
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // For an empty array, the buffer holds one char, nothing is decoded, and an empty array is
        // returned.
        return this.getChars(bytes, 0, bytes.length);
    }

    @Override
    public char[] getChars(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || bytes.length < index) {
            throw new ArgumentOutOfRangeException("byteIndex");
        }
        if (count < 0 || bytes.length < index + count) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // Example: 4 bytes forming two pairs get a 5-char buffer, and the 2 decoded chars are
        // copied out.
        char[] buffer = new char[this.getMaxCharCount(count)];
        int actLen = this.getChars(bytes, index, count, buffer, 0);

        char[] result = new char[actLen];

        System.arraycopy(buffer, 0, result, 0, actLen);
        return result;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // The decoder writes without checking space, so chars must have room from charIndex on.
        return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override
    public Encoder getEncoder() {
        return new CP51932Encoder();
    }

    @Override
    public Decoder getDecoder() {
        return new CP51932Decoder();
    }
}
