package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Takes an entry's data, keeps its CRC-32 and length, and deflates it (raw deflate, as zip
 * stores it) or passes it on unchanged (level -1: stored) to the output stream.
 */
final class CompressorStream
{
	private final InputStreamSource output;
	private final Deflater deflater;
	private final CRC32 crc = new CRC32();
	private final byte[] buffer = new byte[8192];
	private long totalIn;
	private boolean finished;

	CompressorStream(InputStreamSource output, int level, int strategy)
	{
		this.output = output;
		if (level < 0)
		{
			this.deflater = null;
		}
		else
		{
			this.deflater = new Deflater(Math.min(level, 9), true);
			this.deflater.setStrategy(strategy == 1 ? Deflater.FILTERED : (strategy == 2 ? Deflater.HUFFMAN_ONLY : Deflater.DEFAULT_STRATEGY));
		}
	}

	void writeByte(byte value) throws Exception
	{
		this.write(new byte[] { value }, 0, 1);
	}

	void write(byte[] bytes, int offset, int count) throws Exception
	{
		if (this.finished)
		{
			throw new IllegalStateException("The entry's data has been finished.");
		}
		this.crc.update(bytes, offset, count);
		this.totalIn += count;
		if (this.deflater == null)
		{
			this.output.write(bytes, offset, count);
			return;
		}
		this.deflater.setInput(bytes, offset, count);
		while (!this.deflater.needsInput())
		{
			this.drain();
		}
	}

	/**
	 * Writes what the deflater still holds and ends it.
	 */
	void finish() throws Exception
	{
		if (this.finished)
		{
			return;
		}
		this.finished = true;
		if (this.deflater != null)
		{
			this.deflater.finish();
			while (!this.deflater.finished())
			{
				this.drain();
			}
			this.deflater.end();
		}
	}

	long getCrc()
	{
		return this.crc.getValue();
	}

	long getTotalIn()
	{
		return this.totalIn;
	}

	private void drain() throws Exception
	{
		int n = this.deflater.deflate(this.buffer, 0, this.buffer.length);
		if (n > 0)
		{
			this.output.write(this.buffer, 0, n);
		}
	}
}
