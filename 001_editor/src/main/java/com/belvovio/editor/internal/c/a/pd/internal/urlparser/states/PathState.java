/*
 * Builds a URL's path one character at a time. Ordinary characters are encoded with the path
 * encode set and appended to the parser's buffer. At a segment end the buffer becomes a segment,
 * or is dropped or shortens the path for dot segments, and the buffer is cleared. A segment ends
 * at end of input, at '/', at '\\' for special URLs, or at '?' or '#' when no mode is set. File
 * URLs then lose extra leading empty segments, and '?' or '#' switches to the query or fragment
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class PathState extends UrlParseState
{
	@Override
	public void handle(UrlParser parser, TextCursor cursor)
	{
		// '?' and '#' end a segment only when the parser has no mode set; otherwise they are
		// encoded into the path.
		if (cursor.isAtEnd() || cursor.currentChar() == '/' || (parser.getTarget().isSpecial() && cursor.currentChar() == '\\') || (parser.getMode() == null && AsciiCharClass.isEither(cursor.currentChar(), '?', '#')))
		{
			if (parser.getTarget().isSpecial() && cursor.currentChar() == '\\')
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
			}
			
			// A ".." segment shortens the path. If it ended at input end, '?' or '#', an empty
			// segment is also added: ".." at the end adds one, "../" does not.
			if (StringUtils.isDoubleDotPathSegment(parser.toText()))
			{
				parser.getTarget().shortenPath();
				
				if (cursor.currentChar() != '/' && (!(parser.getTarget().isSpecial() && cursor.currentChar() == '\\')))
					parser.getTarget().pathSegments.addItem(new ManagedStringBuilder());
			}
			else if (StringUtils.isSingleDotPathSegment(parser.toText()) && (cursor.currentChar() != '/' && (!(parser.getTarget().isSpecial() && cursor.currentChar() == '\\'))))
				parser.getTarget().pathSegments.addItem(new ManagedStringBuilder());
			else if (!StringUtils.isSingleDotPathSegment(parser.toText()))
			{
				// Applies only to the first segment of a file URL when that segment is a Windows
				// drive letter.
				if (parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.FILE) && parser.getTarget().pathSegments.size() == 0 && StringUtils.isWindowsDriveLetter(parser.toText()))
				{
					// A host whose type code is not 4 is reported and replaced with a new Domain.
					if (parser.getTarget().host != null && parser.getTarget().host.typeCode() != 4)
					{
						String message = "Unexpected symbol during url parsing.";
						parser.appendText(message);
						
						parser.getTarget().host = new Domain();
					}
					
					parser.insertChar(1, ':');
				}
				
				parser.getTarget().pathSegments.addItem(new ManagedStringBuilder(parser.toText()));
			}
			
			parser.clearBuffer();
			
			if (parser.getTarget().scheme.equalsScheme(DomConstants.SchemeNames.FILE) && (cursor.isAtEnd() || AsciiCharClass.isEither(cursor.currentChar(), '?', '#')))
			{
				// Leading empty segments are removed, each with an error, while more than one
				// segment remains. Segments "", "", "x" become "x", but a lone "" is kept.
				while (parser.getTarget().pathSegments.size() > 1 && StringUtil.isNullOrEmpty(parser.getTarget().pathSegments.get_Item(0).toString()))
				{
					String message = "Unexpected symbol during url parsing.";
					parser.appendText(message);
					parser.getTarget().pathSegments.removeAt(0);
				}
			}
			
			// Both checks run in turn, and at most one can match because the character is either
			// '?' or '#'.
			if (cursor.currentChar() == '?')
			{
				parser.getTarget().query = StringUtil.EMPTY;
				parser.setAction(queryState);
			}
			
			if (cursor.currentChar() == '#')
			{
				parser.getTarget().fragment = StringUtil.EMPTY;
				parser.setAction(fragmentState);
			}
		}
		else
		{
			// These checks only record errors; the character is still encoded and buffered.
			if (!AsciiCharClass.isValidUrlChar(cursor.currentChar()) && cursor.currentChar() != '%')
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
			}
			
			if (cursor.currentChar() == '%' && !cursor.allInClassFrom(16, false, 2))
			{
				String message = "Unexpected symbol during url parsing.";
				parser.appendText(message);
			}
			
			final UrlEncoder.CodePointFilter pathEncodeFilter = new UrlEncoder.CodePointFilter()
			{
				@Override
				public boolean accepts(int codePoint)
				{
					return UrlEncoder.isPathEncodeSet(codePoint);
				}
			};
			
			String result = new UrlEncoder().encodeCodePoint(cursor.currentChar(), pathEncodeFilter);
			// The text goes to the parser's buffer, not to a segment; the segment is created at
			// the next terminator.
			parser.append(result);
		}
	}
}
