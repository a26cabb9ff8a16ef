package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 * Path or authority state, after "scheme:/" of a non-special URL: a second '/' starts the
 * authority, anything else is the path.
 */
public class SpecialAuthoritySlashesState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (cursor.currentChar() == '/')
		{
			parser.setAction(schemeNone);
		}
		else
		{
			// Steps back so pathState reads this character again.
			parser.setAction(pathState);
			cursor.movePrevious();
		}
	}
}
