/*
 * Forwards every Stream operation to a wrapped stream while holding one private lock, so calls
 * made through this wrapper from several threads run one at a time. Each method takes the lock,
 * makes a single call on the wrapped stream and returns its result unchanged.
 */
package com.belvovio.editor.internal.c.a.i.system.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A stream wrapper that synchronizes all streams operations.
 */
class SynchronizedStream extends Stream
{
	private final Stream stream;
	/**
	 * This is a private object rather than the wrapped stream. Code that uses the wrapped stream
	 * directly is not serialized with this wrapper.
	 */
	private final Object lock;


	SynchronizedStream(Stream stream)
	{
		this.stream = stream;
		lock = new Object();
	}


	/**
	 * Even capability queries take the lock, so they never overlap another call made through this
	 * wrapper.
	 */
	@Override
	public boolean canRead()
	{
		synchronized (lock)
		{
			return stream.canRead();
		}
	}


	@Override
	public boolean canSeek()
	{
		synchronized (lock)
		{
			return stream.canSeek();
		}
	}


	@Override
	public boolean canWrite()
	{
		synchronized (lock)
		{
			return stream.canWrite();
		}
	}


	@Override
	public long getLength()
	{
		synchronized (lock)
		{
			return stream.getLength();
		}
	}


	@Override
	public long getPosition()
	{
		synchronized (lock)
		{
			return stream.getPosition();
		}
	}


	@Override
	public void setPosition(long value)
	{
		synchronized (lock)
		{
			stream.setPosition(value);
		}
	}


	@Override
	public void flush()
	{
		synchronized (lock)
		{
			stream.flush();
		}
	}


	/**
	 * The lock covers the whole read, so a write or seek through this wrapper cannot interleave
	 * with it.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		synchronized (lock)
		{
			return stream.read(buffer, offset, count);
		}
	}


	@Override
	public int readByte()
	{
		synchronized (lock)
		{
			return stream.readByte();
		}
	}


	/**
	 * Only single calls are serialized: a seek followed by a read takes the lock twice, so another
	 * thread may move the position in between.
	 */
	@Override
	public long seek(long offset, int origin)
	{
		synchronized (lock)
		{
			return stream.seek(offset, origin);
		}
	}


	@Override
	public void setLength(long value)
	{
		synchronized (lock)
		{
			stream.setLength(value);
		}
	}


	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		synchronized (lock)
		{
			stream.write(buffer, offset, count);
		}
	}


	@Override
	public void writeByte(byte value)
	{
		synchronized (lock)
		{
			stream.writeByte(value);
		}
	}
}
