/*
 * ImageException that may carry an int options error code; one constructor also builds the message
 * text from that code through EnumExtensions and TiffOptionsError.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.imageformats;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptionsError;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class TiffImageException
	extends ImageException 
{
	/**
	 * Stays 0 when built with the message-only or message-and-cause constructor.
	 */
	private int optionsError;
	
	public TiffImageException(String message)
	{
		super(message);
	}
	
	public TiffImageException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public TiffImageException(String message, int optionsError)
	{
		super(message);
		this.optionsError = optionsError;
	}
	
	/**
	 * Builds the message by converting optionsError through EnumExtensions against TiffOptionsError.
	 */
	public TiffImageException(int optionsError)
	{
		super(EnumExtensions.toString(TiffOptionsError.class, optionsError));
		// The raw code is kept as well, so getOptionsError returns it without parsing the message.
		this.optionsError = optionsError;
	}
	
	public int getOptionsError()
	{
		return this.optionsError;
	}
}
