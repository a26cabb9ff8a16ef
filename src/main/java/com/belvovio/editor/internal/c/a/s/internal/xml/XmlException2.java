package com.belvovio.editor.internal.c.a.s.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * 
 * Represents syntax errors in XML content.
 * 
 */
public class XmlException2 extends SystemException {
	private int line;
	private int column;

	/**
	 * 
	 * Initializes a new instance
	 * of the
	 * XmlException2
	 * class.
	 */
	public XmlException2(String message, int line, int column) {
		super(StringHelper.format("{0}. At ({1},{2})", new Object[] { message, line, column }));
		this.line = line;
		this.column = column;
	}

}
