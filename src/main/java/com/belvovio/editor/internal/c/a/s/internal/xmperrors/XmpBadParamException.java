/*
 * An XmpException2 that carries only a message.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

public class XmpBadParamException extends XmpException2 {
	public XmpBadParamException(String message)
	{
		super(message);
	}
}
