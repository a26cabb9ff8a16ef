/*
 * ImageException subtype whose constructors only forward message and optional cause, so
 * ImageException handlers also catch it.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class ImageCreateException
	extends ImageException
{
	public ImageCreateException(String message)
	{
		super(message);
	}
	
	public ImageCreateException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
