package com.belvovio.editor.internal.presentation;

/**
 * Thrown when the data of a PowerPoint 97-2003 file cannot be read.
 */
public class PptReadException extends PptException
{
	public PptReadException(String message)
	{
		super(message);
	}

	public PptReadException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
