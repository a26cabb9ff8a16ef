/*
 * CompressorException subtype with no state of its own, so handlers for CompressorException or
 * FrameworkException also catch it.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions.compressors;

import com.belvovio.editor.internal.c.a.cd.cadexceptions.CompressorException;

public class RleCompressorException
	extends CompressorException 
{
	public RleCompressorException(String message)
	{
		super(message);
	} 
	
	public RleCompressorException(String message, Throwable cause)
	{
		super(message, cause);
	} 
}
