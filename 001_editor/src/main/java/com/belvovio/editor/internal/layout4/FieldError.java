/*
 * An error result of kind 7 whose string form is its message; undefinedBookmark("toc") gives
 * !Undefined Bookmark, TOC.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FieldError extends ResultValue
{
	private String message;

	FieldError(String message)
	{
		this.message = message;
	}

	static FieldError syntaxError()
	{
		return new FieldError("!Syntax Error");
	}

	static FieldError undefinedBookmark(String name)
	{
		// A null name throws from toUpperCase.
		return new FieldError(StringFormatter.format("!Undefined Bookmark, {0}", name.toUpperCase()));
	}

	@Override
	final String asString()
	{
		return this.message;
	}

	@Override
	final int getKind()
	{
		return 7;
	}
}
