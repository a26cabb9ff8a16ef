package com.belvovio.editor.internal.mail;

/**
 * <p>The exception that is thrown to indicate that an format error occured.</p>
 */
class FormatException2 extends AsposeException
{
	/**
	 * Creates an instance with a custom error message.
	 * @param message The message that describes the error.
	 */
	public FormatException2(String message)
	{
		super(message);

	}

}
