package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 * Scheme start state, where a parse without a state override begins. A letter starts the scheme;
 * anything else is read again as a URL without a scheme.
 */
public class FileStartState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (AsciiCharClass.isAsciiLetter(cursor.currentChar()))
		{
			parser.runTokenizer(cursor, true);
			parser.setAction(fileState);
		}
		else if (parser.getMode() == null)
		{
			// Steps back so the no scheme state reads this character again.
			parser.setAction(relativeStartState);
			cursor.movePrevious();
		}
		else
		{
			// Under a state override a scheme must start with a letter.
			parser.reset();
		}
	}
}
