/*
 * Reads bytes one at a time from an array through a cursor that starts at zero. readByte and
 * readChar advance the cursor, while peekByte and readChars only look ahead from it. Every read
 * first checks the cursor against the array bounds and throws IndexOutOfRangeException when it
 * falls outside.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ByteReader {
    private byte[] data;
    private long position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public long getRemaining() {
        return data.length - position;
    }

    public boolean hasRemaining() {
        return getRemaining() > 0;
    }

    public int peekByte() {
        checkBounds();
        // The 0xff mask gives a value from 0 to 255, so a stored byte of -1 peeks as 255.
        return data[(int) position] & 0xff;
    }

    public byte readByte() {
        checkBounds();
        return data[(int) position++];
    }

    public char readChar() {
        checkBounds();
        return HexParser.toChar(Byte.valueOf(data[(int) position++]));
    }

    public char[] readChars(int count) {
        // Bounds are checked before count is looked at, so once no bytes remain even a count of
        // zero throws.
        checkBounds();
        if (count > getRemaining()) {
            throw new IndexOutOfRangeException(StringHelper.format("Can not take {0} bytes from source", new Object[]{count}));
        }

        char[] output = new char[count];
        for (int i = (int) position, w = 0; i < (position + count); i++, w++) {
            output[w] = (char) data[i];
        }
        return output;
    }

    private void checkBounds() {
        if (position < 0 || position >= data.length) {
            throw new IndexOutOfRangeException("Can not peek data. Out of bounds");
        }
    }
}
