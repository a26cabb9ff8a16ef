/*
 * ImageException subtype with no added fields; constructors only forward message and optional
 * cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class CadException 
	extends ImageException
{
	public CadException(String message)
	{
		super(message);
	}
	
	public CadException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
