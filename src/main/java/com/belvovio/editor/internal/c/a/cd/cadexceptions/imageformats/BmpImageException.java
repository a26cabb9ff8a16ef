/*
 * ImageException subtype with no added fields; both constructors only forward, so ImageException
 * handlers catch it too.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class BmpImageException 
	extends ImageException 
{
	public BmpImageException(String message) 
	{
		super(message);
	}
	
	public BmpImageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
