/*
 * Splits CSS text into tokens one at a time. Each moveNext call skips comments and whitespace,
 * reads the next character from the CharReader and dispatches on it to a consume method; getToken
 * then returns that result until the next call. The consume methods share the reader position and
 * one scratch buffer, and those that begin by peeking are entered after unread so the triggering
 * character is read again. Fixed and single-character tokens are static instances shared by every
 * tokenizer, while names, strings, urls and numbers produce new token objects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

// Tokenizes a raw CSS text stream into a series of tokens
final class Tokenizer
{
	Tokenizer(String input)
	{
		this.reader = new CharReader(input);
	}

	// Advances to the next token
	final boolean moveNext()
	{
		// The end marker stays in place when input is exhausted, so getToken after a false return
		// shows no stale token.
		this.currentToken = RtfToken.endMarker;

		if (this.skipWhitespaceAndComments())
		{
			this.currentToken = Tokenizer.WHITESPACE;
			return true;
		}

		if (this.reader.atEnd())
		{
			return false;
		}

		// The character is consumed so the switch can test it with current(); the ident and
		// numeric branches unread it because consumeIdentLike and consumeNumeric start by reading
		// peek1.
		this.reader.advance();
		if (Tokenizer.isNameStart(this.reader.current()))
		{
			// Ident-like
			this.reader.unread();
			this.currentToken = this.consumeIdentLike();
			return true;
		}

		if (StringUtils.isDigit(this.reader.current()))
		{
			// Numeric
			this.reader.unread();
			this.currentToken = this.consumeNumeric();
			return true;
		}

		switch (this.reader.current())
		{
			case '"':
			case '\'':
			{
				this.currentToken = this.consumeString();

				break;
			}
			case '#':
			{
				this.currentToken = this.consumeHash();

				break;
			}
			case '(':
			{
				this.currentToken = Tokenizer.LEFT_PAREN;

				break;
			}
			case ')':
			{
				this.currentToken = Tokenizer.RIGHT_PAREN;

				break;
			}
			case '+':
			{
				// A plus sign starts a number only when a digit follows, directly or after a dot:
				// "+.5" is numeric, "+a" becomes the shared PLUS token.
				if (Tokenizer.startsNumber(
					this.reader.current(),
					this.reader.peek1(),
					this.reader.peek2()))
				{
					this.reader.unread();
					this.currentToken = this.consumeNumeric();
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case ',':
			{
				this.currentToken = Tokenizer.COMMA;

				break;
			}
			case '-':
			{
				// Order matters here: "-5" is taken as a number before the ident test, "-x" and
				// "-\41" as idents, "-->" as CDC, and a lone minus becomes MINUS.
				if (Tokenizer.startsNumber(
					this.reader.current(),
					this.reader.peek1(),
					this.reader.peek2()))
				{
					this.reader.unread();
					this.currentToken = this.consumeNumeric();
				}
				else if (Tokenizer.startsIdent(
					this.reader.current(),
					this.reader.peek1(),
					this.reader.peek2()))
				{
					this.reader.unread();
					this.currentToken = this.consumeIdentLike();
				}
				else if (this.reader.peek1() == '-' &&
					this.reader.peek2() == '>')
				{
					this.reader.advance();
					this.reader.advance();
					this.currentToken = Tokenizer.CDC;
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case '.':
			{
				if (Tokenizer.startsNumber(
					this.reader.current(),
					this.reader.peek1(),
					this.reader.peek2()))
				{
					this.reader.unread();
					this.currentToken = this.consumeNumeric();
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case ':':
			{
				this.currentToken = Tokenizer.COLON;

				break;
			}
			case ';':
			{
				this.currentToken = Tokenizer.SEMICOLON;

				break;
			}
			case '<':
			{
				// Only the full "<!--" becomes CDO; the three advances step over "!--" after the
				// bracket already consumed.
				if (this.reader.peek1() == '!' &&
					this.reader.peek2() == '-' &&
					this.reader.peek3() == '-')
				{
					this.reader.advance();
					this.reader.advance();
					this.reader.advance();

					this.currentToken = Tokenizer.CDO;
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case '@':
			{
				// The ident test looks past the at sign, and consumeName starts after it, so the
				// at sign is not part of the name.
				if (Tokenizer.startsIdent(
					this.reader.peek1(),
					this.reader.peek2(),
					this.reader.peek3()))
				{
					String name = this.consumeName();
					// At-keyword
					this.currentToken = new TextToken2(2, name);
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case '[':
			{
				this.currentToken = Tokenizer.LEFT_BRACKET;

				break;
			}
			case '\\':
			{
				// A backslash before a newline or the zero character is not an escape and stays a
				// delimiter.
				if (Tokenizer.isValidEscape(this.reader.current(), this.reader.peek1()))
				{
					this.reader.unread();
					this.currentToken = this.consumeIdentLike();
				}
				else
				{
					this.currentToken = Tokenizer.delimToken(this.reader.current());
				}

				break;
			}
			case ']':
			{
				this.currentToken = Tokenizer.RIGHT_BRACKET;

				break;
			}
			case '{':
			{
				this.currentToken = Tokenizer.LEFT_BRACE;

				break;
			}
			case '}':
			{
				this.currentToken = Tokenizer.RIGHT_BRACE;

				break;
			}
			default:
			{
				this.currentToken = Tokenizer.delimToken(this.reader.current());

				break;
			}
		}

		return true;
	}

	// Gets the current token
	final RtfToken getToken()
	{
		return this.currentToken;
	}

	private RtfToken consumeIdentLike()
	{
		// The name is copied out before consumeUrl clears the shared buffer.
		String name = this.consumeName();

		if (this.reader.peek1() == '(')
		{
			// Only the name url, compared after lowercasing, switches to url parsing; in both
			// branches the opening parenthesis is consumed.
			if ("url".equals(StringUtils.toLowerCase(name)))
			{
				this.reader.advance();
				return this.consumeUrl();
			}

			this.reader.advance();
			// Function
			return new TextToken2(1, name);
		}

		// Ident
		return new TextToken2(0, name);
	}

	private RtfToken consumeUrl()
	{
		this.consumeWhitespace();

		// Input ending right after "url(" and optional whitespace gives a url token with empty
		// text.
		if (this.reader.atEnd())
		{
			return new TextToken2(6, "");
		}

		if (this.reader.peek1() == '"' ||
			this.reader.peek1() == '\'')
		{
			// Quoted string
			this.reader.advance();

			// The reader is on the quote character, which consumeString takes as its terminator.
			RtfToken stringToken = this.consumeString();
			// Bad string
			if (stringToken.getType() == 5)
			{
				return this.consumeBadUrl();
			}

			this.consumeWhitespace();
			boolean closed = this.reader.peek1() == ')';
			// Only whitespace may sit between the quoted string and the closing parenthesis; a
			// missing parenthesis at end of input is accepted, anything else makes the whole token
			// BAD_URL.
			if (closed || this.reader.atEnd())
			{
				if (closed)
				{
					this.reader.advance();
				}

				TextToken2 textToken = (TextToken2)stringToken;
				return new TextToken2(6, textToken.getText());
			}

			return this.consumeBadUrl();
		}

		// Unquoted URL
		this.buffer.setLength(0);
		while (true)
		{
			this.reader.advance();
			// Whitespace ends an unquoted url, which is then valid only if ')' or end of input
			// follows, so "url(a b)" is a bad url.
			if (Tokenizer.isWhitespace(this.reader.current()))
			{
				this.consumeWhitespace();
				boolean closed = this.reader.peek1() == ')';
				if (closed || this.reader.atEnd())
				{
					if (closed)
					{
						this.reader.advance();
					}

					return new TextToken2(6, this.buffer.toString());
				}

				return this.consumeBadUrl();
			}

			if (Tokenizer.isNonPrintable(this.reader.current()))
			{
				return this.consumeBadUrl();
			}

			switch (this.reader.current())
			{
				// The zero character is handled like the closing parenthesis, returning the text
				// read so far.
				case '\0':
				case ')':
				{
					return new TextToken2(6, this.buffer.toString());
				}
				case '"':
				case '\'':
				case '(':
				{
					return this.consumeBadUrl();
				}
				case '\\':
				{
					if (Tokenizer.isValidEscape(this.reader.current(), this.reader.peek1()))
					{
						this.consumeEscape(this.buffer);
					}
					else
					{
						return this.consumeBadUrl();
					}

					break;
				}
				default:
				{
					this.buffer.append(this.reader.current());
					break;
				}
			}
		}
	}

	private RtfToken consumeBadUrl()
	{
		// Skips the rest of a malformed url(...) up to the closing parenthesis
		this.buffer.setLength(0);
		while (true)
		{
			this.reader.advance();
			// Escapes are consumed so an escaped ')' does not end the skip; the buffer text is
			// discarded since BAD_URL carries none.
			if (this.reader.current() == ')' ||
				this.reader.current() == '\0')
			{
				break;
			}

			if (Tokenizer.isValidEscape(this.reader.current(), this.reader.peek1()))
			{
				this.consumeEscape(this.buffer);
			}
		}

		return Tokenizer.BAD_URL;
	}

	private RtfToken consumeHash()
	{
		if (Tokenizer.isNameChar(this.reader.peek1()) ||
			Tokenizer.isValidEscape(this.reader.peek1(), this.reader.peek2()))
		{
			// The ident flag must be computed before consumeName moves the reader, because it
			// inspects the characters after the hash.
			boolean isIdent = Tokenizer.startsIdent(
				this.reader.peek1(),
				this.reader.peek2(),
				this.reader.peek3());
			return new TypedText(this.consumeName(), isIdent);
		}

		// A hash with no name after it becomes a plain delimiter.
		return Tokenizer.delimToken(this.reader.current());
	}

	private RtfToken consumeNumeric()
	{
		double value;
		boolean isIntegral = true;
		boolean hasSign = false;
		boolean minusSign;
		int length;

		this.buffer.setLength(0);

		// Consume sign, if any
		minusSign = this.reader.peek1() == '-';
		// The sign goes into the buffer so the parsed value carries it; hasSign records that it
		// was written explicitly.
		if (this.reader.peek1() == '+' ||
			this.reader.peek1() == '-')
		{
			hasSign = true;
			this.reader.advance();
			this.buffer.append(this.reader.current());
		}

		// Consume integer part
		while (StringUtils.isDigit(this.reader.peek1()))
		{
			this.reader.advance();
			this.buffer.append(this.reader.current());
		}

		// Consume mantissa (fractional part), if present
		if (this.reader.peek1() == '.' &&
			StringUtils.isDigit(this.reader.peek2()))
		{
			// Reached only when a digit follows the dot, so in "1.x" the dot is left for the next
			// token and the value stays integral.
			isIntegral = false;

			this.reader.advance();
			this.buffer.append(this.reader.current());

			this.reader.advance();
			this.buffer.append(this.reader.current());

			while (StringUtils.isDigit(this.reader.peek1()))
			{
				this.reader.advance();
				this.buffer.append(this.reader.current());
			}
		}

		// Consume exponent, if there is one
		boolean minusExp = false;
		char prefix1 = this.reader.peek1();
		char prefix2 = this.reader.peek2();
		char prefix3 = this.reader.peek3();
		if (prefix1 == 'e' ||
			prefix1 == 'E')
		{
			if (prefix2 == '-')
			{
				minusExp = true;
			}

			// Check for valid exponent
			length = 0;
			// A bare e needs a digit next (two characters to read), a signed one a digit after the
			// sign (three); otherwise the e is left, so "2em" becomes the dimension 2 with units
			// em.
			if (StringUtils.isDigit(prefix2))
			{
				length = 2;
			}
			else if ((prefix2 == '+' || prefix2 == '-') &&
				StringUtils.isDigit(prefix3))
			{
				length = 3;
			}

			if (length > 0)
			{
				isIntegral = false;

				// Read in exponent prefix
				for (int i = 0; i < length; i++)
				{
					this.reader.advance();
					this.buffer.append(this.reader.current());
				}

				// Read in digits of exponent
				while (StringUtils.isDigit(this.reader.peek1()))
				{
					this.reader.advance();
					this.buffer.append(this.reader.current());
				}
			}
		}

		// For "-1.5e3px" the buffer now holds "-1.5e3", with hasSign set and isIntegral cleared;
		// px is read as units below.
		value = NumberFormatter.parseDouble(this.buffer.toString());

		// An overflow is clamped to the largest finite double, carrying the sign of the literal.
		if (Double.isInfinite(value))
		{
			value = minusSign ? -Double.MAX_VALUE : Double.MAX_VALUE;
		}

		// A NaN result becomes zero when the exponent was negative and is otherwise clamped like
		// an overflow.
		if (Double.isNaN(value))
		{
			if (minusExp)
			{
				value = 0;
			}
			else
			{
				value = minusSign ? -Double.MAX_VALUE : Double.MAX_VALUE;
			}
		}

		RtfToken token;
		// Units are read only after the buffer was parsed, because consumeName clears the same
		// buffer.
		if (Tokenizer.startsIdent(this.reader.peek1(), this.reader.peek2(), this.reader.peek3()))
		{
			// Dimension
			String units = this.consumeName();
			token = new TextNodeProperty(value, units, isIntegral, hasSign);
		}
		else
		{
			// Normal number
			int type = 9;
			// A trailing percent sign is consumed and changes the token type; any other character
			// is left for the next token.
			if (this.reader.peek1() == '%')
			{
				// Special case for percent
				this.reader.advance();
				type = 10;
			}

			token = new NumericValue(type, value, isIntegral, hasSign);
		}

		return token;
	}

	private static boolean startsNumber(char codePoint1, char codePoint2, char codePoint3)
	{
		if (StringUtils.isDigit(codePoint1))
		{
			return true;
		}

		switch (codePoint1)
		{
			case '+':
			case '-':
			{
				// After a sign, "5" or ".5" start a number, but a dot alone does not.
				return StringUtils.isDigit(codePoint2) ||
					(codePoint2 == '.' && StringUtils.isDigit(codePoint3));
			}
			case '.':
			{
				return StringUtils.isDigit(codePoint2);
			}
			default:
			{
				break;
			}
		}

		return false;
	}

	private static boolean startsIdent(char codePoint1, char codePoint2, char codePoint3)
	{
		if (Tokenizer.isNameStart(codePoint1))
		{
			return true;
		}

		if (codePoint1 == '-')
		{
			// "-a" and "-\41" qualify as idents, while "--x" and "-1" do not.
			return Tokenizer.isNameStart(codePoint2) ||
				Tokenizer.isValidEscape(codePoint2, codePoint3);
		}

		if (codePoint1 == '\\')
		{
			return Tokenizer.isValidEscape(codePoint1, codePoint2);
		}

		return false;
	}

	private String consumeName()
	{
		this.buffer.setLength(0);
		while (this.reader.advance())
		{
			if (Tokenizer.isNameChar(this.reader.current()))
			{
				this.buffer.append(this.reader.current());
			}
			else if (Tokenizer.isValidEscape(this.reader.current(), this.reader.peek1()))
			{
				this.consumeEscape(this.buffer);
			}
			else
			{
				// Put it back where we found it
				this.reader.unread();
				break;
			}
		}

		return this.buffer.toString();
	}

	private static boolean isValidEscape(char codePoint1, char codePoint2)
	{
		return codePoint1 == '\\' &&
			codePoint2 != '\0' &&
			codePoint2 != '\n';
	}

	private RtfToken consumeString()
	{
		this.buffer.setLength(0);

		// The opening quote is the terminator, so the other quote kind may appear unescaped
		// inside.
		char terminator = this.reader.current();
		// If input ends before the terminator, the text read so far is returned as an ordinary
		// string token.
		while (this.reader.advance())
		{
			if (this.reader.current() == terminator)
			{
				break;
			}

			switch (this.reader.current())
			{
				case '\n':
				{
					// Unescaped newline; put things back and return
					this.reader.unread();
					// The newline is unread so the next call returns it as whitespace; the text
					// read so far is dropped.
					return Tokenizer.BAD_STRING;
				}
				case '\\':
				{
					// A backslash as the last character adds nothing to the text.
					if (this.reader.atEnd())
					{
						break;
					}

					if (this.reader.peek1() == '\n')
					{
						// Skip over escaped EOL
						this.reader.advance();
						// A backslash before a newline acts as a line continuation and adds
						// nothing.
						break;
					}

					this.consumeEscape(this.buffer);
					break;
				}
				default:
				{
					this.buffer.append(this.reader.current());
					break;
				}
			}
		}

		// String
		return new TextToken2(4, this.buffer.toString());
	}

	private void consumeEscape(StringBuilder builder)
	{
		// A backslash at end of input yields the replacement character U+FFFD.
		if (this.reader.atEnd())
		{
			builder.append((char)0xFFFD);
			return;
		}

		this.reader.advance();
		if (StringUtils.isHexDigit(this.reader.current()))
		{
			// Hex digit
			this.hexBuffer.setLength(0);
			this.hexBuffer.append(this.reader.current());
			// At most six hex digits are taken, so "\1234567" reads "123456" and leaves the 7 as
			// ordinary text.
			while (this.hexBuffer.length() < 6 &&
				StringUtils.isHexDigit(this.reader.peek1()))
			{
				// Add digits
				this.reader.advance();
				this.hexBuffer.append(this.reader.current());
			}

			// One whitespace after a hex escape belongs to the escape, letting a following
			// hex-looking character be written literally.
			if (Tokenizer.isWhitespace(this.reader.peek1()))
			{
				this.reader.advance();
			}

			String codePointString = Tokenizer.decodeEscapeCodePoint(this.hexBuffer.toString());
			MapUtil.append(builder, codePointString);
		}
		else
		{
			// Any other escaped character is appended as itself, so "\;" yields a semicolon.
			builder.append(this.reader.current());
		}
	}

	private boolean consumeWhitespace()
	{
		boolean consumed = false;
		// Only space, newline and tab count as whitespace here; carriage return and form feed do
		// not.
		while (Tokenizer.isWhitespace(this.reader.peek1()))
		{
			this.reader.advance();
			consumed =  true;
		}

		return consumed;
	}

	private boolean skipWhitespaceAndComments()
	{
		// Skips comments and whitespace repeatedly until no more whitespace
		// follows; returns whether any whitespace was skipped
		boolean atEnd = true;
		boolean earnedWhitespace = false;
		while (atEnd)
		{
			this.skipComments();

			if (atEnd = this.consumeWhitespace())
			{
				earnedWhitespace = true;
			}
		}

		return earnedWhitespace;
	}

	private void skipComments()
	{
		while (this.reader.peek1() == '/' &&
			this.reader.peek2() == '*')
		{
			this.reader.advance();
			this.reader.advance();

			// An unterminated comment consumes everything to the end of input.
			while (!this.reader.atEnd())
			{
				this.reader.advance();
				if (this.reader.current() == '*' &&
					this.reader.peek1() == '/')
				{
					this.reader.advance();
					break;
				}
			}
		}
	}

	private static boolean isWhitespace(char codePoint)
	{
		return codePoint == ' ' ||
			codePoint == '\n' ||
			codePoint == '\t';
	}

	private static boolean isNameStart(char codePoint)
	{
		// Every character at or above 0x80 counts as a name start.
		return StringUtils.isLetter(codePoint) ||
			codePoint == '_' ||
			codePoint >= 0x80;
	}

	private static boolean isNameChar(char codePoint)
	{
		return Tokenizer.isNameStart(codePoint) ||
			StringUtils.isDigit(codePoint) ||
			codePoint == '-';
	}

	private static boolean isNonPrintable(char codePoint)
	{
		return (codePoint > 0 && codePoint <= 8) ||
			codePoint == 0x000B ||
			(codePoint >= 0x000E && codePoint <= 0x001F) ||
			codePoint == 0x007F;
	}

	private static String decodeEscapeCodePoint(String digits)
	{
		// Digits are up to 6 in a string
		int value = NumberFormatter.parseInt(digits);
		// Zero, out-of-range values and non-characters become U+FFFD; surrogates skip the
		// non-character test.
		boolean invalid =
			value == 0 ||
			!MapUtil.isValidCodePoint(value) ||
			(!MapUtil.isSurrogate(value) && MapUtil.isNonCharacter((char)value));
		if (invalid)
		{
			return "\ufffd";
		}

		return MapUtil.toCodePointString(value);
	}

	private static RtfToken delimToken(char c)
	{
		switch (c)
		{
			case '!': return Tokenizer.BANG;
			case '*': return Tokenizer.ASTERISK;
			case '+': return Tokenizer.PLUS;
			case '-': return Tokenizer.MINUS;
			case '/': return Tokenizer.SLASH;
			case '=': return Tokenizer.EQUALS;
			case '>': return Tokenizer.GREATER;
			case '|': return Tokenizer.PIPE;
			case '~': return Tokenizer.TILDE;
			default:
			{
				// Characters without a shared instance get a new CharToken on each call.
				return new CharToken(c);
			}
		}
	}

	/**
	 * Scratch text for names, strings, urls and numbers; each consume method clears it first, so
	 * its content must be copied out before another one runs.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * Kept apart from buffer because escapes are decoded while buffer holds a partly read name or
	 * string.
	 */
	private StringBuilder hexBuffer = new StringBuilder(6);
	private CharReader reader;
	private RtfToken currentToken;

	/**
	 * Fixed tokens shared by all tokenizer instances and returned again on every match.
	 */
	private static RtfToken WHITESPACE = new RtfToken(12);
	private static RtfToken COMMA = new RtfToken(17);
	private static RtfToken COLON = new RtfToken(15);
	private static RtfToken SEMICOLON = new RtfToken(16);
	private static RtfToken CDO = new RtfToken(13);
	private static RtfToken CDC = new RtfToken(14);
	private static RtfToken LEFT_PAREN = new RtfToken(18);
	private static RtfToken RIGHT_PAREN = new RtfToken(19);
	private static RtfToken LEFT_BRACKET = new RtfToken(22);
	private static RtfToken RIGHT_BRACKET = new RtfToken(23);
	private static RtfToken LEFT_BRACE = new RtfToken(20);
	private static RtfToken RIGHT_BRACE = new RtfToken(21);
	private static RtfToken BAD_URL = new RtfToken(7);
	private static RtfToken BAD_STRING = new RtfToken(5);

	private static RtfToken BANG = new CharToken('!');
	private static RtfToken TILDE = new CharToken('~');
	private static RtfToken EQUALS = new CharToken('=');
	private static RtfToken GREATER = new CharToken('>');
	private static RtfToken PIPE = new CharToken('|');
	private static RtfToken PLUS = new CharToken('+');
	private static RtfToken MINUS = new CharToken('-');
	private static RtfToken ASTERISK = new CharToken('*');
	private static RtfToken SLASH = new CharToken('/');
}
