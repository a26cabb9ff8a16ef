package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PptxException;

/**
 * Thrown when a presentation package cannot be read: malformed content, or a failure while reading
 * it (kept as the cause).
 */
public class PptxReadException extends PptxException
{
	public PptxReadException(String message)
	{
		super(message);
	}

	public PptxReadException(String message, RuntimeException cause)
	{
		super(message, cause);
	}
}
