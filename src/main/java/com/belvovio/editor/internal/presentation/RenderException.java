package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

class RenderException extends Exception
{
	/** 
	 <summary>
	 Initializes a new instance of the <see cref="RenderException"/> class.
	 </summary>
	 <param name="message">The message for the exception.</param>
	 
	*/
	public RenderException(String message)
	{
		// Only a message is kept; no inner exception is passed on.
		super(message);
	}
}
