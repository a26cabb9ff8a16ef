/*
 * Collects and parses a URL's host. Characters other than '/', '\\', '?' and '#' are buffered by
 * the tokenizer until one of those or the end arrives. A Windows drive letter then goes to the
 * path state with an error. An empty buffer yields an empty Domain host, and other text is parsed
 * by HostParser. When a mode is set, parsing ends after the host; otherwise the path state
 * follows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.hostparsing.HostParser;
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class SchemeStartState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		HostParser hostParser;
		Result result;
		
		if (!cursor.isAtEnd() && !AsciiCharClass.isAnyOf(cursor.currentChar(), '/', '\\', '?', '#'))
		{
			parser.runTokenizer(cursor);
		}
		else
		{
			// Step back so the next state reads the terminator itself.
			cursor.movePrevious();
			
			if (parser.getMode() == null && StringUtils.isWindowsDriveLetter(parser.toText()))
			{
				String message = "Unexpected symbol during url parsing.";
				
				parser.appendText(message);
				// The buffer is not cleared, so the path state starts with the drive-letter text
				// already buffered, as with "C:".
				parser.setAction(pathState);
			}
			else if (parser.isEmpty())
			{
				parser.getTarget().host = new Domain();
				
				if (parser.getMode() != null)
					parser.markDone();
				else
					parser.setAction(urlPathState);
			}
			else
			{
				hostParser = new HostParser();
				result = hostParser.parseHost(parser.toText(), parser.getTarget().isSpecial());
				
				// A failed host parse resets the parser and stops handling this character.
				if (result.isFailure())
				{
					parser.reset();
					return;
				}
				else
					parser.getTarget().host = ((HostAddress) result.getValue()).equals("localhost") ? new Domain() : (HostAddress) result.getValue();
				
				if (parser.getMode() != null)
					parser.markDone();
				else
				{
					// The buffer is cleared only when continuing, so the path does not begin with
					// host text.
					parser.clearBuffer();
					parser.setAction(urlPathState);
				}
			}
		}
	}
}
