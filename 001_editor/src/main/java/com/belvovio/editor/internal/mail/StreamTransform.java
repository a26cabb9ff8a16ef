/*
 * Base for transforms that read a source stream through a TransformingStream built around this
 * object and copy the result into a destination stream. Subclasses supply createStream and may
 * override onEvent, which receives every event passed to dispatch. The chunk size defaults to 4096
 * and the buffer size to 65536.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class StreamTransform implements EventDispatcher
{
    int chunkSize;
    boolean closed;
    int bufferSize;
    
    public StreamTransform() {
        this.chunkSize = 4096;
        this.closed = false;
        this.bufferSize = 65536;
    }
    
    public final void process(final Stream stream, final Stream stream2) {
        if (stream2 == null) {
            throw new ArgumentNullException("destinationStream");
        }
        StreamCopier.copyStream(new TransformingStream(stream, this), stream2);
        // The flush after the copy pushes any buffered output through to the destination.
        stream2.flush();
    }
    
    abstract CancelToken createStream(final Stream p0, final TransformingStream p1);
    
    @Override
    public final void dispatch(final int n, final Object o) {
        this.onEvent(n, o);
    }
    
    void onEvent(final int n, final Object o) {
    }
    
    final int getChunkSize() {
        return this.chunkSize;
    }
    
    final int getBufferSize() {
        return this.bufferSize;
    }
}
