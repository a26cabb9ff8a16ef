package com.belvovio.editor.internal.c.a.pd.internal.streams3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.ByteBufferStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io2.RandomAccessStream;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageSource;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Class that holds a stream and provides a {@link StreamContainer2} for it.
 */
public final class StreamHolder extends ImageSource {
    /**
     * One shared instance backs every empty holder. getStreamContainer therefore never lets a
     * container dispose it.
     */
    private static final Stream2 EMPTY_STREAM = new NullStream();

    private Stream2 stream;
    private StreamContainer2 container;
    private final boolean ownsStream;

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param stream   The stream.
     */
    public StreamHolder(Stream2 stream) {

        // By default the caller keeps ownership, and the container will not dispose the stream.
        this(stream, false);
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param stream   The stream.
     */
    @Deprecated
    public StreamHolder(InputStream stream) {

        this(Stream2.fromJava(stream));
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param byteArray
     *            The stream containing byte array.
     */
    public StreamHolder(byte[] byteArray) {

        this(new MemoryStream2(byteArray, true));
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param buffer
     *            The {@code ByteBuffer} containing bytes.
     */
    public StreamHolder(ByteBuffer buffer) {

        this(new ByteBufferStream(buffer));
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class with an empty stream.
     */
    public StreamHolder() {

        // This holder starts on the shared empty stream and does not own it, whatever later
        // happens to it.
        this.stream = EMPTY_STREAM;
        ownsStream = false;
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param accessFile   The random acess file.
     */
    public StreamHolder(RandomAccessFile accessFile) {

        // The holder does not own the wrapped file, so the caller must close it.
        this(new RandomAccessStream(accessFile), false);
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param accessFile   The random acess file.
     * @param ownsStream
     *            if set to {@code true} then disposing the stream container disposes the wrapped stream as well.
     */
    public StreamHolder(RandomAccessFile accessFile, boolean ownsStream) {

        this(new RandomAccessStream(accessFile), ownsStream);    
    }
    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     * 
     * @param stream
     *            The stream.
     * @param ownsStream
     *            if set to {@code true} then disposing the stream container disposes the wrapped stream as well.
     */
    public StreamHolder(Stream2 stream, boolean ownsStream) {

        this.stream =  stream;
        this.ownsStream = ownsStream;
    }

    /**
     * Initializes a new instance of the {@link StreamHolder} class.
     *
     * @param stream   The stream.
     * @param ownsStream
     *            if set to {@code true} then disposing the stream container disposes the wrapped stream as well.
     */
    @Deprecated
    public StreamHolder(InputStream stream, boolean ownsStream) {

        this(Stream2.fromJava(stream), ownsStream);
    }

    /**
     * Gets the stream.
     *
     * @return The stream.
     */
    public Stream2 getStream() {

        return this.stream;
    }

    /**
     * The previous stream is not disposed here. ownsStream is final, so it also applies to the
     * replacement.
     */
    public void setStream(Stream2 stream) {

        this.stream = stream;
    }

    public boolean isOwnsStream() {

        return this.ownsStream;
    }

    /**
     * Gets the {@link StreamContainer2} instance; the empty stream is never disposed by it.
     *
     * @return The stream container.
     */
    @Override
    public StreamContainer2 getStreamContainer() {

        // A new container is built on every call. Ownership passes on only for a stream other than
        // the shared empty one, so disposing the container leaves that shared instance usable.
        return new StreamContainer2(this.stream,  this.stream != EMPTY_STREAM && this.ownsStream);
    }
}
