/*
 * Wraps one ByteBuffer2 as a Fragment, stored by reference, so appends made through either
 * reference share the same state.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class ByteBufferHolder extends Fragment {
    private ByteBuffer2 buffer;


    public final ByteBuffer2 getBuffer() {
        return buffer;
    }

    public final void setBuffer(ByteBuffer2 value) {
        buffer = value;
    }
}
