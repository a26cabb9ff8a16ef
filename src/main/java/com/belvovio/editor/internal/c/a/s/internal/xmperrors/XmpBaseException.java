package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

/**
 * Not a subclass of XmpException2: catching one type does not catch the other.
 */
public class XmpBaseException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
	/** Base Constructor. */
	public XmpBaseException(String message)
	{
		super(message);
	}

	/** Constructor.
	 * @param message the message
	 * @param cause the cause*/
	public XmpBaseException(String message, RuntimeException cause)
	{
		super(message, cause);
	}
}
