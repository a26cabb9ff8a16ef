/*
 * Sits under ImageException, so image error handlers also catch it; it adds no state.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class LicenseException
	extends ImageException
{
	public LicenseException(String message)
	{
		super(message);
	}
	
	public LicenseException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
