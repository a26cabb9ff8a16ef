/*
 * Holds a buffer passed in through BufferSink. Each processBuffer call replaces data with a fresh
 * array sized by Buffers.roundUp(count) and copies the first count bytes into it. getData returns
 * null until processBuffer has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BufferSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.Buffers;

public class ByteArrayBuffer implements BufferSink {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    @Override
    public final void processBuffer(byte[] bytes, int count) {
        data = new byte[Buffers.roundUp(count)];
        System.arraycopy(bytes, 0, getData(), 0, count);
    }
}
