/*
 * A Fragment that links raw byte data, a ByteBuffer2 and an IntArray owner. All three are stored
 * by reference without checks, and the owner has only a setter here.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class ByteSegment extends Fragment {
    private IntArray owner;
    private byte[] data;
    private ByteBuffer2 buffer;

    public final void setOwner(IntArray value) {
        owner = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final ByteBuffer2 getBuffer() {
        return buffer;
    }

    public final void setBuffer(ByteBuffer2 value) {
        buffer = value;
    }
}
