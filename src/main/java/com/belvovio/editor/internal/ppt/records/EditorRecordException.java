package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Exception in records parsing process.
/// </summary>
public class EditorRecordException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
	
	/// Default constructor for exception.
	public EditorRecordException()
	{
		// The base type is the slides-layer Exception, not java.lang.Exception.
		super();
	}
	
	/// Constructor with error message.
	/// <param name="message">The error message.</param>
	public EditorRecordException(String message)
	{
		super(message);
	}
}
