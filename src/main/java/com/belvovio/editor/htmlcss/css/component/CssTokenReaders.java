/*
 * Turns the characters at a StringCursor into single CSS tokens. Each method reads one token kind:
 * identifier or function, url, whitespace, quoted string, hash, delimiter, number, percentage,
 * dimension or unicode range. CssTokenizer picks the method from the character it has just read,
 * and often rewinds one step first so the reader sees the token's first character itself. Decoded
 * text is collected in builders borrowed from StringBuilderPool, and each one goes back through
 * returnAndGetString, which also gives the token's value.
 */
package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.FunctionToken;
import com.belvovio.editor.htmlcss.css.tokens.HashToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.css.tokens.StringValueToken;
import com.belvovio.editor.htmlcss.css.tokens.UnicodeRange;
import com.belvovio.editor.htmlcss.css.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.tokens.WhitespaceToken;
import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

public class CssTokenReaders
{
	/**
	 * Reads an identifier and sorts it by what follows. For url followed by '(', the '(' is
	 * consumed and readUrl takes over. Any other name followed by '(' becomes a function token
	 * whose span includes the '('. Otherwise it becomes an ident token. Callers rewind one
	 * character before calling, which is why spans start at startIndex + 1.
	 */
	public static StringValueToken readIdentOrFunction(StringCursor source)
	{
		int startIndex = source.getCurrentPosition();
		String identifier = CssTokenReader.readIdentifier(source);
		StringValueToken token;
		if (StringExtensions.equals(identifier, "url", (short) 5) && source.peekChar() == '(')
		{
			source.advance(1);
			token = readUrl(source);
		}
		else if (source.peekChar() == '(')
		{
			source.advance(1);
			token = new FunctionToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), identifier);
		}
		else
		{
			token = new IdentToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), identifier);
		}

		return token;
	}

	/**
	 * Reads the body of url( once its '(' has been consumed. It returns a UrlToken whose boolean
	 * marks a bad url and whose value is the decoded address. Leading whitespace is skipped; then
	 * a quoted address is read with readString, or an unquoted one character by character. For
	 * example, url( a.png ) gives a.png with the flag false, while url(a b) sets the flag and
	 * calls skipUntilCloseParen.
	 */
	public static UrlToken readUrl(StringCursor source)
	{
		int startIndex = source.getCurrentPosition();
		readWhitespace(source, false);
		msStringBuilder stringBuilder = StringBuilderPool.borrow();
		UrlToken cssToken;
		// The input ends right after 'url(': the result is an empty, unflagged value.
		if (source.isEof())
		{
			cssToken = new UrlToken(TextSpan.fromStart(source.getSource(), startIndex + 1), false, StringBuilderPool.returnAndGetString(stringBuilder));
		}
		else if (CharClasses.isQuote(source.peek(1)))
		{
			QuotedStringToken quotedStringToken = readString(source);
			// token type 5 marks a bad string
			if (quotedStringToken.getType() == 5)
			{
				CssTokenReader.skipUntilCloseParen(source);
				cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), true, StringBuilderPool.returnAndGetString(stringBuilder));
			}
			else
			{
				stringBuilder.append(quotedStringToken.getValue());
				readWhitespace(source, false);
				// After the string, only whitespace and then ')' or the end of input may follow,
				// and advance(1) consumes the ')'. Anything else, as in url("a" b), makes the url
				// bad.
				if (source.isEof() || source.peekChar() == ')')
				{
					source.advance(1);
					cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), false, StringBuilderPool.returnAndGetString(stringBuilder));
				}
				else
				{
					CssTokenReader.skipUntilCloseParen(source);
					cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), true, StringBuilderPool.returnAndGetString(stringBuilder));
				}
			}
		}
		else
		{
			// Unquoted url: the loop is left only through a break, either at ')' or U+FFFF, at
			// whitespace, or at a character that makes the url bad.
			while (true)
			{
				char ch = source.readChar();
				if (ch != '\uffff' && ch != ')')
				{
					// Whitespace may only trail the address: url(a.png ) is accepted, while url(a
					// b) is flagged bad.
					if (CharClasses.isWhitespace(ch))
					{
						readWhitespace(source, false);
						if (source.isEof() || source.peekChar() == ')')
						{
							source.advance(1);
							cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), false, StringBuilderPool.returnAndGetString(stringBuilder));
							break;
						}

						CssTokenReader.skipUntilCloseParen(source);
						cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), true, StringBuilderPool.returnAndGetString(stringBuilder));
						break;
					}
					// Quotes, '(' and non-printable characters are not allowed inside an unquoted
					// url.
					if (CharClasses.isQuote(ch) || ch == '(' || CharClasses.isNonPrintable(ch))
					{
						CssTokenReader.skipUntilCloseParen(source);
						cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), true, StringBuilderPool.returnAndGetString(stringBuilder));
						break;
					}
					if (ch == '\\')
					{
						// ch is the backslash already read. A valid escape appends the text
						// decoded by readEscape; anything else makes the url bad.
						if (CssRules.isValidEscape(ch, source.peekChar()))
						{
							stringBuilder.append(CssTokenReader.readEscape(source));
						}
						else
						{
							CssTokenReader.skipUntilCloseParen(source);
							cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), true, StringBuilderPool.returnAndGetString(stringBuilder));
							break;
						}
					}
					else
					{
						stringBuilder.append(ch);
					}
				}
				else
				{
					// ')' or U+FFFF ends the url; the value collected so far is kept and the flag
					// stays false.
					cssToken = new UrlToken(TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition()), false, StringBuilderPool.returnAndGetString(stringBuilder));
					break;
				}
			}
		}

		return cssToken;
	}

	/**
	 * Reads a run of whitespace into one WhitespaceToken. With throwIfNoWhitespace false it
	 * returns null when the next character is not whitespace, which lets readUrl call it just to
	 * skip optional spaces.
	 */
	public static WhitespaceToken readWhitespace(StringCursor source, boolean throwIfNoWhitespace)
	{
		char c = source.peekChar();
		if (!CharClasses.isWhitespace(c))
		{
			if (throwIfNoWhitespace)
			{
				throw new ArgumentException(StringExtensions.format("Next character is TextSource is not a whitespace, but '{0}'", c), "source");
			}
			else
			{
				return null;
			}
		}
		else
		{
			// Step onto the first whitespace character. The loop then counts each further read,
			// including the read that stops it, so num equals the length of the run; for "  x",
			// num ends at 2. rewind(1) hands the stopping character back to the caller.
			source.advance(1);
			int startIndex = source.getCurrentPosition();
			int num = 0;
			char ch;
			do
			{
				++num;
				ch = source.readChar();
			}
			while (ch < '\uffff' && CharClasses.isWhitespace(ch));

			source.rewind(1);
			return new WhitespaceToken(TextSpan.fromLength(source.getSource(), startIndex, num));
		}
	}

	/**
	 * Reads a string starting at its opening quote and returns the decoded value with that quote
	 * character. Only the same quote ends it, so "it's" keeps its apostrophe. A raw newline
	 * becomes a space, and a valid escape is decoded by readEscape. A backslash before a newline
	 * that isValidEscape rejects is dropped together with the newline, and a backslash at the end
	 * of input is dropped.
	 */
	public static QuotedStringToken readString(StringCursor source)
	{
		char ch = source.readChar();
		if (ch != QuoteType.SingleQuote.getCharacter() && ch != QuoteType.DoubleQuote.getCharacter())
		{
			throw new ArgumentException(StringExtensions.format("Next character is TextSource is not a single or double quote character, but '{0}'", ch), "source");
		}
		else
		{
			int startIndex = source.getCurrentPosition();
			boolean isUnterminated = false;
			msStringBuilder stringBuilder = StringBuilderPool.borrow();
			char c;
			do
			{
				// The loop stops at the matching quote, at U+FFFF, or when the cursor reports end
				// of input; in the last two cases the token holds whatever was collected.
				c = source.readChar();
				if (CharClasses.isNewline(c))
				{
					stringBuilder.append(' ');
				}
				else if (c == '\\')
				{
					char peek = source.peekChar();
					if (peek != '\uffff')
					{
						if (CssRules.isValidEscape(c, peek))
						{
							stringBuilder.append(CssTokenReader.readEscape(source));
						}
						else if (CharClasses.isNewline(peek))
						{
							source.readChar();
						}
					}
				}
				else
				{
					if (c == ch)
					{
						break;
					}
					stringBuilder.append(c);
				}
			}
			while (c < '\uffff' && !source.isEof());

			return new QuotedStringToken(TextSpan.fromRange(source.getSource(), startIndex, source.getCurrentPosition()), isUnterminated, StringBuilderPool.returnAndGetString(stringBuilder), ch);
		}
	}

	/**
	 * Called just after '#' has been read. isIdentifier records whether the next three characters
	 * would start an identifier, and it must be computed before readIdentifier moves the cursor.
	 * The span runs from the '#' to the end of the name, so "#main" gives the name main.
	 */
	public static HashToken readHash(StringCursor source)
	{
		int startIndex = source.getCurrentPosition();
		boolean isIdentifier = CssRules.startsIdentifier(source.peek(1), source.peek(2), source.peek(3));
		String identifier = CssTokenReader.readIdentifier(source);
		TextSpan textSpan = TextSpan.fromRange(source.getSource(), startIndex, source.getCurrentPosition());
		HashToken hashToken = new HashToken(textSpan, identifier, isIdentifier);
		return hashToken;
	}

	/**
	 * Builds a one-character token for the character the caller has just read. It does not move
	 * the cursor, so the tokenizer's next readChar continues after it.
	 */
	public static DelimToken readDelim(StringCursor source)
	{
		TextSpan textSpan = TextSpan.fromLength(source.getSource(), source.getCurrentPosition(), 1);
		DelimToken delimToken = new DelimToken(textSpan);
		return delimToken;
	}

	/**
	 * The caller must rewind so the number's first character is at peek(1); otherwise this throws.
	 * After the number, an identifier gives a DimensionToken with that unit name, a '%' (consumed
	 * here) gives a PercentageToken, and nothing gives a NumberToken. So "12px" is a dimension of
	 * 12 with unit px, "50%" is a percentage, and "3;" is a number that leaves ';' for the
	 * tokenizer.
	 */
	public static NumericTokenBase readNumeric(StringCursor source)
	{
		if (!CssRules.startsNumber(source.peek(1), source.peek(2), source.peek(3)))
		{
			throw new ArgumentException("Internal error - at this point a text source should start with a number", "source");
		}

		CssNumericValue number = CssTokenReader.readNumber(source);
		NumericTokenBase numericTokenBase;
		if (CssRules.startsIdentifier(source.peek(1), source.peek(2), source.peek(3)))
		{
			String identifier = CssTokenReader.readIdentifier(source);
			TextSpan textSpan = TextSpan.fromRange(source.getSource(), number.getUnit().getStartIndex(), source.getCurrentPosition());
			numericTokenBase = new DimensionToken(number, identifier, textSpan);
		}
		else if (source.peek(1) == '%')
		{
			source.advance(1);
			TextSpan textSpan = TextSpan.fromRange(source.getSource(), number.getUnit().getStartIndex(), source.getCurrentPosition());
			numericTokenBase = new PercentageToken(number, textSpan);
		}
		else
		{
			numericTokenBase = new NumberToken(number);
		}

		return numericTokenBase;
	}

	/**
	 * Called with the cursor moved past the 'u' onto '+'. It reads up to six hex digits, then '?'
	 * wildcards filling the rest of the six places, or else an optional '-' with up to six hex
	 * digits for the end. Each '?' becomes 0 in the start and F in the end, so u+4?? gives 0x400
	 * to 0x4FF. u+0-7F gives 0x0 to 0x7F, and u+26 starts and ends at 0x26.
	 */
	public static UnicodeRange readUnicodeRange(StringCursor source)
	{
		if (source.peek(1) != '?' && !CharClasses.isHexDigit(source.peek(1)))
		{
			throw new ArgumentException("Internal error - at this point a text source should start with a hex digit or '?' character", "source");
		}
		else
		{
			int startIndex = source.getCurrentPosition();
			int rangeStart = 0;
			int maxDigits = 6;
			msStringBuilder firstResultSb = StringBuilderPool.borrow();
			int hexDigitCount;
			for (hexDigitCount = 0; hexDigitCount < maxDigits && CharClasses.isHexDigit(source.peekChar()); ++hexDigitCount)
			{
				char c = source.peekChar();
				firstResultSb.append(c);
				source.advance(1);
			}

			int secondResultSb;
			int rangeEnd;
			// secondResultSb counts '?' characters, which go into the same builder as the digits;
			// their number is capped by the places the digits left free.
			for (secondResultSb = 0; secondResultSb < maxDigits - hexDigitCount && source.peekChar() == '?'; ++secondResultSb)
			{
				char c = source.peekChar();
				firstResultSb.append(c);
				source.advance(1);
			}

			// 512 allows hexadecimal digits only
			if (secondResultSb > 0)
			{
				String firstResult = StringExtensions.replace(firstResultSb.toString(), '?', '0');
				String secondResult = StringExtensions.replace(firstResultSb.toString(), '?', 'F');
				// Both strings are built before the builder goes back to the pool, and its
				// returned string is not needed.
				StringBuilderPool.returnAndGetString(firstResultSb);
				rangeStart = Int32Extensions.parse(firstResult, 512, CultureInfo.getInvariantCulture());
				rangeEnd = Int32Extensions.parse(secondResult, 512, CultureInfo.getInvariantCulture());
			}
			else
			{
				String firstResult = StringBuilderPool.returnAndGetString(firstResultSb);
				rangeStart = Int32Extensions.parse(firstResult, 512, CultureInfo.getInvariantCulture());
				// A '-' counts only when a hex digit follows; for "u+26-" the range ends at 0x26
				// and the '-' stays unread.
				if (source.peek(1) == '-' && CharClasses.isHexDigit(source.peek(2)))
				{
					source.advance(1);
					msStringBuilder secondResultSb2 = StringBuilderPool.borrow();
					for (int temp2 = 0; temp2 < maxDigits && CharClasses.isHexDigit(source.peekChar()); ++temp2)
					{
						char c = source.peekChar();
						secondResultSb2.append(c);
						source.advance(1);
					}

					String secondResult = StringBuilderPool.returnAndGetString(secondResultSb2);
					rangeEnd = Int32Extensions.parse(secondResult, 512, CultureInfo.getInvariantCulture());
				}
				else
				{
					rangeEnd = rangeStart;
				}
			}

			TextSpan textSpan = TextSpan.fromRange(source.getSource(), startIndex + 1, source.getCurrentPosition());
			UnicodeRange unicodeRange = new UnicodeRange(rangeStart, rangeEnd, textSpan);
			return unicodeRange;
		}
	}
}
