/*
 * An XmpBaseException that carries only a message.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

public class XmpSchemaException extends XmpBaseException
{
	public XmpSchemaException(String message)
	{
		super(message);
	}
}
