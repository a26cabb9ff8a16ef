package com.belvovio.editor.internal.c.a.i.system.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Represents a Stream with no backing store.
 */
class NullStream extends Stream
{
	/**
	 * Initializes a new instance of the NullStream class
	 */
	public NullStream()
	{
	}

	@Override
	public boolean canRead()
	{
		return true;
	}

	/**
	 * Gets a value indicating whether the stream supports seeking.
	 *
	 * @return true in all cases.
	 */
	@Override
	public boolean canSeek()
	{
		return true;
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	@Override
	public long getLength()
	{
		return 0;
	}

	@Override
	public long getPosition()
	{
		return 0;
	}

	/**
	 * Always throws NotSupportedException, unlike seek, which accepts any offset and returns 0.
	 */
	@Override
	public void setPosition(long value)
	{
		{
			throw new NotSupportedException("The NullStream does not support setPosition operation.");
		}
	}

	@Override
	public void flush()
	{
	}

	/**
	 * Always reports end of stream: read returns 0 and leaves the buffer untouched, and readByte
	 * returns -1.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		return 0;
	}

	@Override
	public int readByte()
	{
		return -1;
	}

	@Override
	public long seek(long offset, int origin)
	{
		return 0;
	}

	@Override
	public void setLength(long value)
	{
	}

	/**
	 * Written bytes are discarded, so getLength and getPosition stay 0.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
	}

	@Override
	public void writeByte(byte value)
	{
	}

	public byte[] toBytes()
	{
		return new byte[0];
	}
}
