/*
 * Carries a parse failure's source, node and message to an XmlErrorListener. getMessage returns
 * whatever was last set, empty by default.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlErrorInfo extends Exception {

	public XmlErrorInfo() {
	}

	private String source = StringHelper.Empty;
	public final void setSource(String value) { source = value; }

	private String node = StringHelper.Empty;
	public final void setNode(String value) { node = value; }

	private String message = StringHelper.Empty;
	@Override
	public final String getMessage() { return message; }
	public final void setMessage(String value) { message = value; }
}
