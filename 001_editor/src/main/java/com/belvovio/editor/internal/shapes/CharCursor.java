/*
 * Wraps a window of start and length over a shared char array and reads that text as a string, a
 * decimal or hex number, a scaled integer or a boolean, copying only when a string is built. reset
 * or copyFrom point the cursor at a buffer. Each parse method records its outcome in valid, and
 * the integer parsers also leave their result in intValue. scanDigits uses intValue as its
 * accumulator, so each parse overwrites the previous intValue. When the cursor still points into
 * the caller's prev array, append and compact move its text into an array of its own.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.runtime.system.DoubleComparer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.shapes.runtime.system.globalization.CollationSettings;

class CharCursor
{
	static char[] EMPTY = new char[0];
	/**
	 * Backing array that may be shared with other users; the cursor's text is buffer[start] up to
	 * buffer[start + length - 1].
	 */
	char[] buffer;
	int start;
	int length;
	/**
	 * When set, skipPrefix and the string getters turn CR LF pairs into a single LF.
	 */
	boolean normalizeLineBreaks;
	/**
	 * Shared result and accumulator for parseHex, parseScaledInt and scanDigits.
	 */
	int intValue;
	/**
	 * Outcome of the last parse call that set it.
	 */
	boolean valid;

	/**
	 * Inclusive index of the last char; it is start - 1 when the text is empty.
	 */
	int end()
	{
		return start + length - 1;
	}

	void clear()
	{
		length = 0;
	}

	public boolean isEmpty()
	{
		return length == 0;
	}

	/**
	 * Skips an optional leading equal character ('='), and turns CRLF into LF when line breaks are normalized.
	 */
	public void skipPrefix()
	{
		// Text shorter than two chars is left as it is, so a lone '=' stays.
		if (length < 2)
		{
			return;
		}
		if (buffer[start] == '=')
		{
			start++;
			length--;
		}
		if (!normalizeLineBreaks)
		{
			return;
		}
		// Each CR directly followed by LF is removed by shifting the rest of the window one place
		// left, inside the shared buffer itself; "a", CR, LF, "b" becomes "a", LF, "b" and length
		// goes from 4 to 3.
		for (int i = 0; i < length; i++)
		{
			if (buffer[i + start] == '\r')
			{
				if (i + 1 < length && buffer[i + 1 + start] == '\n')
				{
					System.arraycopy(buffer, i + start + 1, buffer, i + start, length - i - 1);
					length--;
				}
			}
		}
	}

	public void reset(char[] buffer, int start, int count, boolean preProcess)
	{
		this.buffer = buffer;
		this.start = start;
		this.length = count;
		this.normalizeLineBreaks = preProcess;
	}
	/** 
	 Determines if the cursor has the same content as 'other', ignoring the case of the cursor's letters.
	 
	 @param other A known lower-case value
	 @return true if the value is the same.
	*/
	public boolean matchesIgnoreCase(String other)
	{
		if (length != other.length())
		{
			return false;
		}

		for (int i = 0; i < length; i++)
		{
			// OR with 0x20 turns ASCII upper-case letters into lower case and leaves digits
			// unchanged, so other must already be lower case for a match.
			if ((buffer[i + start] | 0x20) != other.charAt(i))
			{
				return false;
			}
		}

		return true;
	}

	public boolean matches(String other)
	{
		if (length != other.length())
		{
			return false;
		}

		for (int i = 0; i < length; i++)
		{
			if (buffer[i + start] != other.charAt(i))
			{
				return false;
			}
		}

		return true;
	}

	public byte[] toBytes()
	{
		return AdjustValueConverter.toBytes(buffer, start, length);
	}

	public boolean scanWith(ParsedNumber number)
	{
		if (length == 0)
		{
			return false;
		}

		// Parses the half-open range from start to start + length; empty text returns false
		// without calling the parser.
		return DecimalCodec.parseNumber(buffer, start, start + length, number, null);
	}

	/**
	 * Full parsing for long text or text with a fraction or an exponent.
	 */
	private double parseDoubleSlow()
	{
		double value;
		// Invariant settings fix the decimal point as '.' whatever the current locale.
		value = DoubleComparer.parse(new String(buffer, start, length), CollationSettings.getInvariant());
		valid = true;
		return value;
	}

	public double parseDouble(double defaultValue)
	{
		char[] tp = buffer;
		if (length == 0)
		{
			valid = false;
			return defaultValue;
		}
		// With at most twelve chars the long accumulator stays far below overflow; longer text
		// goes to the full parser.
		if (length > 12)
		{
			return parseDoubleSlow();
		}

		boolean hasSign = false;
		int p = start;
		// Only a leading '-' counts as a sign; a '+' falls to default and fails.
		if (tp[p] == '-')
		{
			if (length == 1)
			{
				// give 0 for '-'
				valid = true;
				return 0;
			}
			hasSign = true;
			p++;
		}
		long value = 0;
		for (int end = start + length, pos = p; pos < end; pos++)
		{
			switch (tp[pos])
			{
				// Spaces and commas are skipped as group separators, so "-1,234" gives -1234.0.
				case ' ':
				case ',':
					break;

				// A fraction or an exponent sends the whole text to the full parser.
				case '.':
				case 'e':
				case 'E':
					return parseDoubleSlow();
				case '0':
					value = 10 * value;
					break;
				case '1':
					value = 10 * value + 1;
					break;
				case '2':
					value = 10 * value + 2;
					break;
				case '3':
					value = 10 * value + 3;
					break;
				case '4':
					value = 10 * value + 4;
					break;
				case '5':
					value = 10 * value + 5;
					break;
				case '6':
					value = 10 * value + 6;
					break;
				case '7':
					value = 10 * value + 7;
					break;
				case '8':
					value = 10 * value + 8;
					break;
				case '9':
					value = 10 * value + 9;
					break;
				default:
					valid = false;
					return defaultValue;
			}
		}
		valid = true;
		return hasSign ? (double) -value : value;
	}

	/**
	 * Reads the text as a hexadecimal number.
	 * 
	 * @param maxLength the longest accepted text
	 * @return The number; or defaultValue if the text is empty, too long or not hexadecimal.
	 */
	public int parseHex(int defaultValue, int maxLength)
	{
		if (length == 0 || length > maxLength)
		{
			valid = false;
			return defaultValue;
		}
		char[] tp = buffer;
		// Each digit shifts the value four bits left before it is added; "1F" gives 1 * 16 + 15 =
		// 31.
		intValue = 0;
		for (int end = start + length, pos = start; pos < end; pos++)
		{
			switch (tp[pos])
			{
				case '0':
					intValue = intValue << 4;
					break;
				case '1':
					intValue = (intValue << 4) + 1;
					break;
				case '2':
					intValue = (intValue << 4) + 2;
					break;
				case '3':
					intValue = (intValue << 4) + 3;
					break;
				case '4':
					intValue = (intValue << 4) + 4;
					break;
				case '5':
					intValue = (intValue << 4) + 5;
					break;
				case '6':
					intValue = (intValue << 4) + 6;
					break;
				case '7':
					intValue = (intValue << 4) + 7;
					break;
				case '8':
					intValue = (intValue << 4) + 8;
					break;
				case '9':
					intValue = (intValue << 4) + 9;
					break;
				case 'A':
					intValue = (intValue << 4) + 10;
					break;
				case 'B':
					intValue = (intValue << 4) + 10 + 1;
					break;
				case 'C':
					intValue = (intValue << 4) + 10 + 2;
					break;
				case 'D':
					intValue = (intValue << 4) + 10 + 3;
					break;
				case 'E':
					intValue = (intValue << 4) + 10 + 4;
					break;
				case 'F':
					intValue = (intValue << 4) + 10 + 5;
					break;
				case 'a':
					intValue = (intValue << 4) + 10;
					break;
				case 'b':
					intValue = (intValue << 4) + 10 + 1;
					break;
				case 'c':
					intValue = (intValue << 4) + 10 + 2;
					break;
				case 'd':
					intValue = (intValue << 4) + 10 + 3;
					break;
				case 'e':
					intValue = (intValue << 4) + 10 + 4;
					break;
				case 'f':
					intValue = (intValue << 4) + 10 + 5;
					break;
				default:
					valid = false;
					return defaultValue;
			}
		}
		valid = true;
		return intValue;
	}

	/**
	 * Reads an integer with an optional 'E' exponent.
	 * 
	 * @return The number; or defaultValue if the text is not such a number.
	 */
	public int parseScaledInt(int defaultValue)
	{
		char[] buffer = this.buffer;
		if (length == 0)
		{
			valid = false;
			return defaultValue;
		}
		intValue = 0;
		int end = start + length;
		// scanDigits leaves the integer part in intValue and returns the index where it stopped,
		// or -1 on an unexpected char.
		int p = scanDigits(buffer, start, end);
		if (p < 1)
		{
			valid = false;
			return defaultValue;
		}

		// Only an upper-case 'E' starts an exponent; a '.' or an 'e' ends reading and the integer
		// part is kept, so "7.5" gives 7.
		if (p < end)
		{
			// The mantissa is saved here because the second scanDigits call overwrites intValue.
			int gv = intValue;
			if (buffer[p] == 'E')
			{
				p = scanDigits(buffer, p + 1, end);
				// The exponent must run to the end and must not be negative; "12E3" gives 12 *
				// 10^3 = 12000.
				if (p < end || intValue < 0)
				{
					valid = false;
					return defaultValue;
				}
				intValue = (int) (gv * Math.pow(10, intValue));
			}
		}
		valid = true;
		return intValue;
	}

	public boolean parseBoolean(boolean defaultValue)
	{
		valid = false;
		if (length == 0)
		{
			valid = false;
			return defaultValue;
		}
		// For a single char, 'f', 'F' or '0' is false and any other char is true.
		if (length == 1)
		{
			switch (buffer[start])
			{
				case 'f':
				case 'F':
					return false;
				case '0':
					return false;
				default:
					return true;
			}
		}
		if (length == 5)
		{
			// only "false", in any case, is false
			if ((buffer[0 + start] | 0x20) != 'f')
			{
				return true;
			}

			if ((buffer[1 + start] | 0x20) != 'a')
			{
				return true;
			}

			if ((buffer[2 + start] | 0x20) != 'l')
			{
				return true;
			}

			if ((buffer[3 + start] | 0x20) != 's')
			{
				return true;
			}

			return (buffer[4 + start] | 0x20) != 'e';
		}
		// Any length other than 1 or 5 is read as true.
		valid = true;
		return true;
	}

	/**
	 * Reads an integer into intValue, skipping spaces and commas.
	 * 
	 * @param buffer
	 *            A string buffer
	 * @param start
	 *            The starting point
	 * @param end
	 *            The ending point
	 * @return the index where reading stopped ('.', 'e', 'E' or end); -1 on any other character.
	 */
	public int scanDigits(char[] buffer, int start, int end)
	{
		int p;
		intValue = 0;
		boolean hasSign = false;
		// Adds decimal digits into intValue. A '+' or '-' is accepted only as the first char, and
		// the sign is applied after the loop, so "-1 2" gives -12.
		for (p = start; p < end; p++)
		{
			switch (buffer[p])
			{

				case '0':
					intValue = 10 * intValue;
					break;
				case '1':
					intValue = 10 * intValue + 1;
					break;
				case '2':
					intValue = 10 * intValue + 2;
					break;
				case '3':
					intValue = 10 * intValue + 3;
					break;
				case '4':
					intValue = 10 * intValue + 4;
					break;
				case '5':
					intValue = 10 * intValue + 5;
					break;
				case '6':
					intValue = 10 * intValue + 6;
					break;
				case '7':
					intValue = 10 * intValue + 7;
					break;
				case '8':
					intValue = 10 * intValue + 8;
					break;
				case '9':
					intValue = 10 * intValue + 9;
					break;

				case '.':
				case 'e':
				case 'E':
					return p;

				case '+':
					if (start == p)
					{
						break;
					}

					return -1;

				case '-':
					if (p == start)
					{
						hasSign = true;
						break;
					}

					return -1;

				case ' ':
					// a group separator.
				case ',':
					break;

				default:
					return -1;
			}
		}
		intValue = hasSign ? -intValue : intValue;
		return p;
	}

	public Guid2 getQuotedString()
	{
		if (buffer == null || length == 0)
		{
			return Guid2.EMPTY;
		}
		// quote delimited
		String s = new String(buffer, start + 1, length - 2);
		buffer = null; // Use the object once
		if (normalizeLineBreaks)
		{
			s = StringHelper.replace(s, "\r\n", "\n");
		}
		return new Guid2(s);
	}

	public String getString()
	{
		if (buffer == null || length == 0)
		{
			return "";
		}
		String s = new String(buffer, start, length);
		if (normalizeLineBreaks)
		{
			s = StringHelper.replace(s, "\r\n", "\n");
		}
		return s;
	}

	void copyFrom(CharSpan old)
	{
		this.buffer = old.buffer;
		this.start = old.start;
		this.length = old.length;
		// The OR keeps normalization on once either span has asked for it.
		this.normalizeLineBreaks |= old.normalizeLineBreaks;
	}

	public void append(char[] prev, CharSpan next)
	{
		// An empty cursor takes over next's window without copying.
		if (this.length == 0)
		{
			copyFrom(next);
			return;
		}
		// While this still points into the caller's prev array, both parts go into a new array
		// sized exactly to their total, so prev is never written.
		if (buffer == prev)
		{
			// extend the buffer, so it does not conflict
			char[] ntp = new char[this.length + next.length];
			System.arraycopy(buffer, start, ntp, 0, this.length);
			System.arraycopy(next.buffer, next.start, ntp, this.length, next.length);
			this.buffer = ntp;
			this.start = 0;
			this.length += next.length;
			return;
		}
		// Otherwise the buffer is the cursor's own and grows only when the total exceeds its
		// capacity. The new size is length + d, where d is length, or length + next.length when
		// the current text is no longer than next: length 3 and next 5 give 3 + 8 = 11.
		if (this.length + next.length > buffer.length)
		{
			int d = this.length;
			if (d <= next.length)
			{
				d += next.length;
			}
			char[] otp = new char[this.length + d];
			System.arraycopy(this.buffer, 0, otp, 0, this.length);
			this.buffer = otp;
		}
		// copy it up
		System.arraycopy(next.buffer, next.start, buffer, this.length, next.length);
		this.length += next.length;
	}

	void compact(char[] prev)
	{
		// Gives the cursor a private array of exactly length chars when it still shares prev;
		// otherwise nothing changes.
		if (buffer == prev)
		{
			char[] otp = new char[length];
			System.arraycopy(buffer, start, otp, 0, length);
			this.start = 0;
			this.buffer = otp;
			return;
		}
	}
}
