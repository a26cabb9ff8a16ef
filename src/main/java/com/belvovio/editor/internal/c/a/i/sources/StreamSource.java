/*
 * Source backed by a Stream built from a Stream, byte array, ByteBuffer, RandomAccessFile or Java
 * InputStream, each wrapped in a matching Stream adapter. Constructors default disposeStream to
 * false unless it is passed explicitly. getStreamContainer hands the current stream to a
 * StreamContainer with a flag saying whether it should be disposed. setStream can swap the stream
 * later, but disposeStream is fixed at construction.
 */
package com.belvovio.editor.internal.c.a.i.sources;

import com.belvovio.editor.internal.c.a.i.Source;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.bytebuffer.ByteBufferStream;
import com.belvovio.editor.internal.c.a.i.internal.filestream.RandomAccessFileStream;
import com.belvovio.editor.internal.c.a.i.internal.disposal.ObjectCleanable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class StreamSource extends Source {
    /**
     * One instance shared by every no-argument source, so it must never be marked for disposal.
     */
    private static final Stream EMPTY_STREAM = new EmptyStream();
    private final boolean disposeStream;
    private Stream stream;
    private ObjectCleanable reader;

    public StreamSource(Stream stream) {
        this(stream, false);
    }

    @Deprecated
    public StreamSource(java.io.InputStream stream) {
        this(Stream.fromJava(stream));
    }

    public StreamSource(byte[] data) {
        this(new MemoryStream(data, true));
    }

    public StreamSource(ByteBuffer data) {
        this(new ByteBufferStream(data));
    }

    public StreamSource() {
        stream = EMPTY_STREAM;
        disposeStream = false;
    }
    
    public StreamSource(RandomAccessFile file) {
        this(new RandomAccessFileStream(file), false);
    }
    
    public StreamSource(RandomAccessFile file, boolean disposeStream) {
        this(new RandomAccessFileStream(file), disposeStream);
    }
    
    public StreamSource(Stream stream, boolean disposeStream) {
        this.stream = stream;
        this.disposeStream = disposeStream;
    }

    @Deprecated
    public StreamSource(java.io.InputStream stream, boolean disposeStream) {
        this(Stream.fromJava(stream), disposeStream);
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    public boolean getDisposeStream() {
        return disposeStream;
    }

    @Override
    public StreamContainer getStreamContainer() {
        // The identity check against EMPTY_STREAM means a source whose stream is the shared empty
        // stream never asks for it to be disposed, even with disposeStream true.
        return new StreamContainer(stream, stream != EMPTY_STREAM && disposeStream);
    }
}
