/*
 * ImageException subtype with no added fields; both constructors only forward, so ImageException
 * handlers catch it too.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class GifImageException 
	extends ImageException
{
	public GifImageException(String message) 
	{
		super(message);
	}
	
	public GifImageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
