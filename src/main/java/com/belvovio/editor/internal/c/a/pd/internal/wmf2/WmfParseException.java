package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * Thrown when a WMF record or header cannot be read.
 */
public class WmfParseException extends Exception
{
	public WmfParseException(String message)
	{
		super(message);
	}
}
