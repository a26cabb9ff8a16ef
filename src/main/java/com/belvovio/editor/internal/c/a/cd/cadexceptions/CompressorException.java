/*
 * Compressor failure type under FrameworkException that adds no state and only forwards message
 * and optional cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class CompressorException 
	extends FrameworkException
{
	public CompressorException(String message)
	{
		super(message);
	}
	
	public CompressorException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
