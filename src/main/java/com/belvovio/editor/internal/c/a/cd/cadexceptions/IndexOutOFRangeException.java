/*
 * Extends System.Exception directly, not FrameworkException or ImageException, so handlers for
 * those two do not catch it; the constructors only forward.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class IndexOutOFRangeException
	extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
	public IndexOutOFRangeException(String message)
	{
		super(message);
	}
	
	public IndexOutOFRangeException(String message, Throwable cause)
	{
		super(message, cause);
	}	
}
