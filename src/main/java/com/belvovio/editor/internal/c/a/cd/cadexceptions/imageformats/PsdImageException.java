/*
 * ImageException subtype and parent of PsdImageResourceException; constructors only forward
 * message and cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class PsdImageException
	extends ImageException
{
	public PsdImageException(String message)
	{
		super(message);
	}
	
	public PsdImageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
