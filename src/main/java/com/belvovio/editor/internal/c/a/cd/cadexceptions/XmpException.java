/*
 * FrameworkException subtype for XMP errors; the no-argument constructor uses the shared
 * invalidStructure text as its message.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class XmpException extends FrameworkException 
{
	public static final String invalidStructure = "Invalid XMP structure";
	
	public XmpException()
	{
		super(invalidStructure);
	}
	
	public XmpException(String message)
	{
		super(message);
	}
	
	public XmpException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
