/*
 * Reads a name from the parser's stream, then looks at the character after it to pick the token.
 * If the name is url and a paren follows, the paren is consumed and scanning passes to
 * atKeywordState. Any other name followed by a paren becomes a function token, and otherwise an
 * identifier token is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FunctionParser extends ValueParser
{
	public Node2 parseFunction(CssParser parser)
	{
		CharStream stream = parser.getCharStream();
		int from = stream.getIndex() + 1;
		int line = stream.getLine();
		int column = stream.getColumn();
		String identifier = CssParser.identState.scan(parser);

		// The length check limits the case-insensitive compare to three-character names. For
		// example, URL( takes the first branch, while url2( falls through and becomes a function
		// token.
		if (3 == identifier.length() && StringUtil.equalsIgnoreCase("url", identifier, (short)5) && 40 == stream.charAt(1))
		{
			// consume paren
			stream.consume();

			return CssParser.atKeywordState.scan(parser);
		}

		if (40 == stream.charAt(1))
		{
			// consume paren
			stream.consume();

			return Token.functionToken(identifier, line, column, from, stream.getIndex());
		}

		return Token.identToken(identifier, line, column, from, stream.getIndex());
	}

	/**
	 * Parses the specified element.
	 *
	 * @param parser The parser to extend.
	 * @return with the next node contained within the parser object.
	 */
	@Override
	public Object parse(CssParser parser)
	{
		return parseFunction(parser);
	}
}
