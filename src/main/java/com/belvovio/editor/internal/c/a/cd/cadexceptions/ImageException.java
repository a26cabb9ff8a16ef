/*
 * Common parent of the image, format and license exceptions in these packages; it holds no state
 * and only forwards message and cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class ImageException
	extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
	public ImageException(String message)
	{
		super(message);
	}
	
	public ImageException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
