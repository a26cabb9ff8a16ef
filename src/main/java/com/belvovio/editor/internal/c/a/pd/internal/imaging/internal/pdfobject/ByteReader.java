/*
 * Reads a byte array forward through one position cursor. peekUnsignedByte looks at the current
 * byte without moving, readByte and readChar each consume one byte, and readChars copies several
 * bytes without moving. Every read calls checkPosition first, so reading at the end throws
 * IndexOutOfRangeException rather than returning a sentinel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class ByteReader {
    private byte[] data;
    /**
     * Stored as a long but cast to int for every array access.
     */
    private long position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public long remaining() {
        return this.data.length - this.position;
    }

    public boolean hasRemaining() {
        return this.remaining() > 0;
    }

    public int peekUnsignedByte() {
        this.checkPosition();

        return data[(int)this.position] & 0xFF;
    }

    public byte readByte() {
        this.checkPosition();

        return data[(int)this.position++];
    }

    public char readChar() {
        this.checkPosition();

        return NumberConverter2.toChar(data[(int)this.position++]);
    }

    /**
     * Throws once the data is used up, even for a count of zero, because checkPosition runs before
     * the count check; with 3 bytes left, a count of 4 also throws.
     */
    public char[] readChars(int count) {
        this.checkPosition();

        if (count > this.remaining())
            throw new IndexOutOfRangeException(StringUtils.format("Can not take {0} bytes from source", count));

        char[] charArray = new char[count];
        int loopTo = (int)(this.position + count);
        int j = (int)this.position;
        for (int i = 0; j < loopTo; i++) {
            charArray[i] = (char)data[j];
            j++;
        }

        return charArray;
    }

    private void checkPosition() {
        if (!(this.position >= 0 && this.position < this.data.length))
            throw new IndexOutOfRangeException("Can not peek data. Out of bounds");
    }
}
