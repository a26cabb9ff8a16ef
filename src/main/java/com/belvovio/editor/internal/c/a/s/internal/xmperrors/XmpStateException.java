/*
 * A message-only exception extending the shared Exception base directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

public class XmpStateException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception
{
	public XmpStateException(String message)
	{
		super(message);
	}
}
