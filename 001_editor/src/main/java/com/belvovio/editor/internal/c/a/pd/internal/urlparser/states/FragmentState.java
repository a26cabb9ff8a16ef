/*
 * Handles one character of a URL fragment. For -1 nothing happens. A NUL is reported and dropped.
 * Any other character is checked and reported if it is not valid, then encoded when it is
 * non-ASCII or a control code, and appended to the target's fragment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class FragmentState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		final UrlEncoder.CodePointFilter nonAsciiOrControlFilter;
		
		switch (cursor.currentChar())
		{
			case -1:
				break;
				
			// A NUL is the only character that is reported and also never appended.
			case 0x00:
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
				
				break;
			}
			default:
			{
				// These checks only record errors; the character is still appended below.
				if (!AsciiCharClass.isValidUrlChar(cursor.currentChar()) && cursor.currentChar() != '%')
				{
					String message = "Unexpected symbol during url parsing.";
					parser.appendText(message);
				}
				
				// A '%' whose next two characters fail allInClassFrom(16, false, 2) is reported
				// but still kept as a literal '%'.
				if (cursor.currentChar() == '%' && !cursor.allInClassFrom(16, false, 2))
				{
					String message = "Unexpected symbol during url parsing.";
					parser.appendText(message);
				}
				
				// The fragment string is rebuilt from the current value on every call, one
				// character at a time.
				ManagedStringBuilder fragment = new ManagedStringBuilder(parser.getTarget().fragment);
				nonAsciiOrControlFilter = new UrlEncoder.CodePointFilter()
				{
					@Override
					public boolean accepts(int codePoint)
					{
						return UrlEncoder.isNonAsciiOrControl(codePoint);
					}
				};
				String result = new UrlEncoder().encodeCodePoint(cursor.currentChar(), nonAsciiOrControlFilter);
				fragment.append(result);
				
				parser.getTarget().fragment = fragment.toString();
				break;
			}
		}
	}
}
