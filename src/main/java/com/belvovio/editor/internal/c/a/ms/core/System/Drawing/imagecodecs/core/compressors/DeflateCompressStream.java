/*
 * Write-only stream that deflates data into the wrapped stream. It uses a ZlibEncoder created on
 * the first non-empty write and an 8192-byte working buffer, also created lazily. Each write
 * pushes input through the encoder and forwards whatever compressed bytes come out. close runs
 * finish, which drains the encoder with the final flag and, when wantRfc1950Header is set, appends
 * a trailer built from a CRC32 of the raw input; close then ends the encoder and closes the inner
 * stream unless leaveOpen is set. Reading, seeking and getting or setting the position throw.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

public class DeflateCompressStream extends com.belvovio.editor.internal.c.a.ms.System.IO.Stream {
	protected com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream;
	private final boolean leaveOpen;
	private ZlibEncoder encoder;
	/**
	 * The CRC32 exists only when wantRfc1950Header is set; getCrc32 returns 0 otherwise.
	 */
	private CRC32 crc;
	protected int _bufferSize = 8192;
	protected byte[] _workingBuffer;
	private final int level;
	private final boolean wantRfc1950Header;

	private boolean _disposed;

	public DeflateCompressStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream, int level,
			boolean wantRfc1950Header, boolean leaveOpen) {
		this.stream = stream;
		this.leaveOpen = leaveOpen;
		this.level = level;
		this.wantRfc1950Header = wantRfc1950Header;
		if (this.wantRfc1950Header) {
			crc = new CRC32();
		}
	}

	@Override
	public boolean canRead() {
		return stream.canRead();
	}

	@Override
	public boolean canSeek() {
		return stream.canSeek();
	}

	@Override
	public boolean canWrite() {
		return stream.canWrite();
	}

	@Override
	public long getLength() {
		return stream.getLength();
	}

	@Override
	public long getPosition() {
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public void setPosition(long value) {
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	int getCrc32() {
		if (crc == null) {
			return 0;
		}
		return crc.getCrc32Result();
	}

	/**
	 * The encoder is created on first use with Strategy 0, the configured level and the header
	 * flag, and is reused after that.
	 */
	private ZlibEncoder getEncoder() {
		if (this.encoder == null) {
			encoder = new ZlibEncoder();
			encoder.Strategy = 0;
			encoder.initializeDeflate(level, wantRfc1950Header);
		}
		return encoder;
	}

	private byte[] getworkingBuffer() {
		if (_workingBuffer == null) {
			_workingBuffer = new byte[_bufferSize];
		}
		return _workingBuffer;
	}

	@Override
	public void close() {
		// stream is set to null at the end of the first close, so any later close returns at once.
		if (stream == null) {
			return;
		}
		try {
			finish();
		} finally {
			if (getEncoder() != null) {
				encoder.endDeflate();
			}

			if (!leaveOpen) {
				stream.close();
			}
			stream = null;
		}
	}

	@Override
	public void flush() {
		stream.flush();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public long seek(long offset, int origin) {
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public void setLength(long value) {
		stream.setLength(value);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		// The CRC is updated before the zero-count check, and a zero count adds nothing to it.
		if (crc != null) {
			crc.slurpBlock(buffer, offset, count);
		}
		if (count == 0) {
			return;
		}
		// The caller's array is handed to the encoder along with the offset and count.
		getEncoder().InputBuffer = buffer;
		encoder.NextIn = offset;
		encoder.AvailableBytesIn = count;
		// Repeat until the encoder has consumed all input and still has output space left, which
		// shows nothing more was waiting to be produced. Each pass writes only the bytes actually
		// produced: the buffer length minus the space left.
		do {
			encoder.OutputBuffer = getworkingBuffer();
			encoder.NextOut = 0;
			encoder.AvailableBytesOut = _workingBuffer.length;
			int rc = (encoder.deflate(false));
			// 0 and 1 are the success codes of deflate
			if (rc != 0 && rc != 1) {
				throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
						com.belvovio.editor.internal.c.a.ms.System.StringExtensions
								.format("CompressorException: deflating error."));
			}

			stream.write(_workingBuffer, 0, _workingBuffer.length
					- encoder.AvailableBytesOut);
		} while (!(encoder.AvailableBytesIn == 0 && encoder.AvailableBytesOut != 0));
	}

	@Override
	protected void dispose(boolean disposing) {
		// _disposed makes the call to close through dispose happen at most once.
		if (!_disposed) {
			if (disposing && stream != null) {
				close();
			}
			_disposed = true;
		}
	}

	private void finish() {
		// If no non-empty write ever created the encoder, finish writes nothing at all, including
		// no trailer.
		if (encoder == null) {
			return;
		}
		do {
			encoder.OutputBuffer = getworkingBuffer();
			encoder.NextOut = 0;
			encoder.AvailableBytesOut = _workingBuffer.length;
			int rc = (encoder.deflate(true));

			// 0 and 1 are the success codes of deflate
			if (rc != 1 && rc != 0) {
				throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
						com.belvovio.editor.internal.c.a.ms.System.StringExtensions
								.format("CompressorException: deflating error."));
			}
			// In finish, passes that produced no output skip the write.
			if (_workingBuffer.length - encoder.AvailableBytesOut > 0) {
				stream.write(_workingBuffer, 0, _workingBuffer.length
						- encoder.AvailableBytesOut);
			}
		} while (!(encoder.AvailableBytesIn == 0 && encoder.AvailableBytesOut != 0));

		flush();

		// Write the CRC32 and the total bytes written on the deflated stream
		if (wantRfc1950Header) {
			int x = crc.getCrc32Result();
			stream.write(com.belvovio.editor.internal.c.a.e.system.BitConverter.getBytesInt32(x), 0, 4);
			// The byte count is kept to its low 32 bits. Both values go out as four bytes each
			// through BitConverter.getBytesInt32.
			int n = (int) (crc.getTotalBytesRead() & 0xffffffffL);
			stream.write(com.belvovio.editor.internal.c.a.e.system.BitConverter.getBytesInt32(n), 0, 4);
		}
	}
}
