package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 * Skips any further '/' or '\' before the authority of a special URL, reporting each one.
 */
public class SpecialAuthorityIgnoreSlashesState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (!AsciiCharClass.isEither(cursor.currentChar(), '/', '\\'))
		{
			// Steps back so the authority state reads this character again.
			parser.setAction(schemeNone);
			cursor.movePrevious();
		}
		else
		{
			String message = "Unexpected symbol during url parsing.";
			parser.appendText(message);
		}
	}
}
