/*
 * Turns the character at the stream head into one token: a decoded entity or numeric character
 * reference, a backslash-escaped punctuation character, or a punctuation token. create tries a
 * reference first, through tryReadEntity and parseEntity. parseEntity peeks ahead by offset and
 * consumes only once a complete reference ending in ';' is found. A failed attempt therefore
 * leaves the stream where it was and falls through to the other paths. Numeric references pass
 * through toCp1252Char before they become text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinkDocument;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.TextEscape;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.EntityNames;

/**
 * Tokenizer for entities, backslash escapes and punctuation. 
 */
public class EntityTokenizer extends TokenFactory
{
	@Override
	protected Token create(AutoLinkDocument document)
	{
		final CharStream stream = document.getHead();
		
		final int line = stream.getLine();
		final int col = stream.getColumn();
		final int index = stream.getIndex();
		
		final int c1 = stream.charAt(0);
		
		// The one-element array is an out-parameter filled by tryReadEntity; it stays null unless
		// c1 is '&', because the && skips the call.
		Token[] token_ = new Token[] { null };
		final boolean isEntity = c1 == '&' && tryReadEntity(stream, token_);
		Token token = token_[0];

		if (isEntity)
		{
			return token;
		}
		else if (c1 == '\\' && TextEscape.isPunctuation(stream.charAt(1)))
		{
			// Only a punctuation character after a backslash counts as an escape; the token text
			// is the single character cast from what stream.consume() returns, and the token is
			// flagged quoted.
			final Token.StringToken str = (Token.StringToken) Token.newString(StringExtensions.repeatChar((char)stream.consume(), 1), line, col, index, stream.getIndex());
			str.setQuoted(true);
			return str;
		}
		else
		{
			// Runs of the same character merge into one token, so "***" gives one punctuation
			// token, while each '>', bracket or parenthesis forms a token by itself.
			if (c1 != '>' && c1 != '(' && c1 != ')' && c1 != '[' && c1 != ']')
			{
				// repeat the same punctuation
				while (c1 == stream.peekNext())
				{
					stream.consume();
				}
			}

			return Token.newPunctuation(stream.substring(index, stream.getIndex()),
				line, col, index, stream.getIndex());
		}
	}
	
	/**
	 * Forwards to parseEntity and copies its result into value[0], leaving null when no reference
	 * was read.
	 */
	private static boolean tryReadEntity(CharStream stream, Token[] value)
	{
		Token.StringToken[] str_ = new Token.StringToken[] { null };
		final boolean isEntity = parseEntity(stream, str_);
		Token.StringToken str = str_[0];
		if (isEntity)
		{
			value[0] = str;
			return true;
		}
		else
		{
			value[0] = null;
			return false;
		}
	}
	
	/**
	 * Reads a reference starting at the '&' under the head. i is an offset peeked with charAt, so
	 * the stream does not move until success, and buffer collects the raw text for named
	 * references. Anything not ending in ';' returns false with token[0] set to null.
	 */
	private static boolean parseEntity(CharStream stream, Token.StringToken[] token)
	{
		final int line = stream.getLine();
		final int col = stream.getColumn();
		final int index = stream.getIndex();
		
		// The pooled builder is released in the finally block on every return path, including the
		// successful early returns.
		final ObjectPool.Handle objectPoolHandle1 = ObjectPool.getInstance().borrow();
		try
		{
			final ManagedStringBuilder buffer = (ManagedStringBuilder) objectPoolHandle1.get();
			
			buffer.append('&');
			
			int i = 1;
			int c2 = stream.charAt(i++);
			switch (c2)
			{
				// These characters right after '&' rule out any reference, so "& " or "&&" ends
				// here.
				case -1:
				case '\t':
				case '\n':
				case '\f':
				case ' ':
				case '&':
				case '<':
					// not a character reference
					break;
				case '#':
					buffer.append((char)c2);
					// cp accumulates the numeric value digit by digit, in base 16 or base 10.
					int cp = 0;
					c2 = stream.charAt(i++);
					switch (c2)
					{
						case 'x':
						case 'X':
							buffer.append((char)c2);
							// Read without advancing so the loop starts on this digit. At least
							// one hex digit is required, so "&#x;" is rejected. "&#x41;" gives cp
							// 0x41.
							c2 = stream.charAt(i);
							if ((c2 >= '0' && c2 <= '9') || (c2 >= 'A' && c2 <= 'F') || (c2 >= 'a' && c2 <= 'f'))
							{
								do
								{
									c2 = stream.charAt(i++);
									if (c2 >= '0' && c2 <= '9')
									{
										cp *= 16;
										cp += c2 - '0';
									}
									else if (c2 >= 'A' && c2 <= 'F')
									{
										cp *= 16;
										cp += c2 - 'A' + 10;
									}
									else if (c2 >= 'a' && c2 <= 'f')
									{
										cp *= 16;
										cp += c2 - 'a' + 10;
									}
									else
									{
										break;
									}
								}
								while (true);
								
								// Only a ';' right after the digits accepts the reference; "&#x41
								// " is rejected and nothing is consumed.
								if (c2 == ';')
								{
									// consume the characters we peeked
									while (--i > 0)
									{
										stream.consume();
									}
									
									token[0] = (Token.StringToken) Token.newString(StringExtensions.fromChars(new char[] { toCp1252Char(cp) }), line, col, index, stream.getIndex());
									return true;
								}
							}
							
							break;
						default:
							// The character after '#' was not an 'x', so it is reread as the first
							// decimal digit. "&#65;" gives cp 65.
							--i;
							c2 = stream.charAt(i);
							// At least one decimal digit is required, so "&#;" and "&#a;" are
							// rejected.
							if (c2 >= '0' && c2 <= '9')
							{
								do
								{
									c2 = stream.charAt(i++);
									if (c2 >= '0' && c2 <= '9')
									{
										cp *= 10;
										cp += c2 - '0';
									}
									else
									{
										break;
									}
								}
								while (true);
								
								// For "&#65;" the loop leaves i at 5, so the consume loop below
								// runs 4 times, once each for '#', '6', '5' and ';'.
								if (c2 == ';')
								{
									// consume the characters we peeked
									while (--i > 0)
									{
										stream.consume();
									}
									
									// The decoded code point becomes a one-character string token
									// spanning from the '&' to the stream's new index.
									token[0] = (Token.StringToken) Token.newString(StringExtensions.fromChars(new char[] { toCp1252Char(cp) }),
										line, col, index, stream.getIndex());
									return true;
								}
							}
							
							break;
					}

					break;
				// Any other character after '&' starts a name and is appended without a letter or
				// digit check; the loop then takes only ASCII letters and digits.
				default:
					// must be a named character reference
					buffer.append((char)c2);
					boolean abort = false;
					
					do
					{
						c2 = stream.charAt(i++);
						if (c2 != -1 && c2 >= '0' && c2 <= '9' ||
							(c2 >= 'A' && c2 <= 'Z') || (c2 >= 'a' && c2 <= 'z'))
						{
							buffer.append((char)c2);
						}
						else
						{
							break;
						}
					}
					while (true);
					
					// Without a closing ';' the name is not looked up, so "&amp " is left
					// unconsumed.
					if (c2 == ';')
					{
						buffer.append((char)c2);
						// named character reference
						String name = buffer.substring(1, buffer.getLength() - 1);
						
						// The name excludes the '&' and the ';', for example "amp" for "&amp;"; an
						// unknown name sets abort, and the method falls through to return false.
						char[][] value_ = new char[][] { null };
						if (!(EntityNames.tryGet(name, value_)))
						{
							abort = true;
						}
						
						char[] value = value_[0];

						if (!abort)
						{
							// we have found a named entity
							// consume the read characters
							while (--i > 0)
							{
								stream.consume();
							}
							
							
							token[0] = (Token.StringToken) Token.newString(StringExtensions.fromChars(value), line, col, index, stream.getIndex());
							// The token's value keeps the full source text, such as "&amp;", while
							// its string holds the looked-up characters.
							token[0].setValue(buffer.toString());
							return true;
						}
					}
					
					break;
			}
		}
		finally
		{
			if (objectPoolHandle1 != null)
			{
				objectPoolHandle1.dispose();
			}
		}

		
		// Every path that did not return above ends here, including a bad character after '&',
		// missing digits, a missing ';' and unknown names.
		token[0] = null;
		return false;
	}
	
	/**
	 * Maps a numeric reference's code point to a char. Zero, surrogates 0xD800–0xDFFF and values
	 * above 0x10FFFF become U+FFFD. C1 code points become the character Windows-1252 has at that
	 * byte, so "&#x80;" gives U+20AC.
	 */
	private static char toCp1252Char(int cp)
	{
		if (cp == 0x0000)
		{
			cp = 0xFFFD;
		}
		else if (cp == 0x0080)
		{
			cp = 0x20AC;
		}
		else if (cp == 0x0082)
		{
			cp = 0x201A;
		}
		else if (cp == 0x0083)
		{
			cp = 0x0192;
		}
		else if (cp == 0x0084)
		{
			cp = 0x201E;
		}
		else if (cp == 0x0085)
		{
			cp = 0x2026;
		}
		else if (cp == 0x0086)
		{
			cp = 0x2020;
		}
		else if (cp == 0x0087)
		{
			cp = 0x2021;
		}
		else if (cp == 0x0088)
		{
			cp = 0x02C6;
		}
		else if (cp == 0x0089)
		{
			cp = 0x2030;
		}
		else if (cp == 0x008A)
		{
			cp = 0x0160;
		}
		else if (cp == 0x008B)
		{
			cp = 0x2039;
		}
		else if (cp == 0x008C)
		{
			cp = 0x0152;
		}
		else if (cp == 0x008E)
		{
			cp = 0x017D;
		}
		else if (cp == 0x0091)
		{
			cp = 0x2018;
		}
		else if (cp == 0x0092)
		{
			cp = 0x2019;
		}
		else if (cp == 0x0093)
		{
			cp = 0x201C;
		}
		else if (cp == 0x0094)
		{
			cp = 0x201D;
		}
		else if (cp == 0x0095)
		{
			cp = 0x2022;
		}
		else if (cp == 0x0096)
		{
			cp = 0x2013;
		}
		else if (cp == 0x0097)
		{
			cp = 0x2014;
		}
		else if (cp == 0x0098)
		{
			cp = 0x02DC;
		}
		else if (cp == 0x0099)
		{
			cp = 0x2122;
		}
		else if (cp == 0x009A)
		{
			cp = 0x0161;
		}
		else if (cp == 0x009B)
		{
			cp = 0x203A;
		}
		else if (cp == 0x009C)
		{
			cp = 0x0153;
		}
		else if (cp == 0x009E)
		{
			cp = 0x017E;
		}
		else if (cp == 0x009F)
		{
			cp = 0x0178;
		}
		else if ((0xD800 <= cp && cp <= 0xDFFF) || cp > 0x10FFFF)
		{
			cp = 0xFFFD;
		}
		
		// C1 code points without an entry above, namely 0x81, 0x8D, 0x8F, 0x90 and 0x9D, reach
		// here unchanged.
		return (char)cp;
	}
}
