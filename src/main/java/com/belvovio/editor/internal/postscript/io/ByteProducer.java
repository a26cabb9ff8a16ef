package com.belvovio.editor.internal.postscript.io;

/**
 * A positioned source of bytes that can look ahead and step back.
 */
public interface ByteProducer {
    int getPosition();

    void setPosition(int value);

    int getLength();

    boolean hasMoreBytes();

    boolean hasBytes(int length);

    int getRemaining();

    int getReadableCount(int length);

    int peekByte();

    int read(byte[] buffer, int startIndex, int length);

    int readByte();

    boolean tryPeekString(int length, String[] value);

    int unreadByte();

    int unread(int bytes);
}
