package com.belvovio.editor.internal.c.a.pd.internal.imaging.sources;

import com.belvovio.editor.internal.c.a.i.Source;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.filestream.RandomAccessFileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Represents a stream source.
 */
public final class StreamSource extends Source {
	/**
	 * Placeholder stream used when no stream is given; it is never disposed.
	 * */
	private static final Stream nullStream = Stream.Null;

	/**
	 * The stream can be replaced through setStream, but disposeStream is fixed at construction and
	 * applies to whatever stream is current.
	 */
	private Stream stream;
	private final boolean disposeStream;

	/**
	 * Initializes a new instance of the {@link StreamSource} class.
	 *
	 * @param stream The stream.
	 */
	public StreamSource(Stream stream) {
		// Constructors that take only a stream never dispose it, so the caller keeps ownership.
		this(stream, false);
	}

	/**
	 * The Java stream is wrapped, and the wrapper is not disposed by this source.
	 */
	public StreamSource(InputStream stream) {
		this(Stream.fromJava(stream));
	}

	public StreamSource() {
		// Every instance built this way shares the single static placeholder stream.
		this.stream = StreamSource.nullStream;
		this.disposeStream = false;
	}

	public StreamSource(RandomAccessFile stream) {
		this(new RandomAccessFileStream(stream), false);
	}

	/**
	 * Initializes a new instance of the {@link StreamSource} class.
	 *
	 * @param stream        The stream.
	 * @param disposeStream if true - the stream will be disposed after use.
	 */
	public StreamSource(Stream stream, boolean disposeStream) {
		this.stream = stream;
		this.disposeStream = disposeStream;
	}

	public StreamSource(InputStream stream, boolean disposeStream) {
		this(Stream.fromJava(stream), disposeStream);
	}

	/**
	 * @return the stream
	 */
	public Stream getStream() {
		return stream;
	}

	/**
	 * @param value the stream to set
	 */
	public void setStream(Stream value) {
		this.stream = value;
	}

	/**
	 * @return true if the stream will be disposed after use.
	 */
	public boolean getDisposeStream() {
		return this.disposeStream;
	}

	@Override
	public StreamContainer getStreamContainer() {
		// Disposal is forced off for the shared placeholder, which is compared by reference.
		// Disposing it would affect every other StreamSource that uses it.
		return new StreamContainer(this.stream,
				this.stream == StreamSource.nullStream ? false : this.disposeStream);
	}
}
