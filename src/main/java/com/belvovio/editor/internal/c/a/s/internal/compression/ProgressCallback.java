package com.belvovio.editor.internal.c.a.s.internal.compression;

import java.util.zip.Deflater;

/**
 * The deflate state behind a DeflateStream: takes the stream's input (outputBuffer, readPos, available) through
 * readOutput, compresses it with java.util.zip.Deflater and keeps the result in pending, from which the stream's
 * flushPending moves it to outBuffer. With wrap the output is a zlib stream: a 2-byte header, then the raw deflate
 * data, then the Adler-32 of the input (kept by the stream's readOutput, since usesChecksum is then true).
 */
final class ProgressCallback
{
	private static final int Z_OK = 0;
	private static final int Z_STREAM_END = 1;
	private static final int Z_STREAM_ERROR = -2;

	private static final int Z_FILTERED = 1;
	private static final int Z_HUFFMAN_ONLY = 2;

	private static final int PENDING_SIZE = 16384;

	private byte[] pending;
	private int pendingStart;
	private int pendingCount;

	private DeflateStream stream;
	private Deflater deflater;
	private boolean wrap;
	private int level;
	private boolean headerWritten;
	private boolean trailerWritten;

	/**
	 * @param wrap true for a zlib stream (header and Adler-32 trailer), false for raw deflate data.
	 */
	void init(boolean wrap)
	{
		this.wrap = wrap;
	}

	boolean usesChecksum()
	{
		return this.wrap;
	}

	byte[] pending()
	{
		return this.pending;
	}

	int pendingStart()
	{
		return this.pendingStart;
	}

	void setPendingStart(int value)
	{
		this.pendingStart = value;
	}

	int pendingCount()
	{
		return this.pendingCount;
	}

	void setPendingCount(int value)
	{
		this.pendingCount = value;
	}

	int initialize(DeflateStream stream, int level)
	{
		if (level == -1)
		{
			level = 6;
		}
		if (level < 0 || level > 9)
		{
			return Z_STREAM_ERROR;
		}

		this.stream = stream;
		this.level = level;
		this.deflater = new Deflater(level, true);
		switch (stream.strategy)
		{
			case Z_FILTERED:
				this.deflater.setStrategy(Deflater.FILTERED);
				break;
			case Z_HUFFMAN_ONLY:
				this.deflater.setStrategy(Deflater.HUFFMAN_ONLY);
				break;
			default:
				break;
		}
		this.pending = new byte[PENDING_SIZE];
		this.pendingStart = 0;
		this.pendingCount = 0;
		this.headerWritten = false;
		this.trailerWritten = false;
		// Adler-32 starts at 1.
		stream.setChecksum(1L);
		return Z_OK;
	}

	/**
	 * Takes all of the stream's input and moves as much compressed data as outBuffer can hold. With flush the
	 * input ends here: the data is finished (and the zlib trailer written); Z_STREAM_END once all of it has been
	 * moved out, else Z_OK (call again with more room).
	 */
	int deflate(boolean flush)
	{
		if (this.deflater == null)
		{
			return Z_STREAM_ERROR;
		}

		if (this.wrap && !this.headerWritten)
		{
			writeHeader();
			this.headerWritten = true;
		}

		if (this.stream.available > 0)
		{
			// Copied, so that the caller may reuse its array once the input is taken.
			byte[] input = new byte[this.stream.available];
			int read = this.stream.readOutput(input, 0, input.length);
			this.deflater.setInput(input, 0, read);
		}
		if (flush && !this.deflater.finished())
		{
			this.deflater.finish();
		}

		this.stream.flushPending();
		while (this.stream.outRemaining > 0)
		{
			ensureRoom(PENDING_SIZE / 2);
			int produced = this.deflater.deflate(this.pending, this.pendingStart + this.pendingCount,
					this.pending.length - this.pendingStart - this.pendingCount, Deflater.NO_FLUSH);
			this.pendingCount += produced;

			if (produced == 0 && this.deflater.finished() && this.wrap && !this.trailerWritten)
			{
				writeTrailer();
				this.trailerWritten = true;
			}

			this.stream.flushPending();
			if (produced == 0)
			{
				break;
			}
		}

		if (flush && this.deflater.finished() && (!this.wrap || this.trailerWritten) && this.pendingCount == 0)
		{
			return Z_STREAM_END;
		}
		return Z_OK;
	}

	int finish()
	{
		if (this.deflater != null)
		{
			this.deflater.end();
			this.deflater = null;
		}
		this.pending = null;
		return Z_OK;
	}

	private void writeHeader()
	{
		// CMF: deflate with a 32 KiB window; FLG: the level class, then FCHECK so that CMF * 256 + FLG is a
		// multiple of 31.
		int cmf = 0x78;
		int levelFlags = this.level < 2 ? 0 : this.level < 6 ? 1 : this.level == 6 ? 2 : 3;
		int flg = levelFlags << 6;
		flg += 31 - ((cmf * 256 + flg) % 31);
		putByte(cmf);
		putByte(flg);
	}

	private void writeTrailer()
	{
		long adler = this.stream.getChecksum();
		putByte((int) (adler >>> 24));
		putByte((int) (adler >>> 16));
		putByte((int) (adler >>> 8));
		putByte((int) adler);
	}

	private void putByte(int value)
	{
		ensureRoom(1);
		this.pending[this.pendingStart + this.pendingCount] = (byte) value;
		this.pendingCount++;
	}

	/**
	 * Makes room for count more bytes after the pending ones: moves them to the front, and grows the buffer if
	 * that is not enough.
	 */
	private void ensureRoom(int count)
	{
		if (this.pendingStart + this.pendingCount + count <= this.pending.length)
		{
			return;
		}
		byte[] target = this.pendingCount + count <= this.pending.length
				? this.pending
				: new byte[Math.max(this.pending.length * 2, this.pendingCount + count)];
		System.arraycopy(this.pending, this.pendingStart, target, 0, this.pendingCount);
		this.pending = target;
		this.pendingStart = 0;
	}
}
