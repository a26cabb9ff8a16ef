package com.belvovio.editor.internal.components.formats.project.private_.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

import java.io.OutputStream;

/**
 * Holds a caller's output stream; flush and close hand on to it, with its I/O errors rethrown as
 * the runtime IOException.
 */
public class StreamWrapper
{
	private final OutputStream outputStream;

	private StreamWrapper(OutputStream outputStream)
	{
		this.outputStream = outputStream;
	}

	/**
	 * A null stream gives null.
	 */
	public static StreamWrapper wrap(OutputStream stream)
	{
		return stream == null ? null : new StreamWrapper(stream);
	}

	public OutputStream getOutputStream()
	{
		return this.outputStream;
	}

	public void flush()
	{
		try
		{
			this.outputStream.flush();
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public void close()
	{
		try
		{
			this.outputStream.close();
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
