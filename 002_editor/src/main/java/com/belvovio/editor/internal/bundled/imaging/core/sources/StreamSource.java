/*
 * Wraps a stream as a data source and records whether the stream should be disposed with the
 * source. Every constructor except the no-argument one ends in the (Stream, boolean) constructor.
 * The no-argument one points at a shared empty stream. The byte array, ByteBuffer and one-argument
 * forms never request disposal. getStreamContainer hands the current stream and that ownership
 * flag to consumers.
 */
package com.belvovio.editor.internal.bundled.imaging.core.sources;

import com.belvovio.editor.internal.c.a.i.Source;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.disposal.ObjectCleanable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.nio.ByteBuffer;

/**
 * Data source backed by a stream.
 */
public final class StreamSource extends Source {

	/**
	 * One instance is shared by every default-constructed source. getStreamContainer compares
	 * against it by identity, so this instance is never marked for disposal.
	 */
	private static final Stream emptyStream = new EmptyStream();

	private Stream stream;

	private final boolean disposeStream;

	/**
	 * Created only when a non-null stream is given with disposeStream true. It wraps the
	 * constructor's stream, and setStream does not update it.
	 */
	private ObjectCleanable cache;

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
		this(new com.belvovio.editor.internal.bundled.imaging.core.internal.buffers.ByteBufferStream(data));
	}

	public StreamSource() {
		this.stream = emptyStream;
		this.disposeStream = false;
	}

	public StreamSource(java.io.RandomAccessFile stream) {
		this(new com.belvovio.editor.internal.bundled.imaging.core.internal.files.RandomAccessFileStream(stream), false);
	}

	public StreamSource(java.io.RandomAccessFile stream, boolean disposeStream) {
		this(new com.belvovio.editor.internal.bundled.imaging.core.internal.files.RandomAccessFileStream(stream), disposeStream);
	}

	public StreamSource(Stream stream, boolean disposeStream) {
		this.stream = stream;
		this.disposeStream = disposeStream;

		if (stream != null) {
			if (disposeStream) {
				this.cache = new ObjectCleanable(stream);
			}
		}
	}

	@Deprecated
	public StreamSource(java.io.InputStream stream, boolean disposeStream) {
		this(Stream.fromJava(stream), disposeStream);
	}

    /**
     * Gets data stream.
     *
     * @return Data stream
     */
    public Stream getStream() {
		return stream;
	}

    /**
     * Sets data stream.
     *
     * @param value
     * Data stream
     */
    public void setStream(Stream value) {
        // The disposeStream flag is final, so a replacement stream inherits the ownership decision
        // made at construction.
        stream = value;
    }

    /**
     * Gets flag what indicates if the underlying stream
     * of this source instance should be disposed together with the instance disposing.
     *
     * @return True if the underlying stream should be disposed.
     */
    public boolean getDisposeStream() {
        return disposeStream;
    }

    @Override
	public StreamContainer getStreamContainer() {
        // The identity check protects the shared empty stream. If it is installed through
        // setStream on a source built with disposeStream true, the container still reports no
        // disposal. A source built with (s, true) reports true.
        return new StreamContainer(stream, stream != emptyStream && disposeStream);
	}
}
