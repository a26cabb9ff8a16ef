package com.belvovio.editor.internal.dotnet.System2;

/*
 Carries a message text.
 */
class ExceptionMessage extends MessageBase
{

	/**
	 * Leaves the inherited message at its default.
	 */
	public ExceptionMessage()
	{
	}

	/** Construct object and set the message
	 @param exceptionMessage
	 the message
	 */
	public ExceptionMessage(String exceptionMessage)
	{
		this.scheme = exceptionMessage;
	}

}
