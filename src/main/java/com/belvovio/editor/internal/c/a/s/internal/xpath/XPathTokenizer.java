/*
 * Splits an XPath expression into tokens, one at a time, with one character of lookahead.
 * currentChar holds the character just read and position the index after it, so each reader starts
 * at position - 1. After each nextToken call the getters describe the current token. name, prefix,
 * stringValue and numberValue are only overwritten by tokens of their own kind, so otherwise they
 * keep values from earlier tokens.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XPathException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlCharType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public final class XPathTokenizer
{
	private String expression;
	private int position;
	private int tokenType;
	private char currentChar;
	private String name;
	private String prefix;
	private String stringValue;
	private double numberValue = Double.NaN;
	private boolean isFunction;
	private XmlCharType charClass = XmlCharType.getInstance().copy();

	public XPathTokenizer(String expression)
	{
		if (expression == null)
		{
			// A null expression is rejected at once, with an empty string in the message.
			throw XPathException.create("'{0}' is an invalid expression.", com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY);
		}

		this.expression = expression;
		// Loads the first character and then the first token, so a new tokenizer already stands on
		// its first token.
		advance();
		nextToken();
	}

	public final String getExpression()
	{
		return expression;
	}

	private char getCurrentChar()
	{
		return currentChar;
	}

	private boolean advance()
	{
		if (position < expression.length())
		{
			currentChar = expression.charAt(position++);
			return true;
		}
		else
		{
			// At the end, currentChar becomes '\0', which nextToken reads as end of input.
			currentChar = '\0';
			return false;
		}
	}

	public final int getTokenType()
	{
		return tokenType;
	}

	public final String getName()
	{
		return name;
	}

	public final String getPrefix()
	{
		return prefix;
	}

	public final String getStringValue()
	{
		return stringValue;
	}

	public final double getNumberValue()
	{
		return numberValue;
	}

	public final boolean isFunction()
	{
		return isFunction;
	}

	private void skipWhitespace()
	{
		// Stops at the first non-whitespace character or at the end of the expression.
		while (charClass.isWhitespace(getCurrentChar()) && advance())
	; /* NOP */
	}

	public final boolean nextToken()
	{
		skipWhitespace();
		switch (getCurrentChar())
		{
			// End of input, or a NUL character inside the expression, gives type 69 and returns
			// false.
			case 0:
				tokenType = 69;
				return false;
			case ',':
			case '@':
			case '(':
			case ')':
			case '|':
			case '*':
			case '+':
			case '-':
			case '=':
			case '[':
			case ']':
			case '$':
			case '#':
				// single-character tokens use the character code as the token type
				tokenType = HexParser.toInt32(Character.valueOf(getCurrentChar()), BindingContext.getInvariantCulture());

				advance();
				break;
			case '.':
				tokenType = 46;
				advance();
				// Two-character operators are found by peeking at one more character: "..", "//",
				// "!=", "<=" and ">=" each get their own type code.
				if (getCurrentChar() == '.')
				{
					tokenType = 68;
					advance();
				}
				else if (XmlCharType.isDigit(getCurrentChar()))
				{
					// A dot followed by a digit starts a number such as ".5".
					tokenType = 100;
					numberValue = readDecimal();
				}
				break;
			case '/':
				tokenType = 47;
				advance();
				if (getCurrentChar() == '/')
				{
					tokenType = 83;
					advance();
				}
				break;
			case '!':
				tokenType = 33;
				advance();
				if (getCurrentChar() == '=')
				{
					tokenType = 78;
					advance();
				}
				break;
			case '<':
				tokenType = 60;
				advance();
				if (getCurrentChar() == '=')
				{
					tokenType = 76;
					advance();
				}
				break;
			case '>':
				tokenType = 62;
				advance();
				if (getCurrentChar() == '=')
				{
					tokenType = 71;
					advance();
				}
				break;
			case '"':
			case '\'':
				tokenType = 115;
				stringValue = readString();
				break;
			default:
				if (XmlCharType.isDigit(getCurrentChar()))
				{
					tokenType = 100;
					numberValue = readNumber();
					break;
				}
				else if (charClass.isStartNameChar(getCurrentChar()))
				{
					tokenType = 110;
					name = readName();
					prefix = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY;
					// A colon right after the name either starts the axis separator "::" (type 97)
					// or turns the name into a prefix, which must be followed by "*" or a local
					// name. For "x:y", the prefix is "x" and the name is "y".
					if (getCurrentChar() == ':')
					{
						advance();
						if (getCurrentChar() == ':')
						{
							advance();
							tokenType = 97;
						} else
						{
							prefix = name;
							 if (getCurrentChar() == '*')
							{
								advance();
								name = "*";
							} else if (charClass.isStartNameChar(getCurrentChar()))
							{
								name = readName();
							} else
							{
								throw XPathException.create("'{0}' has an invalid qualified name.", getExpression());
							}
						}
					}
					else
					{
						// Whitespace is allowed before "::", so "child ::node" is an axis too, but
						// a single colon after the whitespace is rejected.
						skipWhitespace();
						if (getCurrentChar() == ':')
						{
							advance();
							if (getCurrentChar() != ':')
							{
								throw XPathException.create("'{0}' has an invalid qualified name.", getExpression());
							}
							advance();
							tokenType = 97;
						}
					}

					skipWhitespace();
					// A name is marked as a function when the next non-space character is '('.
					isFunction = getCurrentChar() == '(';
					break;
				}
				else
				{
					throw XPathException.create("'{0}' has an invalid token.", getExpression());
				}
		}

		return true;
	}

	private double readNumber()
	{
		// position - 1 is the index of the first digit, already read into currentChar. For "12.5",
		// the loops count 1, 2, the dot and 5, for length 4. "3." keeps its trailing dot.
		int start = position - 1;
		int length = 0;

		while (XmlCharType.isDigit(getCurrentChar()))
		{
			advance();
			length++;
		}

		if (getCurrentChar() == '.')
		{
			advance();
			length++;
			while (XmlCharType.isDigit(getCurrentChar()))
			{
				advance();
				length++;
			}
		}

		return XmlConvert.toDouble(StringHelper.substring(expression, start, length));
	}

	private double readDecimal()
	{
		// Called with the dot already passed, so start is position - 2, on the dot, and length
		// begins at 1 to count it. For ".5", position is 2 while '5' is current, which gives start
		// 0 and length 2.
		int start = position - 2;
		int length = 1;

		while (XmlCharType.isDigit(getCurrentChar()))
		{
			advance();
			length++;
		}

		return XmlConvert.toDouble(StringHelper.substring(expression, start, length));
	}

	private String readString()
	{
		char quote = getCurrentChar();
		advance();

		// Starts at the first character after the opening quote. No escapes are handled: the
		// string ends at the next matching quote, and the other quote kind may appear inside. For
		// '' the length is 0.
		int start = position - 1;
		int length = 0;

		while (getCurrentChar() != quote)
		{
			if (!advance())
			{
				throw XPathException.create("This is an unclosed string.");
			}
			length++;
		}
		// Steps past the closing quote.
		advance();

		return StringHelper.substring(expression, start, length);
	}

	private String readName()
	{
		// Counts name characters from the one already in currentChar, which the caller has checked
		// is a valid start character.
		int start = position - 1;
		int length = 0;

		while (charClass.isNameChar(getCurrentChar()))
		{
			advance();
			length++;
		}

		return StringHelper.substring(expression, start, length);
	}
}
