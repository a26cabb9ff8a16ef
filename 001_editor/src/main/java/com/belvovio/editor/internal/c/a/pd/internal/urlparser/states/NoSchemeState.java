/*
 * Handles the character after a file-style start. A second '/' or '\\' moves to the scheme-start
 * state, which reads host text. Any other character begins the path. With a file-scheme base, the
 * target first takes either the base's first segment, if it is a normalized Windows drive letter,
 * or else the base's host. The path state then re-reads the character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class NoSchemeState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (AsciiCharClass.isEither(cursor.currentChar(), '/', '\\'))
		{
			// A backslash counts as a slash but is reported.
			if (cursor.currentChar() == '\\')
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
			}
			
			parser.setAction(schemeStartState);
		}
		else
		{
			// Without a base, or with a base of another scheme, nothing is inherited.
			if (parser.getBase() == null || (!parser.getBase().scheme.equalsScheme(DomConstants.SchemeNames.FILE)))
			{
				parser.setAction(pathState);
				cursor.movePrevious();
			}
			else
			{
				// With a base path starting "C:", the target path starts with that segment and no
				// host is copied.
				if (StringUtils.isNormalizedWindowsDriveLetter(parser.getBase().pathSegments.get_Item(0).toString()))
					parser.getTarget().pathSegments.addItem(parser.getBase().pathSegments.get_Item(0));
				else
					parser.getTarget().host = parser.getBase().host;
				
				parser.setAction(pathState);
				cursor.movePrevious();
			}
		}
	}
}
