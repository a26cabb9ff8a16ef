/*
 * ImageException subtype with no added fields; constructors only forward message and optional
 * cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class JpegException 
	extends ImageException
{
	public JpegException(String message)
	{
		super(message);
	}
	
	public JpegException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
