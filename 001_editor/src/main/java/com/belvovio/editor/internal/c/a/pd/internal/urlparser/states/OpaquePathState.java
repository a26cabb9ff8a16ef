/*
 * Handles one character of a URL whose path is opaque, kept as the single segment at index 0 of
 * the target's path segments. '?' and '#' start an empty query or fragment and switch state. Any
 * other character is checked for URL validity and for a proper '%' escape. It is then encoded if
 * non-ASCII or a control code and appended to that segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class OpaquePathState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		if (cursor.currentChar() == '?')
		{
			parser.getTarget().query = StringUtil.EMPTY;
			parser.setAction(queryState);
		}
		else if (cursor.currentChar() == '#')
		{
			parser.getTarget().fragment = StringUtil.EMPTY;
			parser.setAction(fragmentState);
		}
		else
		{
			// These checks only report; the character is still appended below.
			if (!cursor.isAtEnd() && (!AsciiCharClass.isValidUrlChar(cursor.currentChar()) && cursor.currentChar() != '%'))
			{
				String message = "Unexpected symbol during url parsing.";
				
				parser.appendText(message);
			}
			
			// A '%' whose next two characters fail allInClassFrom(16, false, 2) is reported yet
			// kept literally.
			if (cursor.currentChar() == '%' && (!cursor.allInClassFrom(16, false, 2)))
			{
				String message = "Unexpected symbol during url parsing.";
				
				parser.appendText(message);
			}
			
			// At end of input there is no character to append.
			if (!cursor.isAtEnd())
			{
				final UrlEncoder.CodePointFilter nonAsciiOrControlFilter = new UrlEncoder.CodePointFilter()
				{
					@Override
					public boolean accepts(int codePoint)
					{
						return UrlEncoder.isNonAsciiOrControl(codePoint);
					}
				};
				
				String result = new UrlEncoder().encodeCodePoint(cursor.currentChar(), nonAsciiOrControlFilter);
				// Segment 0 must already exist when this state runs, since characters are appended
				// to it directly.
				parser.getTarget().pathSegments.get_Item(0).append(result);
			}
		}
	}
}
