/*
 * Serves bytes from an in-memory array with a movable position. Subclasses can leave the array
 * null through the protected constructor and fill it later; until then the length is 0 and every
 * check reports no bytes.
 */
package com.belvovio.editor.internal.postscript.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides a byte source that keeps its data in an internal buffer.
 *
 */
public abstract class BufferedByteSource extends AbstractByteSource {
    /**
     * Subclasses that refill write this field and position directly, for example by replacing the
     * array and resetting position to 0.
     */
    protected byte[] buffer = null;
    protected int position = 0;

    public BufferedByteSource(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        buffer = bytes;
    }

    protected BufferedByteSource() {
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getLength() {
        return buffer == null ? 0 : buffer.length;
    }

    @Override
    public boolean tryPeekString(int length, String[] value) {
        // value is a one-element out array; it holds null whenever the result is false.
        value[0] = null;

        boolean hasBytes = hasBytes(length);
        if (hasBytes) {
            char[] chars = new char[length];

            for (int i = 0; i < length; i++) {
                // Each byte becomes the char with the same unsigned value from 0 to 255. position
                // is not moved, so this is a peek.
                chars[i] = (char) (buffer[position + i] & 0xFF);
            }

            value[0] = StringHelper.fromChars(chars);
        }

        return hasBytes;
    }

    @Override
    public int read(byte[] buffer, int startIndex, int length) {
        // Limited to the bytes left after position, so the result is 0 when nothing remains.
        int copyLength = getReadableCount(length);
        if (copyLength > 0) {
            ArrayHelper2.copy(this.buffer, position, buffer, startIndex, copyLength);
        }

        return copyLength;
    }

    @Override
    public int readByte() {
        // Masking returns 0 to 255, which keeps -1 free to mean no more bytes.
        return hasMoreBytes() ? buffer[position++] & 0xFF : -1;
    }

    @Override
    public int peekByte() {
        return hasMoreBytes() ? buffer[position] & 0xFF : -1;
    }
}
