package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

/**
 * This exception gets thrown if the XMP structure is not valid.
 */
public class InvalidXmpStructureException extends XmpException2
{

	/**
	 * Constructs an instance with a standard message that describes the
	 * XMP structure exception.
	 */
	public InvalidXmpStructureException() {
		// Every instance built this way carries the same fixed message.
		super("Invalid XMP structure");
	}

	/**
	 * Constructs an instance with a message string that describes the XMP
	 * structure exception.
	 */
	public InvalidXmpStructureException(String message)
	{
		super(message);
	}

	/**
	 * Constructs an instance with a message string and a cause.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public InvalidXmpStructureException(String message, RuntimeException cause)
	{
		// Only a RuntimeException can be the cause; checked exceptions must be wrapped first.
		super(message, cause);
	}
}
