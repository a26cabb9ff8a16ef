/*
 * Consumes a run of whitespace from the parser's stream and returns it as one whitespace token.
 * Its text and offsets run from the index at entry to the last consumed character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;

public class TokenAfterSpacesParser extends ValueParser
{
	public Node2 parseTokenAfterSpaces(CssParser parser)
	{
		CharStream stream = parser.getCharStream();
		int startIndex = stream.getIndex();
		int line = stream.getLine();
		int column = stream.getColumn();

		for (; ; )
		{
			int ch = stream.peekNext();

			// The loop stops at end of input (-1) or at the first non-whitespace character,
			// without consuming it, so the next scanner starts there. If the very first peek stops
			// the loop, the substring spans no characters.
			if ((-1 == ch) || !AsciiCharClass.isWhitespace(ch))
			{
				return Token.whitespaceToken(stream.substring(startIndex, stream.getIndex()), line, column, startIndex, stream.getIndex());
			}

			stream.consume();
		}
	}

	/**
	 * Parses the specified element.
	 *
	 * @param parser
	 * 		The parser to extend.
	 * @return with the next node contained within the parser object.
	 */
	@Override
	public Object parse(CssParser parser)
	{
		return parseTokenAfterSpaces(parser);
	}
}
