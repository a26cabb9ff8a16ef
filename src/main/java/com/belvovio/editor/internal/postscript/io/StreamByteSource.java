/*
 * Exposes a Stream as a byte source, reading and positioning directly on the stream. Peeks read
 * ahead and then seek back by the same number of bytes, leaving the position where it was.
 */
package com.belvovio.editor.internal.postscript.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides a byte source from a stream.
 *
 */
public class StreamByteSource extends AbstractByteSource {
    private final Stream stream;
    /**
     * Captured once at construction and cast to int; length checks use this value rather than
     * asking the stream again.
     */
    private final int length;

    public StreamByteSource(Stream stream) {
        this.stream = stream;
        this.length = (int) stream.getLength();
    }

    @Override
    public int getPosition() {
        return (int) stream.getPosition();
    }

    @Override
    public void setPosition(int value) {
        // Moves by the difference from the current position, and skips the seek when that
        // difference is zero.
        long offset = value - stream.getPosition();
        if (offset != 0L) {
            // Seek relative to the current position.
            stream.seek(offset, 1);
        }
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public boolean tryPeekString(int length, String[] value) {
        value[0] = null;

        // The base check compares only position and length. The method then reads length bytes and
        // unreads them, so the position is unchanged.
        boolean hasBytes = super.hasBytes(length);
        if (hasBytes) {
            char[] chars = new char[length];

            for (int i = 0; i < length; i++) {
                chars[i] = (char) stream.readByte();
            }

            unread(length);
            value[0] = StringHelper.fromChars(chars);
        }

        return hasBytes;
    }

    @Override
    public int read(byte[] buffer, int startIndex, int length) {
        int copyLength = getReadableCount(length);
        int readLength = copyLength;
        if (readLength > 0) {
            // The stream may return fewer bytes than the readable count, and that actual number is
            // what the caller gets.
            readLength = stream.read(buffer, startIndex, readLength);
        }

        return readLength;
    }

    @Override
    public int readByte() {
        return stream.readByte();
    }

    @Override
    public int peekByte() {
        int nextByte = stream.readByte();
        // Only a byte that was actually read is unread; a -1 at the end leaves the position alone.
        if (nextByte >= 0) {
            super.unreadByte();
        }

        return nextByte;
    }
}
