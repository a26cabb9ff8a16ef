/*
 * An exception that carries only a message, built on the editor's Exception base.
 */
package com.belvovio.editor.internal.xml;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

public class XmlException2 extends Exception {
	public XmlException2(String message) {
		super(message);
	}
}
