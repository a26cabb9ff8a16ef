/*
 * Handles code page 51936 by checking arguments and sending each call to a new CP51936Encoder or
 * CP51936Decoder with flush true. No encoder or decoder state is kept between calls. The
 * array-returning overloads size a buffer with getMaxByteCount or getMaxCharCount, fill it through
 * the index-based overload, and copy out exactly the number of elements reported as written.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoding;

public class CP51936 extends Encoding {

    public CP51936() {
        super(51936);
    }

    @Override
    public int getMaxByteCount(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        // Bound of two bytes per char plus two, so 5 chars get a 12-byte buffer.
        return (count * 2) + 2;
    }

    @Override
    public int getMaxCharCount(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        // Bound of one char per byte plus one, so 4 bytes get a 5-char buffer.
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
        // Counting encodes through a throwaway encoder with flush true, so no state survives and
        // the cost matches a real encode.
        return getEncoder().getByteCount(chars, index, count, true);

    }

    @Override
    public byte[] getBytes(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // For an empty array, a 2-byte buffer is made and an empty result is returned when nothing
        // is written.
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
        // Example: 3 chars get an 8-byte buffer, and only the actLen bytes actually written are
        // copied out.
        byte[] buffer = new byte[this.getMaxByteCount(count)];
        int actLen = getBytes(chars, index, count, buffer, 0);

        byte[] result = new byte[actLen];

        System.arraycopy(buffer, 0, result, 0, actLen);
        return result;
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // A new encoder each time means a stream split across calls does not share state; flush
        // true ends each call's output.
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
        // Counting runs a full decode with flush true on a fresh decoder, so the result matches
        // what getChars would write.
        return getDecoder().getCharCount(bytes, index, count, true);
    }

    @Override
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        // For an empty array, the result has length zero after one spare char is allocated.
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

        // The count + 1 buffer is cut down to actLen, so the returned array holds only decoded
        // chars.
        char[] buffer = new char[this.getMaxCharCount(count)];
        int actLen = this.getChars(bytes, index, count, buffer, 0);

        char[] result = new char[actLen];

        System.arraycopy(buffer, 0, result, 0, actLen);
        return result;
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        // Flush true settles any trailing partial sequence inside this single call.
        return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override
    public Encoder getEncoder() {
        return new CP51936Encoder();
    }

    @Override
    public Decoder getDecoder() {
        return new CP51936Decoder();
    }
}
