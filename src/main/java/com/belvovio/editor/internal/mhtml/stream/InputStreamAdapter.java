/*
 * Presents a java.io.InputStream as a read-only, forward-only Stream. read passes straight to the
 * wrapped source. Seeking, setting position or length, flushing and writing all throw
 * NotSupportedException2.
 */
package com.belvovio.editor.internal.mhtml.stream;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.InAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OutAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream adapter to input stream.
 */
public class InputStreamAdapter extends Stream
{
	private final InputStream source;

	public InputStreamAdapter(InputStream source)
	{
		this.source = source;
	}

	@Override
	public boolean canRead()
	{
		return true;
	}

	@Override
	public boolean canSeek()
	{
		return false;
	}

	@Override
	public boolean canWrite()
	{
		return false;
	}	

	/**
	 * Length is not tracked, and neither is position below, so both report 0 however many bytes
	 * have been read.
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
		throw new NotSupportedException2();
	}	
	
	@Override
	public int read(@InAttribute @OutAttribute byte[] buffer, int offset, int count)
	{
		// Returns whatever the source returns, so fewer bytes than count can come back, and -1 at
		// end of stream passes through unchanged. An IOException is rethrown wrapped in an
		// unchecked RuntimeException.
		try
		{
			return this.source.read(buffer, offset, count);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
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
		throw new NotSupportedException2();
	}
}
