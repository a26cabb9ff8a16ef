/*
 * The no-argument constructor supplies a fixed default message; the other passes the caller's text
 * straight to SystemException.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class AmbiguousMatchException extends SystemException 
{

	public AmbiguousMatchException()
	{
		super("Ambiguous match found.");
	}

	public AmbiguousMatchException(String msg)
	{
		super(msg);
	}

}
