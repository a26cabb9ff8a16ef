/*
 * Collects byte chunks into one fixed-size array. The constructor fixes the size, each appendChunk
 * copies its chunk right after the previous one, and the return value reports when the array is
 * exactly full.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;

public final class ByteBuffer2 {
    private final byte[] data;
    private int position;

    public ByteBuffer2(int size) {
        data = new byte[size];
        position = 0;
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Example with size 8: chunks of 3 and then 5 bytes return false and then true. Any later call
     * throws, and a 4-byte second chunk would throw before copying anything.
     */
    public final boolean appendChunk(byte[] chunk) {
        if (position >= data.length) {
            throw new InternalException("Buffer is filled yet.");
        }

        if (position + chunk.length > data.length) {
            throw new InternalException("Too much data.");
        }

        com.belvovio.editor.internal.dotnet.System2.BufferCopy.copyBytes(chunk, 0, data, position, chunk.length);
        position += chunk.length;
        return position == data.length;
    }
}
