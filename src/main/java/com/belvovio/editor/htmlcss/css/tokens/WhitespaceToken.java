/*
 * Token for a run of whitespace that keeps only its source span, not the characters themselves.
 */
package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class WhitespaceToken implements CssToken
{
	private final TextSpan source;

	@Override
	public final TextSpan getOrigin()
	{
		return this.source;
	}

	@Override
	public final int getType()
	{
		return 19;
	}

	public final int getSourceLength()
	{
		return this.source.getLength();
	}

	@Override
	public String toString()
	{
		// Prints one space per source character, so a tab followed by a newline gives two spaces;
		// a null source throws here and in getSourceLength.
		return StringExtensions.newString(' ', this.source.getLength());
	}

	public WhitespaceToken(TextSpan source)
	{
		this.source = source;
	}
}
