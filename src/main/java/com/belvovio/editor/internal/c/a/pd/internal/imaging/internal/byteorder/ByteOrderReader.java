package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.byteorder;

/**
 * Reads the primitive values of a stream in one byte order; LittleEndianReader and
 * BigEndianReader are the two orders.
 */
public interface ByteOrderReader
{
    boolean isLittleEndian();

    byte readByte();

    int readUInt16();

    int readInt32();

    /** Decodes a 2-byte (length 2) or 4-byte value from the buffer in this reader's byte order. */
    int decodeInt(byte[] bytes, int length);

    String readString(int length);

    /** Reads length bytes as 16-bit words, in this reader's byte order. */
    byte[] readBytes(int length);
}
