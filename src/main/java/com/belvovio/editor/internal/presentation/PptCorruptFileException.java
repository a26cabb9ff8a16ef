package com.belvovio.editor.internal.presentation;

/**
 * Thrown when a record of a PowerPoint 97-2003 file is damaged and cannot be read.
 */
public class PptCorruptFileException extends PptReadException
{
	public PptCorruptFileException(String message)
	{
		super(message);
	}

	public PptCorruptFileException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
