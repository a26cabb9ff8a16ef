package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

/**
 Thrown when a compound document header cannot be read.
*/
public class CompoundDocumentHeaderException extends ApplicationException
{
	/**
	 Creates a new instance of the CompoundDocumentHeaderException class.
	*/
	CompoundDocumentHeaderException(String message)
	{
		super(message);
	}
	CompoundDocumentHeaderException()
	{
		super();
	}
}
