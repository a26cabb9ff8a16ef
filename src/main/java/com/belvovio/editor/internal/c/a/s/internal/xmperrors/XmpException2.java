package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

/** Base exception for XMP errors. */
public class XmpException2 extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

	/**
	 * Base Constructor.
	 * @param message the message
	 */
	public XmpException2(String message)
	{
		super(message);
	}

	/** Base Constructor for derived exceptions.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public XmpException2(String message, Throwable cause)
	{
		// Accepts any Throwable as the cause, checked ones included, unlike
		// InvalidXmpStructureException.
		super(message, cause);
	}
}
