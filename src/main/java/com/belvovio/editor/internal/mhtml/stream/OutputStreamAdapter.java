/*
 * Presents a java.io.OutputStream as a write-only, forward-only Stream. write and flush pass to
 * the wrapped target, and their IOException becomes IOException2. read, seek, setPosition and
 * setLength throw NotSupportedException2.
 */
package com.belvovio.editor.internal.mhtml.stream;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.InAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OutAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream adapter to output stream.
 */
public class OutputStreamAdapter extends Stream
{
	private final OutputStream target;

	public OutputStreamAdapter(OutputStream target)
	{
		this.target = target;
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
	 * No byte count is kept, so length and the position below report 0 even after writes.
	 */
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

	@Override
	public void setPosition(long value)
	{
		throw new NotSupportedException2();
	}

	@Override
	public void flush()
	{
		// Flushes the target. A checked IOException is rethrown as IOException2 with the same
		// message and cause.
		try
		{
			this.target.flush();
		}
		catch (IOException e)
		{
            throw new IOException2(e.getMessage(), e);
		}
	}	
	
	@Override
	public int read(@InAttribute @OutAttribute byte[] buffer, int offset, int count)
	{
		throw new NotSupportedException2();
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new NotSupportedException2();
	}	

	@Override
	public void setLength(long value)
	{
		throw new NotSupportedException2();
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Hands the range straight to the target with no buffering here, converting a checked
		// IOException to IOException2 in the same way as flush.
		try
		{
			this.target.write(buffer, offset, count);
		}
		catch (IOException e)
		{
			throw new IOException2(e.getMessage(), e);
		}
	}
}
