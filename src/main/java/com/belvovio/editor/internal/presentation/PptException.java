package com.belvovio.editor.internal.presentation;

/**
 * Base of the errors raised while reading or changing a PowerPoint 97-2003 file.
 */
public class PptException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
	public PptException(String message)
	{
		super(message);
	}

	public PptException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
