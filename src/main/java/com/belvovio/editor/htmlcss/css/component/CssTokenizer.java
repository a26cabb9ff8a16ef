package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.AtKeywordToken;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.FixedMultiCharToken;
import com.belvovio.editor.htmlcss.css.tokens.FixedSingleCharToken;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CssTokenizer
{
	/**
	 * Throws NullPointerException for a null cursor. If the loop collects no token, the
	 * TokenStream constructor throws ArgumentException.
	 */
	public static TokenStream tokenize(StringCursor inputSource)
	{
		if (inputSource == null)
		{
			throw new NullPointerException("inputSource");
		}

		List<CssToken> tokens = new List<CssToken>();
		do
		{
			char c = inputSource.readChar();
			// startIndex is read right after c, so spans built from it begin at c. Branches that
			// take getCurrentPosition() before moving the cursor get the same start.
			int startIndex = inputSource.getCurrentPosition();
			if (CharClasses.isWhitespace(c))
			{
				// Rewind so readWhitespace peeks c itself; passing true cannot throw here because
				// c was just checked to be whitespace.
				inputSource.rewind(1);
				tokens.addItem(CssTokenReaders.readWhitespace(inputSource, true));
			}
			else if (CharClasses.isQuote(c))
			{
				inputSource.rewind(1);
				tokens.addItem(CssTokenReaders.readString(inputSource));
			}
			else if (c == '#')
			{
				// A hash token needs a name character or a valid escape after '#'; a lone '#'
				// becomes a delimiter.
				if (CharClasses.isNameChar(inputSource.peek(1)) || CssRules.isValidEscape(inputSource.peek(1), inputSource.peek(2)))
				{
					tokens.addItem(CssTokenReaders.readHash(inputSource));
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '$')
			{
				if (inputSource.peekChar() == '=')
				{
					// The two-character span is taken from the '$' before readChar consumes the
					// '='.
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), inputSource.getCurrentPosition(), 2), 16);
					inputSource.readChar();
					tokens.addItem(multiCharToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '(')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), inputSource.getCurrentPosition(), 1), 27));
			}
			else if (c == ')')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), inputSource.getCurrentPosition(), 1), 28));
			}
			else if (c == '*')
			{
				if (inputSource.peekChar() == '=')
				{
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), inputSource.getCurrentPosition(), 2), 17);
					inputSource.readChar();
					tokens.addItem(multiCharToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '+' || c == '.')
			{
				// '+' or '.' starts a number only when the following characters fit, as in +5 or
				// .5; on its own each is a delimiter.
				if (CssRules.startsNumber(c, inputSource.peek(1), inputSource.peek(2)))
				{
					inputSource.rewind(1);
					tokens.addItem(CssTokenReaders.readNumeric(inputSource));
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == ',')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), inputSource.getCurrentPosition(), 1), 24));
			}
			else if (c == '-')
			{
				// '-' is tried in this order: a number as in -5, an identifier as in -moz-x, the
				// three-character '-->' token, and then a delimiter.
				if (CssRules.startsNumber(c, inputSource.peek(1), inputSource.peek(2)))
				{
					inputSource.rewind(1);
					tokens.addItem(CssTokenReaders.readNumeric(inputSource));
				}
				else if (CssRules.startsIdentifier(c, inputSource.peek(1), inputSource.peek(2)))
				{
					inputSource.rewind(1);
					tokens.addItem(CssTokenReaders.readIdentOrFunction(inputSource));
				}
				else if (inputSource.peek(1) == '-' && inputSource.peek(2) == '>')
				{
					// Move over '->' so the next readChar starts after the '>'.
					inputSource.advance(2);
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 3), 21);
					tokens.addItem(multiCharToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '/')
			{
				if (inputSource.peekChar() == '*')
				{
					inputSource.advance(1);
					inputSource.seekTo("*/", true);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == ':')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 22));
			}
			else if (c == ';')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 23));
			}
			else if (c == '<')
			{
				// '<!--' becomes one four-character token; any other '<' is a delimiter.
				if (inputSource.peek(1) == '!' && inputSource.peek(2) == '-' && inputSource.peek(3) == '-')
				{
					inputSource.advance(3);
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 4), 20);
					tokens.addItem(multiCharToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '@')
			{
				// An at-keyword such as @media needs an identifier start after '@', and its span
				// includes the '@'.
				if (CssRules.startsIdentifier(inputSource.peek(1), inputSource.peek(2), inputSource.peek(3)))
				{
					String identifier = CssTokenReader.readIdentifier(inputSource);
					AtKeywordToken atKeywordToken = new AtKeywordToken(TextSpan.fromRange(inputSource.getSource(), startIndex, inputSource.getCurrentPosition()), identifier);
					tokens.addItem(atKeywordToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '[')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 25));
			}
			else if (c == ']')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 26));
			}
			else if (c == '\\')
			{
				// A backslash that begins a valid escape starts an identifier, so the cursor is
				// rewound and the identifier read; otherwise the backslash is a delimiter.
				if (CssRules.isValidEscape(c, inputSource.peek(1)))
				{
					inputSource.rewind(1);
					tokens.addItem(CssTokenReaders.readIdentOrFunction(inputSource));
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '^')
			{
				if (inputSource.peekChar() == '=')
				{
					inputSource.advance(1);
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 2), 15);
					tokens.addItem(multiCharToken);
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '{')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 29));
			}
			else if (c == '}')
			{
				tokens.addItem(new FixedSingleCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 1), 30));
			}
			else if (CharClasses.isDecimalDigit(c))
			{
				inputSource.rewind(1);
				tokens.addItem(CssTokenReaders.readNumeric(inputSource));
			}
			else if (c == 'u' || c == 'U')
			{
				// u or U followed by '+' and a hex digit or '?' is a unicode range such as u+0-7F;
				// any other u starts an identifier such as url.
				if (inputSource.peek(1) == '+' && (CharClasses.isHexDigit(inputSource.peek(2)) || inputSource.peek(2) == '?'))
				{
					// advance(1) steps onto '+', leaving the first digit or '?' at peek(1) as
					// readUnicodeRange requires.
					inputSource.advance(1);
					tokens.addItem(CssTokenReaders.readUnicodeRange(inputSource).copy().copy());
				}
				else
				{
					inputSource.rewind(1);
					tokens.addItem(CssTokenReaders.readIdentOrFunction(inputSource));
				}
			}
			else if (CharClasses.isNameStart(c))
			{
				inputSource.rewind(1);
				tokens.addItem(CssTokenReaders.readIdentOrFunction(inputSource));
			}
			else if (c == '|')
			{
				// '|' gives '|=' or '||' as two-character tokens, otherwise a delimiter.
				if (inputSource.peekChar() == '=')
				{
					inputSource.advance(1);
					FixedMultiCharToken multiCharToken = new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 2), 14);
					tokens.addItem(multiCharToken);
				}
				else if (inputSource.peekChar() == '|')
				{
					inputSource.advance(1);
					tokens.addItem(new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 2), 18));
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else if (c == '~')
			{
				if (inputSource.peekChar() == '=')
				{
					inputSource.advance(1);
					tokens.addItem(new FixedMultiCharToken(TextSpan.fromLength(inputSource.getSource(), startIndex, 2), 13));
				}
				else
				{
					tokens.addItem(CssTokenReaders.readDelim(inputSource));
				}
			}
			else
			{
				// U+FFFF marks the end of the input
				if (c == '\uffff')
				{
					break;
				}

				// Any other character becomes a one-character delimiter.
				tokens.addItem(CssTokenReaders.readDelim(inputSource));
			}
		}
		while (inputSource.isEof() == false);

		return new TokenStream(tokens);
	}

}
