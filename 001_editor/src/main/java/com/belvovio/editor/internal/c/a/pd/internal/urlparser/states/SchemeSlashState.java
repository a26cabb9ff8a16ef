/*
 * Expects two slashes after a scheme. When the current and next characters are both '/', the
 * second is consumed and specialAuthorityIgnoreSlashesState takes over. Otherwise an error is
 * recorded and the cursor steps back, so that state reads the current character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class SchemeSlashState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (cursor.currentChar() == '/' && cursor.peekIs('/'))
		{
			parser.setAction(specialAuthorityIgnoreSlashesState);
			// Moves onto the second '/', so after the loop advances, reading begins past both
			// slashes.
			cursor.moveNext();
		}
		else
		{
			String message = "Unexpected symbol during url parsing.";
			
			parser.appendText(message);
			parser.setAction(specialAuthorityIgnoreSlashesState);
			cursor.movePrevious();
		}
	}
}
