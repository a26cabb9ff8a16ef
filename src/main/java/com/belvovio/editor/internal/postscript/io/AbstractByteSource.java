/*
 * Builds the availability, counting and unread helpers of a byte source from position, setPosition
 * and length. Subclasses supply those, along with the actual reads.
 */
package com.belvovio.editor.internal.postscript.io;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public abstract class AbstractByteSource implements ByteProducer {
    @Override
    public abstract int getPosition();

    @Override
    public abstract void setPosition(int value);

    @Override
    public abstract int getLength();

    @Override
    public boolean hasMoreBytes() {
        return hasBytes(1);
    }

    @Override
    public boolean hasBytes(int length) {
        int unread = getLength();
        // At position 7 of 10, hasBytes(3) checks 7+2<10 and is true, while hasBytes(4) checks
        // 10<10 and is false. A length of 0 or less acts like 1, and an empty source is always
        // false.
        return unread > 0 && getPosition() + MathUtils.max(0, length - 1) < unread;
    }

    @Override
    public int getRemaining() {
        return getReadableCount(0);
    }

    @Override
    public int getReadableCount(int length) {
        int size = getLength() - getPosition();
        // A length of 0 or less means all remaining bytes; otherwise it is a cap. With 10 bytes at
        // position 7, getReadableCount(5) gives 3.
        return length > 0 ? MathUtils.min(length, size) : size;
    }

    @Override
    public abstract int peekByte();

    @Override
    public abstract int read(byte[] buffer, int startIndex, int length);

    @Override
    public abstract int readByte();

    @Override
    public abstract boolean tryPeekString(int length, String[] value);

    @Override
    public final int unreadByte() {
        return unread(1);
    }

    @Override
    public final int unread(int bytes) {
        // Negative counts are treated as 0, and the new position is not clamped below zero.
        int newPosition = getPosition() - MathUtils.max(0, bytes);
        setPosition(newPosition);
        return newPosition;
    }
}
