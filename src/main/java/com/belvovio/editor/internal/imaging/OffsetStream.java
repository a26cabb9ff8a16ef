/*
 * Wraps a stream and shifts its zero point to the position the wrapped stream had when the wrapper
 * was built. Position, length and beginning-relative seeks are translated by adding or subtracting
 * that origin, while reads and writes go straight to the wrapped stream. Every public instance
 * method except streamOf first checks that the wrapper is not disposed.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a stream with its zero position (origin) shifted to the position the wrapped stream had on creation.
 */
public class OffsetStream extends DisposableObject2 {
	private final Stream stream;
	private final boolean leaveOpen;
	/**
	 * Absolute position of the wrapped stream at construction. It never changes afterwards.
	 */
	private final long origin;


	public OffsetStream(Stream stream) {
		this(stream, false);
	}


	public OffsetStream(Stream stream, boolean leaveOpen) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}

		this.stream = stream;
		this.leaveOpen = leaveOpen;
		// For example, if the wrapped stream is at 100, a later setPosition(5) moves it to 105 and
		// getPosition reports 5.
		this.origin = this.stream.getPosition();
	}


	public long getPosition() {
		throwIfDisposed();
		return stream.getPosition() - origin;
	}


	public void setPosition(long value) {
		throwIfDisposed();
		stream.setPosition(value + origin);
	}


	public Stream getBaseStream() {
		throwIfDisposed();
		return stream;
	}


	public long getLength() {
		throwIfDisposed();
		return stream.getLength() - origin;
	}


	public void setLength(long value) {
		throwIfDisposed();
		stream.setLength(value + origin);
	}


	/**
	 * Reads the wrapped stream without the disposal check, and returns null when given null.
	 */
	public static Stream streamOf(OffsetStream offsetStream) {
		Stream stream = null;
		if (offsetStream != null) {
			stream = offsetStream.stream;
		}

		return stream;
	}


	public void write(byte[] buffer) {
		throwIfDisposed();
		if (buffer == null) {
			throw new ArgumentNullException("bytes");
		}

		stream.write(buffer, 0, buffer.length);
	}


	public void writeByte(byte value) {
		throwIfDisposed();
		stream.writeByte(value);
	}


	public int read(byte[] buffer) {
		throwIfDisposed();
		if (buffer == null) {
			throw new ArgumentNullException("bytes");
		}

		return stream.read(buffer, 0, buffer.length);
	}


	public byte[] readAll() {
		throwIfDisposed();
		// With an empty stream, start 0 is not below length 0, so readBytes throws instead of
		// returning an empty array.
		return readBytes(0, getLength());
	}


	public byte[] readBytes(long bytesStart, long bytesCount) {
		throwIfDisposed();

		if (bytesStart >= this.getLength() || bytesStart < 0) {
			throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
		}

		if (bytesCount > this.getLength()) {
			throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
		}

		// For example, with length 10, start 4 and count 8, the end at 12 passes 10 and this
		// throws.
		if (bytesCount + bytesStart > this.getLength() && bytesCount > 0) {
			throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
		}

		final int BUFFER_LENGTH = 4096;
		// A stream that cannot seek must already sit at bytesStart relative to the origin, or the
		// read is refused.
		if (stream.canSeek()) {
			this.setPosition(bytesStart);
		} else if (this.getPosition() != bytesStart) {
			throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
		}

		byte[] result = new byte[(int) bytesCount];
		int countToRead = 0;
		long offset = 0;
		byte[] buffer = new byte[BUFFER_LENGTH];
		// Reads in chunks of at most 4096 bytes. Any short read throws rather than retrying; for
		// example, 10000 bytes take reads of 4096, 4096 and 1808.
		while (bytesCount > 0) {
			countToRead = (int) MathHelper.min(buffer.length, bytesCount);
			if (stream.read(buffer, 0, countToRead) != countToRead) {
				throw new IllegalStateException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ", IntUtils.toStringInt(countToRead), " bytes."}));
			} else {
				System.arraycopy(buffer, 0, result, (int) (offset), countToRead);
				bytesCount -= countToRead;
				offset += countToRead;
			}
		}

		return result;
	}


	public int read(byte[] buffer, int offset, int count) {
		throwIfDisposed();
		return stream.read(buffer, offset, count);
	}


	public int readByte() {
		throwIfDisposed();
		return stream.readByte();
	}


	public long seek(long offset, int origin) {
		throwIfDisposed();
		// origin 0 seeks from the beginning, which is shifted by this stream's origin
		if (origin == 0) {
			// Only seeks from the beginning need the origin added. Current- and end-relative
			// offsets are passed unchanged, and the result is reported relative to the origin.
			stream.seek(offset + this.origin, origin);
		} else {
			stream.seek(offset, origin);
		}

		return this.getPosition();
	}

	public void seekToOrigin() {
		this.throwIfDisposed();
		// Seeks the wrapped stream to the absolute origin, which is relative position zero.
		stream.seek(this.origin, 0);
	}


	public void write(byte[] buffer, int offset, int count) {
		throwIfDisposed();
		stream.write(buffer, offset, count);
	}

	protected void afterDispose() {

	}

	protected void beforeDispose() {
	}

	@Override
	protected void releaseManaged() {
		try {
			// The finally block makes the base class release run even when disposing the stream
			// throws.
			disposeStream();
		} finally {
			super.releaseManaged();
		}

	}

	private void disposeStream() {
		if (leaveOpen) {
			beforeDispose();

			try {
				// afterDispose runs even if dispose throws, so the two hooks always bracket the
				// dispose call.
				stream.dispose();
			} finally {
				afterDispose();
			}
		}
	}
}
