package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/** 
 Provides a set of helper methods to read and decode the content of common token types (escaped characters, identifiers, numeric values, etc.)
 
*/
public class CssTokenReader
{
	/** 
	 Reads and decodes an escaped character sequence from a character input source, preceded by a backslash (\).
	 A valid escape sequence might be one of:
	 <ul><li>A hex digit (1 to 6 digits), followed by an optional whitespace</li><li>A non-hex digit character</li></ul>
	 
	 @param source A String cursor positioned at the escape sequence to be decoded
	 @return Decoded character
	*/
	public static char readEscape(StringCursor source)
	{
		// The caller has already consumed the backslash, so this reads the first character after
		// it.
		char current = source.readChar();

		// Character.MAX_VALUE is the cursor's end-of-input marker, so a backslash at the very end
		// of the source decodes to U+FFFD.
		if (current == Character.MAX_VALUE)
		{
			// set a U+FFFD replacement character instead
			return '\uFFFD';
		}

		if (!CharClasses.isHexDigit(current))
		{
			// A non-hex character stands for itself, e.g. "\;" yields ';'.
			return current;
		}

		msStringBuilder sb = StringBuilderPool.borrowWithCapacity(10);
		sb.append(current);

		// Read 1 to 5 additional (six total) hex digits, if present
		for (int i = 1; i <= 5; ++i)
		{
			// Counting the first digit, at most six hex digits are taken; a seventh digit is left
			// unread and becomes ordinary text.
			current = source.readChar();

			if (CharClasses.isHexDigit(current))
			{
				sb.append(current);
				continue;
			}

			// Puts the first non-hex character back so the caller reads it next.
			source.rewind(1);
			break;
		}

		// Read a single trailing whitespace, if present
		if (CharClasses.isWhitespace(source.peekChar()))
		{
			// One whitespace after the digits belongs to the escape, so "\41 B" decodes to "AB"
			// rather than "A B".
			source.readChar();
		}

		// - If this number is zero, or is greater than the maximum allowed code point, return the Replacement Character
		// - If this number is between 0xD800 and 0xDFFF (inclusive), return the Replacement Character
		//
		// 512 is the hex-specifier number style
		final long number = Long.parseLong(sb.toString(), 16);

		if ((number == 0L) || (number > 0x10FFFF) || ((number >= 0xD800) && (number <= 0xDFFF)))
		{
			return '\uFFFD'; // return Unicode REPLACEMENT character
		}

		return (char)number;
	}

	/** 
	 Reads an identifier from the input char source, and returns its decoded string representation.
	 Name characters are taken as they are, escaped sequences are decoded.
	 
	 @param source A String cursor starting from a first identifier character
	 @return Decoded String representation of the identifier
	*/
	public static String readIdentifier(StringCursor source)
	{
		msStringBuilder sb = StringBuilderPool.borrow();

		// The first character is read without an end check, so the cursor must sit just before the
		// identifier's first character.
		do
		{
			char current = source.readChar();

			if (CharClasses.isNameChar(current))
			{
				// regular name character without any additional conditions
				sb.append(current);
				continue;
			}

			// It might be the case that we're encountering non-identifier character either in the form of various symbols or as an escaped sequence
			if (CssRules.isValidEscape(current, source.peekChar()))
			{
				// this is an escaped character sequence, read and decode it
				sb.append(readEscape(source));
			}
			else // plain character
			{
				// The terminating character is put back so the next token starts with it.
				source.rewind(1);
				break;
			}
		}
		while (!source.isEof());
		
		return StringBuilderPool.returnAndGetString(sb);
	}

	/** 
	 Reads and decodes a number in the input source.
	 
	 @param source Cursor to the input text source
	 @return {@code CssNumericValue} with decoded values and type of number (Integer or Float)
	*/
	public static CssNumericValue readNumber(StringCursor source)
	{
		// getCurrentPosition is the index of the last consumed character, or -1 before any read,
		// so adding 1 gives the number's first character.
		final int startPos = source.getCurrentPosition() + 1;
		boolean isInteger = true;

		// The sign is consumed but stays inside the span parsed below; signCode only records
		// whether no sign, '+' or '-' was written.
		byte signCode = 1; // default (no sign)
		char next = source.peekChar();

		if (next == '+')
		{
			signCode = 2; // positive sign
			source.readChar();
		}
		else if (next == '-')
		{
			signCode = 3; // negative sign
			source.readChar();
		}

		// read Integer part
		next = source.peekChar();
		while (CharClasses.isDecimalDigit(next))
		{
			source.readChar();
			next = source.peekChar();
		}

		// read optional fractional part
		char next1 = source.peek(1);
		// peek(1) is the next unread character and peek(2) the one after. A dot counts only when a
		// digit follows, so in "1." the dot stays unread and the value stays an integer.
		char next2 = source.peek(2);

		// if the next two chars look like a fractional part, consume them
		if ((next1 == '.') && CharClasses.isDecimalDigit(next2))
		{
			// Consumes the dot and the first fractional digit.
			source.advance(2);
			
			// there was a fractional part, so this is NOT an Integer number
			isInteger = false;
			
			next = source.peekChar();
			while (CharClasses.isDecimalDigit(next))
			{
				source.readChar();
				next = source.peekChar();
			}
		}

		// read optional exponent part
		next1 = source.peek(1);
		next2 = source.peek(2);
		char next3 = source.peek(3);

		// In "1em" neither branch below matches and nothing is consumed. The digit loop then stops
		// at the 'e', so the unit stays unread and 1 stays an integer.
		if ((next1 == 'E') || (next1 == 'e'))
		{
			if (((next2 == '-') || (next2 == '+')) && CharClasses.isDecimalDigit(next3))
			{
				// it is E-number with explicit sign
				source.advance(3);
				isInteger = false;
			}
			else if (CharClasses.isDecimalDigit(next2))
			{
				// it is an Exponent end
				source.advance(2);
				isInteger = false;
			}

			// read the exponent part
			next = source.peekChar();
			while (CharClasses.isDecimalDigit(next))
			{
				source.readChar();
				next = source.peekChar();
			}
		}

		final TextSpan location = TextSpan.fromRange(source.getSource(), startPos, source.getCurrentPosition());

		if (isInteger)
		{
			int[] intOut = new int[]{0};
			// 7 is the integer number style
			boolean status=Int32Extensions.tryParse(location.getValue(), 7, CultureInfo.getInvariantCulture(),intOut);
			final int value=intOut[0];
			// Here the span holds only an optional sign and digits, so a failure means the text
			// does not fit an int, e.g. "3000000000".
			if (!status)
			{
				throw new InvalidOperationException(StringExtensions.format("Internal error - cannot properly parse a string '{0}' to the Integer number", location.getValue()));
			}

			return CssNumericValue.ofInteger(value, location, signCode);
		}

		float[] floatOut = new float[]{0};
		// 167 is the float number style
		boolean status=SingleExtensions.tryParse(location.getValue(), 167, CultureInfo.getInvariantCulture(),floatOut);
		final float value1=floatOut[0];
		if (!status)
		{
			throw new InvalidOperationException(StringExtensions.format("Internal error - cannot properly parse a string '{0}' to the Float number", location.getValue()));
		}

		return CssNumericValue.ofFloat(value1, location, signCode);
	}
	

	
	/** 
	 Skips the input up to and including a closing round bracket, decoding escaped sequences on the way
	 
	 @param source Cursor to the input text source
	*/
	public static void skipUntilCloseParen(StringCursor source)
	{
		if (source.isEof())
		{
			return;
		}

		char current = source.readChar();

		while (!source.isEof())
		{
			// The ')' has already been consumed, so the cursor ends just past it.
			if ((current == ')') || (current == Character.MAX_VALUE))
			{
				return;
			}
			else if (CssRules.isValidEscape(current, source.peek(1)))
			{
				// Escapes are decoded and discarded, so an escaped "\)" does not end the skip.
				CssTokenReader.readEscape(source);
				current = source.readChar();
			}
			else
			{
				current = source.readChar();
			}
		}
	}
}
