package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * A single lexical token read from a byte stream. type holds a TokenType constant and value holds
 * the parsed payload.
 */
class PostScriptToken
{
	private static final int DOUBLE_PRECISION = 231;

	public PostScriptToken()
	{
	}

	public PostScriptToken(byte[] data)
	{
		this.type = TokenType.BINARY;
		this.value = data;
	}

	public PostScriptToken(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	/**
	 * Indicates whether this token contains simple data (an int, double, bool) or binary data.
	 * @return true if this token contains simple data (an int, double, bool) or binary data.
	 */
	public boolean isSimpleValue()
	{
		// Only these four types carry data; list and dictionary markers, map keys and whitespace
		// do not.
		return type == TokenType.BOOLEAN
				|| type == TokenType.BINARY
				|| type == TokenType.DOUBLE
				|| type == TokenType.INTEGER;
	}

	private Object value;
	private int type;

	/**
	 * The data contained in this token. This may be a simple type (integer, double, boolean) or a binary byte array.
	 * @return {@link #value}
	 */
	public Object getValue()
	{
		return this.value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	/**
	 * The type of token.
	 * @return {@link #type}
	 */
	public int getType()
	{
		return this.type;
	}

	public void setType(int value)
	{
		this.type = value;
	}

	/**
	 * Called after the opening '(' has been consumed. Each byte is written one step late, so a ')'
	 * that follows a backslash is recognised before the backslash is emitted. For example, a\)b)
	 * yields a)b, a\b) keeps its backslash, and an immediate ')' yields an empty array.
	 */
	public static byte[] readLiteralString(ByteReader reader)
	{
		// Read literal strings until we hit a close parenthesis.
		// Only parentheses escaped with a backslash are kept in the string; the backslash itself is dropped.

		MemoryStream bss = new MemoryStream(128);
		boolean havePrevious = false;
		byte previousChar = 0;
		while (reader.hasRemaining())
		{
			byte c = reader.readByte();
			if ((char)c == ')')
			{
				// If the parenthesis is escaped with a backslash, we keep reading
				if (!havePrevious || ((char)previousChar) != '\\')
				{
					if (havePrevious)
					{
						bss.writeByte(previousChar);
					}
					return bss.toArray();
				}
				else
				{
					// Reset the previous character and continue
					havePrevious = false;
					previousChar = 0;
				}
			}

			// Dump out the last byte
			if (havePrevious)
			{
				bss.writeByte(previousChar);
			}

			previousChar = c;
			havePrevious = true;
		}

		throw new ObjectParseException("Hit end of stream without finding closing parenthesis!");
	}

	public static PostScriptToken readToken(ByteReader reader)
	{
		final char c;
		if (!reader.hasRemaining())
		{
			// End of input yields null rather than throwing.
			return null;
		}

		c = reader.readChar();
		try
		{
			// Start of a literal string
			if (c == '(')
			{
				return new PostScriptToken(readLiteralString(reader));

			}
			else if (c == '<' || c == '>')
			{
				char c2 = reader.readChar();

				// Angle brackets are only valid doubled; a single '<' or '>' followed by anything
				// else throws.
				if (c2 != c)
				{
					throw new ObjectParseException(StringHelper.concat("Unrecognized token: ", c, c2), reader);
				}

				if (c == '<')
				{
					return new PostScriptToken(TokenType.START_DICT, "<<");
				}
				else
				{
					return new PostScriptToken(TokenType.END_DICT, ">>");
				}
			}
			else if (c == '/')
			{
				// A map key: read until a delimiter
				TextBuilder2 sb = new TextBuilder2(40);
				while (reader.hasRemaining())
				{
					char tmpChar = (char)reader.peekByte();

					if (CharHelper.isWhiteSpace(tmpChar) || tmpChar == '\n' || tmpChar == '[' || tmpChar == ']' || tmpChar == '<' || tmpChar == '>' || tmpChar == '/')
					{
						// The delimiter is peeked, not consumed, so it starts the next token. The
						// leading '/' is not part of the key, and "/ " gives an empty key.
						return new PostScriptToken(TokenType.MAP_KEY, sb.toString());
					}

					sb.append(reader.readChar());
				}
				// A key that runs to the end of the stream is not recognized
				throw new ObjectParseException(StringHelper.concat("Unrecognized token: ", c), reader);
			}
			else if (c == '[')
			{
				return new PostScriptToken(TokenType.START_LIST, c);
			}
			else if (c == ']')
			{
				return new PostScriptToken(TokenType.END_LIST, c);
			}
			else if (CharHelper.isDigit(c) || c == '-' || c == '.')
			{
				// Reading a number
				TextBuilder2 sb = new TextBuilder2(40);
				sb.append(c);
				while (reader.hasRemaining())
				{
					char tmpChar = (char)reader.peekByte();

					// If we hit a delimiter, check if we're dealing with a double or an integer
					if (CharHelper.isWhiteSpace(tmpChar) || tmpChar == '\n' || tmpChar == ']' || tmpChar == '>')
					{
						// The delimiter is left for the next token. The text becomes a double
						// exactly when it contains '.', and an integer otherwise.
						String str = sb.toString();
						// If we have a double, try to parse it to validate the input
						if (StringHelper.contains(str, "."))
						{
							// Strip a trailing ".0" after an exponent, as in "1.485751e+07.0"
							if (StringHelper.contains(StringHelper.toLowerCase(str), "e") && StringHelper.endsWith(str, ".0"))
							{
								str = StringHelper.substring(str, 0, str.length() - 2);
							}
							return new PostScriptToken(TokenType.DOUBLE, DoubleParser.parse(str, DOUBLE_PRECISION, CultureInfo2.getInvariantCulture()));
						}
						else
						{
							// Validate that it's an integer
							return new PostScriptToken(TokenType.INTEGER, GroupCodes.parse(str, 7, CultureInfo2.getInvariantCulture()));
						}
					}
					if (CharHelper.isDigit(c) || c == '-' || c == '.')
					{
						sb.append(reader.readChar());
					}
					else
					{
						throw new ObjectParseException(StringHelper.concat("Unrecognized character in numeric sequence: ", sb.toString(), tmpChar), reader);
					}
				}
				// A number that runs to the end of the stream is not recognized
				throw new ObjectParseException(StringHelper.concat("Unrecognized token: ", c), reader);
			}
			else if (c == 't' || c == 'T' || c == 'f' || c == 'F')
			{
				// Read a true/false value
				String str = StringHelper.concat(c, CharHelper.charToString(reader.readChar()), CharHelper.charToString(reader.readChar()), CharHelper.charToString(reader.readChar()));
				// Four characters have been read at this point. For false, the fifth character is
				// only peeked here and is consumed below.
				char end = (char)reader.peekByte();

				if (StringHelper.equals(str, "true", (short)5))
				{
					return new PostScriptToken(TokenType.BOOLEAN, true);
				}
				else if (StringHelper.equals(str, "fals", (short)5))
				{
					// Consume the trailing 'e'
					if (end == 'e' || end == 'E')
					{
						reader.readChar();
						return new PostScriptToken(TokenType.BOOLEAN, false);
					}
				}
				throw new ObjectParseException(StringHelper.concat("Unrecognized boolean value: ", str, end), reader);
			}
			else if (CharHelper.isWhiteSpace(c) || c == '\n' || c == (char)0)
			{
				// A NUL can start the run, but later characters join it only while they are
				// whitespace or newline. The whole run becomes one token.
				TextBuilder2 sb = new TextBuilder2(40);
				sb.append(c);
				while (reader.hasRemaining())
				{
					char tmpChar = (char)reader.peekByte();

					if (CharHelper.isWhiteSpace(tmpChar) || tmpChar == '\n')
					{
						sb.append(reader.readChar());
					}
					else
					{
						break;
					}
				}
				return new PostScriptToken(TokenType.WHITESPACE, sb.toString());
			}
			else
			{
				throw new ObjectParseException(StringHelper.concat("Unrecognized token: ", c), reader);

			}
		}
		catch (ObjectParseException ex)
		{
			// This is so that we don't get extra nesting
			throw ex;
		}
		catch (RuntimeException ex)
		{
			// Any other runtime exception is wrapped, with the token's first character in the
			// message.
			throw new ObjectParseException(StringHelper.concat("Error occurred when recognizing token", c), reader, ex);
		}
	}

	/**
	 * Integer and Double values are formatted with the current culture, so the decimal separator
	 * can vary. Other values are concatenated as they are; a map key, for example, gives
	 * (MapKey):Name.
	 */
	@Override
	public String toString()
	{
		if (TypeHelper.isInstance(this.value, Integer.class))
		{
			return StringHelper.concat("(", Enum.getName(TokenType.class, this.type), "):", GroupCodes.format(TypeHelper.convert(this.value, int.class), CultureInfo2.getInvariantCulture()));
		}
		if (TypeHelper.isInstance(this.value, Double.class))
		{
			return StringHelper.concat("(", Enum.getName(TokenType.class, this.type), "):", DoubleParser.format(TypeHelper.convert(this.value, double.class), CultureInfo2.getInvariantCulture()));
		}
		return StringHelper.concat("(", Enum.getName(TokenType.class, this.type), "):", this.value);
	}
}
