/*
 * ImageException subtype with no fields of its own, so any ImageException handler also catches it.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class ImageLoadException
	extends ImageException
{
	public ImageLoadException(String message)
	{
		super(message);
	}
	
	public ImageLoadException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
