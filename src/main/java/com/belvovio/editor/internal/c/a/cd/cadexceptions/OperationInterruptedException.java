/*
 * FrameworkException subtype with no added state; its constructors only forward message and
 * optional cause.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class OperationInterruptedException
	extends FrameworkException 
{
	public OperationInterruptedException(String message)
	{
		super(message);
	}
	
	public OperationInterruptedException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
