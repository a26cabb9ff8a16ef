/*
 * ImageException subtype with no fields of its own, so any ImageException handler also catches it.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class ImageSaveException
	extends ImageException
{
	public ImageSaveException(String message)
	{
		super(message);
	}
	
	public ImageSaveException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
