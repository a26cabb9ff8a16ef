/*
 * Reads a URL body and returns either a URL token or a bad-URL token. After defaultState.scan, a
 * body starting with a quote character is handed to stringState, and any other body is collected
 * character by character, with escapes decoded by escapeState. On rejected input, skipToCloseParen
 * consumes through the closing paren so that scanning resumes after the URL.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssException;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class UrlValueParser extends ValueParser
{
	public Node2 parseUrl(CssParser parser)
	{
		CharStream stream = parser.getCharStream();
		int from = stream.getIndex();
		int line = stream.getLine();
		int column = stream.getColumn();
		// The token starts with empty text and its stop equal to its start. End of input right
		// after the scan therefore yields an empty URL token.
		Token.HashToken token = Token.urlToken(StringUtil.EMPTY, line, column, from, from);
		CssParser.defaultState.scan(parser);
		int ch = stream.peekNext();

		if (-1 == ch)
		{
			return token;
		}

		if (34 == ch || 39 == ch)
		{
			Node2 element = CssParser.stringState.parse(parser, stream.consume());
			// When stringState's result has type 3, the rest of the body is skipped and the whole
			// span becomes a bad-URL token.
			if (3 == element.getType())
			{
				skipToCloseParen(parser);

				return Token.badUrlToken(stream.substring(from, stream.getIndex()), line, column, from, stream.getIndex());
			}

			token.setText(element.getText());

			CssParser.defaultState.scan(parser);

			ch = stream.peekNext();

			// After the string, only the closing paren or end of input may follow the scan. For
			// example, url('a' b) becomes a bad URL.
			if (41 != ch && -1 != ch)
			{
				skipToCloseParen(parser);

				return Token.badUrlToken(stream.substring(from, stream.getIndex()), line, column, from, stream.getIndex());
			}

			stream.consume();
			token.setStopIndex(stream.getIndex());

			return token;
		}

		ManagedStringBuilder builder = new ManagedStringBuilder();
		for (; ; )
		{
			ch = stream.consume();

			if (-1 == ch || 41 == ch)
			{
				break;
			}

			// Whitespace is accepted only as trailing space before the paren or end of input. For
			// example, url(a b) records an error and yields a bad-URL token.
			if (AsciiCharClass.isWhitespace(ch))
			{
				CssParser.defaultState.scan(parser);

				ch = stream.peekNext();

				if (41 == ch || -1 == ch)
				{
					stream.consume();
					token.setText(builder.toString());
					token.setStopIndex(stream.getIndex());

					return token;
				}

				parser.getErrors().add(new CssException(
					StringUtil.format("Invalid character '{0}' at '{1},{2}.'", (char) stream.getColumn(), stream.getColumn(), stream.getLine())));

				skipToCloseParen(parser);

				return Token.badUrlToken(stream.substring(from, stream.getIndex()), line, column, from, stream.getIndex());
			}
			if (34 == ch || 39 == ch || 40 == ch || AsciiCharClass.isNonPrintable(ch))
			{
				parser.getErrors().add(new CssException(
					StringUtil.format("Invalid character '{0}' at '{1},{2}.'", (char) stream.getColumn(), stream.getColumn(), stream.getLine())));

				skipToCloseParen(parser);

				return Token.badUrlToken(stream.substring(from, stream.getIndex()), line, column, from, stream.getIndex());
			}

			// An escape character that does not form a valid escape with the character after it is
			// dropped rather than appended.
			if (92 == ch)
			{
				if (AsciiCharClass.isValidEscape(ch, stream.charAt(1)))
				{
					builder.append((char) CssParser.escapeState.scan(parser).intValue());
				}
			}
			else
			{
				builder.append((char) ch);
			}
		}

		// This point is reached on a consumed closing paren or at end of input, and the paren
		// itself never enters the text.
		token.setText(builder.toString());
		token.setStopIndex(stream.getIndex());

		return token;
	}

	/**
	 * Consumes the rest of a bad URL up to and including the closing parenthesis.
	 */
	private void skipToCloseParen(CssParser parser)
	{
		for (; ; )
		{
			int ch = parser.getCharStream().consume();

			if (-1 == ch || 41 == ch)
			{
				break;
			}

			// Escapes are consumed whole, so an escaped paren does not end the skip early.
			if (AsciiCharClass.isValidEscape(ch, parser.getCharStream().charAt(1)))
			{
				CssParser.escapeState.scan(parser);
			}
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
		return parseUrl(parser);
	}
}
