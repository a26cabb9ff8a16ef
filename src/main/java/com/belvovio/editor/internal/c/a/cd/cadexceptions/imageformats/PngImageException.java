/*
 * Unlike every other format exception here, extends System.Exception directly, so ImageException
 * handlers do not catch it.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

public class PngImageException
	extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
	public PngImageException(String message)
	{
		super(message);
	}
	
	public PngImageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
