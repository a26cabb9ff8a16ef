/*
 * Reads bytes from a wrapped Stream at given positions and reports its length; on release it
 * closes the stream only if it owns it.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class StreamByteSource extends ByteSource {
    private final boolean ownsStream;
    private Stream        stream;

    public StreamByteSource(Stream source, boolean ownStream) {
        stream = source;
        ownsStream = ownStream;
    }

    @Override
    protected void onRelease() {
        if (ownsStream) stream.close();
        stream = null;

        super.onRelease();
    }

    @Override
    int readAt(long position, byte[] buf, int offset, int count) {
        // Each read seeks first, so reads need not come in order.
        stream.setPosition(position);

        return stream.read(buf, offset, count);
    }    

    @Override
    long getLength() {
        return stream.getLength();
    }
}
