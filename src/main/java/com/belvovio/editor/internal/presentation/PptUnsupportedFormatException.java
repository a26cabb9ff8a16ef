package com.belvovio.editor.internal.presentation;

/**
 * Thrown when a PowerPoint 97-2003 file (or a file taken for one) cannot be read.
 */
public class PptUnsupportedFormatException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
	public PptUnsupportedFormatException(String message)
	{
		super(message);
	}

	public PptUnsupportedFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
