/*
 * Reads a stream through a reusable fixed-size buffer, either handing each chunk to a callback or
 * collecting everything into a memory stream, and copies one stream into another the same way. The
 * length argument is only the buffer size, cast to int, not a limit on how much is read.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Provides methods for reading data in chunks of memory. Operations with streams are not thread safe.
 */
public class StreamUtils {
	public static abstract class ChunkReader extends DelegateBase {
		public abstract boolean onChunk(byte[] buffer, int count);
	}

	public static final long DEFAULT_BUFFER_SIZE = (long) ((int) 4096);

	public static byte[] readAllBytes(SeekableStream stream) {
		return readAllBytes(stream, DEFAULT_BUFFER_SIZE);
	}

	public static byte[] readAllBytes(SeekableStream stream, final long length) {
		return readToMemoryStream(stream, length).toArray();
	}

	public static MemoryStream2 readToMemoryStream(SeekableStream stream) {
		return readToMemoryStream(stream, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * The one-element array lets the anonymous reader reach the result; every chunk is appended
	 * and reading never cancels.
	 */
	public static MemoryStream2 readToMemoryStream(SeekableStream source, final long recommendedLength) {
		final MemoryStream2[] result = new MemoryStream2[]{new MemoryStream2(0)};
		readChunks(source, new ChunkReader() {
			@Override
			public boolean onChunk(byte[] buffer, int readCount) {
				result[0].write(buffer, 0, readCount);
				return true;
			}
		}, recommendedLength);
		return result[0];
	}

	public static boolean readChunks(SeekableStream source, ChunkReader onReadCallback, final long length) {
		final byte[] buffer = new byte[(int) length];
		boolean cancel = false;

		while (true) {
			// The callback also receives the final read of 0 bytes before the loop ends, so
			// readers must accept an empty chunk.
			int read = source.read(buffer, 0, buffer.length);

			if (!onReadCallback.onChunk(buffer, read))
				cancel = true;

			if (cancel || read == 0)
				break;
		}

		// True means the stream was read to the end; false means the callback stopped it.
		return !cancel;
	}

	public static void copyStream(SeekableStream source, SeekableStream destination) {
		copyStream(source, destination, DEFAULT_BUFFER_SIZE);
	}

	public static void copyStream(SeekableStream source, SeekableStream destination, final long length) {
		byte[] buffer = new byte[(int) length];

		while (true) {
			int read = source.read(buffer, 0, buffer.length);

			if (read == 0)
				break;

			destination.write(buffer, 0, read);
		}
	}
}
