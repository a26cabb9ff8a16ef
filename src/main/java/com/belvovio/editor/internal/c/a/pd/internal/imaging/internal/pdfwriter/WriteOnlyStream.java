/*
 * Base for the encoding streams. write passes bytes straight to the wrapped target, while reading,
 * seeking, resizing, setting the position and single-byte writes throw InvalidOperationException.
 * Subclasses override write to transform data before it reaches the target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io.streams.Stream2;

public class WriteOnlyStream extends Stream2
{

	WriteOnlyStream(Stream2 target)
	{
		this.target = target;
	}

	protected final Stream2 target;

	@Override
	public void flush()
	{
	}

	/**
	 * Does nothing, so closing this wrapper leaves the target open.
	 */
	@Override
	public void close()
	{
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new InvalidOperationException();
	}

	@Override
	public void setLength(long value)
	{
		throw new InvalidOperationException();
	}

	@Override
	public int readByte()
	{
		throw new InvalidOperationException();
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		throw new InvalidOperationException();
	}

	/**
	 * Throws unless a subclass overrides it, as CipherStream does.
	 */
	@Override
	public void writeByte(byte value)
	{
		throw new InvalidOperationException();
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		this.target.write(buffer, offset, count);
	}

	@Override
	public boolean canRead()
	{
		return false;
	}

	@Override
	public boolean canSeek()
	{
		return false;
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	/**
	 * Length and position come from the target, so they count the bytes after encoding.
	 */
	@Override
	public long getLength()
	{
		return this.target.getLength();
	}

	@Override
	public long getPosition()
	{
		return this.target.getPosition();
	}

	@Override
	public void setPosition(long value)
	{
		throw new InvalidOperationException();
	}
}
