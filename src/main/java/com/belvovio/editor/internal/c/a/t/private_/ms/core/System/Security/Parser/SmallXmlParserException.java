package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Security.Parser;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Represents error in xml parsing.
 */
public class SmallXmlParserException extends SystemException
{
	private int line;
	private int column;

	/**
	 * Creates instance of the exception.
	 *
	 * @param message Error description.
	 * @param line    Line number in xml document.
	 * @param column  Position in line.
	 */
	public SmallXmlParserException(String message, int line, int column)
	{
		// Produces text like "Bad tag. At (3,7)" for message "Bad tag", line 3, column 7.
		super(StringFormatter.format("{0}. At ({1},{2})", new Object[]{message, Integer.valueOf(line), Integer.valueOf(column)}));

		// Position is also kept in fields, apart from the formatted message.
		this.line = line;
		this.column = column;
	}
}
