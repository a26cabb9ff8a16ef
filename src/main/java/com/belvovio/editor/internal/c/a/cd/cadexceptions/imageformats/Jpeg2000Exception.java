/*
 * ImageException subtype with no added fields; constructors only forward message and optional
 * cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;

public class Jpeg2000Exception 
	extends ImageException
{
	public Jpeg2000Exception(String message)
	{
		super(message);
	}
	
	public Jpeg2000Exception(String message, Throwable cause)
	{
		super(message, cause);
	}
}
