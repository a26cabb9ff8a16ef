/*
 * Parent of the compressor, interruption, stream-read and XMP exceptions here; it adds no fields
 * and passes message and optional cause straight to System.Exception.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class FrameworkException
	extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
	public FrameworkException(String message)
	{
		super(message);
	}
	
	public FrameworkException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
