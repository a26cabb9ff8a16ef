/*
 * Parser error that keeps the line and column where it arose and also folds them into its message.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Security;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Parser exception.
 * 
 */
public class SmallXmlParserException extends SystemException {
	private int line;
	private int column;

	public SmallXmlParserException(String message, int line, int column) {
		// The pattern puts the message first, followed by ". At " and the line and column in
		// parentheses.
		super(StringFormatter.format("{0}. At ({1},{2})", new Object[]{message, line, column}));
		this.line = line;
		this.column = column;
	}

}
