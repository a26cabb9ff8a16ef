/*
 * Forwards each stream operation to the inner stream it is given at construction and adds both
 * reads and writes into one running total. Seek, setPosition and setLength go straight through and
 * leave that total alone, so after a seek the total and the inner position can differ.
 */
package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * Passes everything on to an inner stream and counts the bytes written and read through it. On
 * a stream that cannot seek, the count stands as the position. Disposing it leaves the inner
 * stream open.
 */
class StreamWrapper extends InputStreamSource
{
	private final InputStreamSource innerStream;
	/**
	 * Sum of bytes read plus bytes written through this wrapper. It starts at 0 and only grows.
	 */
	private long count;

	StreamWrapper(InputStreamSource innerStream)
	{
		this.innerStream = innerStream;
	}

	InputStreamSource getInnerStream()
	{
		return this.innerStream;
	}

	long getCount()
	{
		return this.count;
	}

	@Override
	public boolean canRead() throws Exception
	{
		return this.innerStream.canRead();
	}

	@Override
	public boolean canSeek() throws Exception
	{
		return this.innerStream.canSeek();
	}

	@Override
	public boolean canWrite() throws Exception
	{
		return this.innerStream.canWrite();
	}

	@Override
	public long getLength() throws Exception
	{
		return this.innerStream.getLength();
	}

	@Override
	public long getPosition() throws Exception
	{
		// On a seekable inner stream this gives the inner position. Otherwise it gives the total,
		// so after writing 100 bytes and reading 20 it reports 120.
		return this.innerStream.canSeek() ? this.innerStream.getPosition() : this.count;
	}

	@Override
	public void setPosition(long value) throws Exception
	{
		this.innerStream.setPosition(value);
	}

	@Override
	public void flush() throws Exception
	{
		this.innerStream.flush();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws Exception
	{
		int n = this.innerStream.read(buffer, offset, count);
		// Results of 0 or less, such as an end-of-stream -1, leave the total unchanged instead of
		// lowering it.
		if (n > 0)
		{
			this.count += n;
		}
		return n;
	}

	@Override
	public long seek(long offset, int origin) throws Exception
	{
		return this.innerStream.seek(offset, origin);
	}

	@Override
	public void setLength(long value) throws Exception
	{
		this.innerStream.setLength(value);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws Exception
	{
		this.innerStream.write(buffer, offset, count);
		// The total is added only after the inner write returns, so a write that throws leaves it
		// unchanged.
		this.count += count;
	}
}
