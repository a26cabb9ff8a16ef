package com.belvovio.editor.internal.presentation;

/**
 * Thrown when a change asked of a PowerPoint 97-2003 document cannot be made.
 */
public class PptEditException extends PptException
{
	public PptEditException(String message)
	{
		super(message);
	}
}
