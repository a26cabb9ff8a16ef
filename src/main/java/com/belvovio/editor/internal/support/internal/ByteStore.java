package com.belvovio.editor.internal.support.internal;

import java.nio.Buffer;

/**
 * Contract for an indexed byte store with a fixed capacity, single-byte and four-byte writes,
 * several read variants and a java.nio Buffer view.
 */
interface ByteStore
{
    int capacity();
    byte readByte(int index);
    void writeByte(int index, byte value);
    byte peekByte(int index);
    byte getByteRaw(int index);
    byte getByteChecked(int index);
    void writeInt(int index, byte b0, byte b1, byte b2, byte b3);
    Buffer asBuffer();
}
