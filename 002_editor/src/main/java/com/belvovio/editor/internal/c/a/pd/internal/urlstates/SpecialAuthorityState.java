package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 * Special relative or authority state: a special URL whose scheme equals the base's. "//" starts
 * an authority; anything else is resolved against the base.
 */
public class SpecialAuthorityState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (cursor.currentChar() == '/' && cursor.peekIs('/'))
		{
			parser.setAction(specialAuthorityIgnoreSlashesState);
			cursor.moveNext();
		}
		else
		{
			String message = "Unexpected symbol during url parsing.";
			
			parser.appendText(message);
			// Steps back so the relative state reads the current character again.
			parser.setAction(fileSlashState);
			cursor.movePrevious();
		}
	}
}
