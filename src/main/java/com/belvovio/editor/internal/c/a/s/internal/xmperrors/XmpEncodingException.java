/*
 * A message-only exception extending the shared Exception base directly, not XmpException2.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

public class XmpEncodingException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
	public XmpEncodingException(String message) {
		super(message);
	}
}
