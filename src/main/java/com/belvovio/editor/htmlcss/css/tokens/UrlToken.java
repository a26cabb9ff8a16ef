/*
 * Token for a url() value; the quoted flag only changes the type code, 7 when quoted and 6
 * otherwise.
 */
package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class UrlToken extends StringValueToken
{
	private final boolean quoted;

	@Override
	public int getType()
	{
		return (this.quoted ? 7 : 6);
	}

	@Override
	public String toString()
	{
		// Prints without quotes, even for a quoted token.
		return StringExtensions.concat(new String[]{"url(", super.getValue(), ")"});
	}

	public UrlToken(TextSpan source, boolean isQuoted, String value)
	{
		super(source, value);
		this.quoted = isQuoted;
	}
}
