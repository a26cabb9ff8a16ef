/*
 * An XmpException2 whose only constructor is private, so only this class can create one.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

public class XmpEmptyException extends XmpException2 {
	private XmpEmptyException(String message)
	{
		super(message);
	}
}
