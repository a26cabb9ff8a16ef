package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Date;

/**
 * Miscellaneous utility functions for data streams.
 */
public final class StreamUtil2
{
	private static final char[] SEMICOLON_SEPARATOR = new char[] { ';' };

	private static final char[] COMMA_SEPARATOR = new char[] { ',' };

	/**
	 * Tick values used by this class are relative to this offset. A date whose ticks fall below it
	 * is rejected.
	 */
	private static final long TICKS_OFFSET = 504911232000000000L;

	private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * The zero length byte array.
	 */
	public static final byte[] EMPTY_BYTES = new byte[0];

	/**
	 * Private constructor for utility class.
	 */
	private StreamUtil2()
	{
		super();
	}

	/**
	 * Splits an input string using the delimiters.
	 *
	 * @param str The string to split.
	 * @param delimiters The delimiters.
	 *
	 * @return The string tokens.
	 */
	public static String[] split(String str, char... delimiters)
	{
		// Null or empty input gives an empty array, never null.
		if (!isNotEmpty(str))
			return new String[0];

		// split the input string
		List<String> list = new List<String>();
		// Each delimiter found becomes its own token between the pieces around it. Pieces whose
		// trim is empty are dropped, but kept pieces are not trimmed. "a;b" split on ';' gives
		// "a", ";", "b".
		for (int i = 0; i < str.length();)
		{
			int pos = StringHelper.indexOfAny(str, delimiters, i);
			// The delimiter sits right at i: emit it alone and step past it.
			if (pos == i)
			{
				String value = StringHelper.substring(str, i, 1);
				if (StringHelper.trim(value).length() > 0)
					list.addItem(value);
				++i;
			}
			else if (0 <= pos)
			{
				String value = StringHelper.substring(str, i, pos - i);
				if (StringHelper.trim(value).length() > 0)
					list.addItem(value);

				value = StringHelper.substring(str, pos, 1);
				if (StringHelper.trim(value).length() > 0)
					list.addItem(value);
				i = pos + 1;
			}
			else
			{
				String value = StringHelper.substring(str, i);
				if (StringHelper.trim(value).length() > 0)
					list.addItem(value);
				break;
			}
		}

		return list.toArray(new String[0]);
	}

	/**
	 * Writes an integer value in the little-endian representation.
	 * 
	 * @param value The value to write.
	 * @param dst The destination buffer.
	 * @param index The destination index.
	 */
	public static void writeIntLE(int value, byte[] dst, int index)
	{
		// Writes the lowest byte first, so 0x12345678 is stored as 78 56 34 12. Four bytes from
		// index must fit in dst.
		for (int i = 0; i < 4; i++)
		{
			dst[index + i] = (byte) value;
			value >>= 8;
		}
	}

	/**
	 * Writes an ASCII string to a stream.
	 * 
	 * @param str The string to write.
	 * @param stream The destination stream.
	 */
	public static void writeAscii(String str, Stream stream)
	{
		for (int i = 0, length = str.length(); i < length; i++)
		{
			// Only the low eight bits of each char are written, so characters above 0xFF lose
			// their high bits.
			stream.writeByte((byte) str.charAt(i));
		}
	}

	/**
	 * Determines if a number is odd.
	 * 
	 * @param number The number to test.
	 * 
	 * @return {@code true} if the specified number is odd.
	 */
	public static boolean isOdd(long number)
	{
		return (number & 1L) != 0;
	}

	/**
	 * Performs a ceiling division.
	 * 
	 * @param num The number to divide.
	 * @param denom The denominator.
	 * 
	 * @return The rounded result.
	 */
	public static int ceilDiv(long num, int denom)
	{
		// For positive inputs, 10 / 4 gives 3. denom must not be zero.
		long val = num / denom;
		if (num % denom != 0L)
		{
			val++;
		}
		return (int) val;
	}

	/**
	 * Rounds up the number to a multiple of another number.
	 * 
	 * @param num The number to round.
	 * @param denom The denominator.
	 * 
	 * @return The rounded value.
	 */
	public static int roundUp(long num, int denom)
	{
		// 10 rounded to a multiple of 4 gives 12; an exact multiple stays unchanged.
		return ceilDiv(num, denom) * denom;
	}

	/**
	 * Aligns the specified stream to the specified alignment.
	 * 
	 * @param stream The stream to align.
	 * @param alignment The alignment.
	 */
	public static void alignStream(Stream stream, int alignment)
	{
		int pos = roundUp(stream.getPosition(), alignment);
		long len = stream.getLength();
		// Growing the length first keeps the new position inside the stream, so the skipped bytes
		// become part of it.
		if (len < pos)
		{
			stream.setLength(pos);
		}
		stream.setPosition(pos);
	}

	/**
	 * Returns a copy of the data from a stream ahead of the current position.
	 * 
	 * @param stream The input stream.
	 * @param count The number of bytes to copy.
	 * 
	 * @return The copied byte array.
	 */
	public static byte[] peekBytes(Stream stream, int count)
	{
		long pos = stream.getPosition();
		byte[] bbuf = new byte[count];
		// The read result is not checked, so the array is always count bytes long even near the
		// end of the stream.
		stream.read(bbuf, 0, bbuf.length);
		stream.setPosition(pos);
		return bbuf;
	}

	/**
	 * Copies the remaining data of the input stream to the destination stream.
	 * 
	 * @param srcStream The input stream.
	 * @param dstStream The destination stream.
	 */
	public static void copyStream(Stream srcStream, Stream dstStream)
	{
		if (srcStream == null)
			throw new ArgumentNullException("srcStream");
		if (dstStream == null)
			throw new ArgumentNullException("dstStream");

		byte data[] = new byte[8 * 1024];
		int len;
		// Copies from the source's current position until read returns zero; the source is not
		// rewound first.
		while ((len = srcStream.read(data, 0, data.length)) > 0)
		{
			dstStream.write(data, 0, len);
		}
	}

	/**
	 * Returns a copy of the specified input stream in a memory stream. Returns {@code srcStream} if
	 * it is already a {@link MemoryStream}.
	 * 
	 * @param srcStream The input stream.
	 * 
	 * @return The input stream as a {@link MemoryStream}.
	 */
	public static MemoryStream toMemoryStream(Stream srcStream)
	{
		// An existing MemoryStream is returned as the same instance with its position untouched.
		// Other streams are copied from their current position into a buffer sized to their full
		// length.
		MemoryStream ms = TypeHelper.tryCast(srcStream, MemoryStream.class);
		if (ms != null)
			return ms;
		ms = new MemoryStream((int) srcStream.getLength());
		copyStream(srcStream, ms);
		return ms;
	}

	/**
	 * Reads all bytes from the input stream.
	 * 
	 * @param srcStream The input stream.
	 * 
	 * @return The bytes from the input stream.
	 */
	public static byte[] readAllBytes(Stream srcStream)
	{
		if (srcStream == null)
			throw new ArgumentNullException("srcStream");

		// Always rewinds to the start, whatever the current position. The length is cast to int,
		// so it must fit in that range.
		byte[] bytes = new byte[(int) srcStream.getLength()];
		srcStream.setPosition(0L);
		int pos = 0;
		int read;
		while ((read = srcStream.read(bytes, pos, bytes.length - pos)) > 0)
		{
			pos += read;
		}
		return bytes;
	}

	/**
	 * Copies the content of a file to a stream.
	 * 
	 * @param srcFile The input file.
	 * @param dstStream The destination stream.
	 */
	public static void copyFileTo(String srcFile, Stream dstStream)
	{
		Stream srcStream = File.openRead(srcFile);
		// The file stream is disposed even when the copy throws.
		try
		{
			copyStream(srcStream, dstStream);
		}
		finally
		{
			srcStream.dispose();
		}
	}

	/**
	 * Reads all bytes from the input file.
	 * 
	 * @param srcFile The input file.
	 * @return The bytes from the input file.
	 */
	public static byte[] readFileBytes(String srcFile)
	{
		Stream srcStream = File.openRead(srcFile);
		try
		{
			return readAllBytes(srcStream);
		}
		finally
		{
			srcStream.dispose();
		}
	}

	/**
	 * Opens a stream with the {@code NoImage} resource data.
	 * 
	 * @return An input stream with {@code NoImage} data.
	 */
	public static Stream openNoImageResource()
	{
		return FontEnvironment.loadResource("Aspose.Resources.NoImage.png");
	}

	/**
	 * Reads all bytes from the {@code NoImage} resource data.
	 * 
	 * @return The bytes from the {@code NoImage} resource data.
	 */
	public static byte[] readNoImageBytes()
	{
		Stream s = openNoImageResource();
		try
		{
			return readAllBytes(s);
		}
		finally
		{
			s.dispose();
		}
	}

	/**
	 * Creates a date value, or returns {@link DateTimeValue#MIN_VALUE} if it cannot be created.
	 */
	public static DateTimeValue createDateTime(int year, int month, int day, int hour, int min,
			int sec, int ms)
	{
		try
		{
			return new DateTimeValue(year, month, day, hour, min, sec, ms);
		}
		catch (Throwable e)
		{
			return DateTimeValue.MIN_VALUE;
		}
	}

	/**
	 * Converts number of ticks to {@link Date} value.
	 * 
	 * @param ticks Number of ticks counted from {@code TICKS_OFFSET}.
	 * 
	 * @return The corresponding {@link Date} value.
	 */
	public static Date ticksToDate(long ticks, String paramName)
	{
		return DateTimeValue.toDate(toDateTimeFromTicks(ticks, paramName));
	}

	/**
	 * Converts number of ticks to {@link DateTimeValue} value.
	 * 
	 * @param ticks Number of ticks counted from {@code TICKS_OFFSET}.
	 * 
	 * @return The corresponding {@link DateTimeValue} value.
	 */
	static DateTimeValue toDateTimeFromTicks(long ticks, String paramName)
	{
		// Negative ticks are rejected, so the earliest reachable value is the offset itself.
		if (ticks < 0)
			throw new ArgumentOutOfRangeException(paramName);

		return new DateTimeValue(ticks + TICKS_OFFSET);
	}

	/**
	 * Converts {@link Date} value to number of ticks.
	 * 
	 * @param date The date value to convert.
	 * 
	 * @return The number of ticks counted from {@code TICKS_OFFSET}.
	 */
	public static long dateToTicks(Date date, String paramName)
	{
		return dateTimeToTicks(DateTimeValue.fromDate(date), paramName);
	}

	/**
	 * Converts {@link DateTimeValue} value to number of ticks.
	 * 
	 * @param dateTime The date value to convert.
	 * 
	 * @return The number of ticks counted from {@code TICKS_OFFSET}.
	 */
	static long dateTimeToTicks(DateTimeValue dateTime, String paramName)
	{
		// A date before the offset would give negative ticks and is rejected.
		long ticks = dateTime.getTicks() - TICKS_OFFSET;
		if (ticks < 0)
			throw new ArgumentOutOfRangeException(paramName);

		return ticks;
	}

	/**
	 * Checks that the input character sequence is not null and not an empty char sequence.
	 * 
	 * @param str The character sequence to check.
	 * 
	 * @return {@code true} if the input sequence is not null and not an empty char sequence.
	 */
	public static boolean isNotEmpty(String str)
	{
		return str != null && str.length() > 0;
	}

	/**
	 * Determines if the character sequence consists only of ASCII characters.
	 * 
	 * @param str The input character sequence.
	 * 
	 * @return {@code true} if all characters are ASCII.
	 */
	public static boolean isAscii(String str)
	{
		for (int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			// 0x7F is the last ASCII code. An empty string counts as ASCII.
			if (ch > 0x7F)
				return false;
		}
		return true;
	}

	/**
	 * Abbreviates the specified string.
	 * 
	 * @param str The string to abbreviate.
	 * @param max The maximum length.
	 * @return The abbreviated string.
	 */
	public static String abbreviate(String str, int max)
	{
		// Strings of at most max(max, 3) chars are returned unchanged. Longer strings keep max - 3
		// chars plus "...", so max 10 on a 15-char string gives 7 chars and then "...".
		return str != null && str.length() > Math.max(max, 3)
			? StringHelper.format("{0}...", new Object[] { StringHelper.substring(str, 0, max - 3) })
			: str;
	}

	/**
	 * Replaces null string with empty string.
	 * 
	 * @param str The string to replace.
	 * 
	 * @return The original string or a empty string if the original string is null.
	 */
	public static String nullToEmpty(String str)
	{
		return str != null ? str : StringHelper.EMPTY_STRING;
	}

	/**
	 * Throws an exception if the input character sequence is null or empty.
	 * 
	 * @param str The character sequence to check.
	 * @param paramName The parameter name to show int the exception message.
	 */
	public static void checkNotEmpty(String str, String paramName)
	{
		if (!isNotEmpty(str))
		{
			throw new ArgumentException("The argument cannot be null or empty string.", paramName);
		}
	}

	/**
	 * Throws an exception if the input object is {@code null}.
	 * 
	 * @param value The object to check.
	 * @param paramName The parameter name to show int the exception message.
	 */
	public static void checkNotNull(Object value, String paramName)
	{
		if (value == null)
		{
			throw new ArgumentNullException(paramName);
		}
	}

	/**
	 * Throws an exception if the input value is out of required bounds.
	 * 
	 * @param value The value to check.
	 * @param min The minimum value.
	 * @param max The maximum value.
	 * @param paramName The parameter name to show int the exception message.
	 */
	public static void checkRange(int value, int min, int max, String paramName)
	{
		if (value < min || value > max)
		{
			// format the exception message
			String message = StringHelper.format("Expected a value between {0} and {1}.",
					new Object[] { min, max });

			throw new ArgumentOutOfRangeException(paramName, message);
		}
	}

	/**
	 * Throws an exception if the input number is negative or zero value.
	 * 
	 * @param value The value to check.
	 * @param paramName The parameter name to show int the exception message.
	 */
	public static void checkPositive(int value, String paramName)
	{
		if (value <= 0)
		{
			String message = "Expected a positive value.";
			throw new ArgumentOutOfRangeException(paramName, message);
		}
	}

	/**
	 * Rounds a double-precision floating-point value to an integer value.
	 * 
	 * @param value The number to round.
	 * 
	 * @return The rounded value.
	 */
	public static int roundToInt(double value)
	{
		return (int) MathUtils.round(value);
	}

	/**
	 * Converts the value of a specified double-precision floating-point number to a 32-bit signed
	 * integer by truncating any fractional part.
	 * 
	 * @param value The number to truncate.
	 * 
	 * @return A 32-bit signed integer by truncating any fractional part.
	 */
	public static int truncateToInt(double value)
	{
		// Casting through long truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Values
		// outside the int range keep only the low 32 bits of the long.
		return (int) (long) value;
	}

	/**
	 * Determines whether the first string contains the second string.
	 * 
	 * @param str1 The first string.
	 * @param str2 The second string.
	 * @param ignoreCase Ignore case-sensitive comparision.
	 * 
	 * @return {@code true} if the first string contains the second string.
	 */
	public static boolean containsText(String str1, String str2, boolean ignoreCase)
	{
		String text = str1;
		String value = str2;
		if (ignoreCase)
		{
			// toUpperCase uses the default locale, so case-insensitive results can depend on it.
			text = text.toUpperCase();
			value = value.toUpperCase();
		}
		return text.contains(value);
	}

	/**
	 * Determines whether the specified character sequence consists only of space characters.
	 * 
	 * @param str The input character sequence.
	 * 
	 * @return {@code true} if all characters in the sequence are space characters.
	 */
	public static boolean isAllWhitespace(String str)
	{
		for (int i = 0, length = str.length(); i < length; i++)
		{
			char ch = str.charAt(i);
			// Only U+0020 counts here, unlike isAllWhitespaceChars. An empty string returns true.
			if (ch != ' ')
				return false;
		}
		return true;
	}
	
	public static char[] toCharArray(TextBuilder2 text)
	{
	    char[] data = new char[text.length()];
	    text.toString().getChars(0, text.length(), data, 0);
	    return data;
	}

	/**
	 * Determines whether the specified character sequence consist the only white space characters.
	 * 
	 * @param seq The input character sequence.
	 * 
	 * @return {@code true} if all characters in the sequence are the white space characters.
	 */
	public static boolean isAllWhitespaceChars(String seq)
	{
		for (int i = 0; i < seq.length(); i++)
		{
			char ch = seq.charAt(i);
			if (!CharHelper.isWhiteSpace(ch))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Determines whether the specified character sequence contains whitespace characters.
	 * 
	 * @param seq The input character sequence.
	 * 
	 * @return {@code true} if any character in the sequence is a white space character.
	 */
	public static boolean hasWhitespace(String seq)
	{
		for (int i = 0; i < seq.length(); i++)
		{
			char ch = seq.charAt(i);
			if (CharHelper.isWhiteSpace(ch))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines whether the specified character sequence consist the only decimal digit
	 * characters.
	 * 
	 * @param seq The input character sequence.
	 * 
	 * @return {@code true} if all characters in the sequence are the decimal digit characters.
	 */
	public static boolean isAllDigits(String seq)
	{
		for (int i = 0; i < seq.length(); i++)
		{
			char ch = seq.charAt(i);
			if (!isDigitChar(ch))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean isDigitChar(char ch)
	{
		return ch >= '0' && ch <= '9';
	}

	/**
	 * Determines whether the specified character sequence consists only hexadecimal digit
	 * characters.
	 * 
	 * @param seq The character sequence to check.
	 * 
	 * @return {@code true} if all characters in the sequence are hexadecimal digit characters.
	 */
	public static boolean isAllHexDigits(String seq)
	{
		for (int i = 0; i < seq.length(); i++)
		{
			char ch = seq.charAt(i);
			if (!isHexDigit(ch))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the hexdecimal value of specified hexadecimal digit character.
	 * 
	 * @param ch The hexadecimal digit character.
	 * 
	 * @return The value of the specified hexadecimal digit character.
	 */
	public static int hexValue(char ch)
	{
		// Expects a valid hex digit; for example 'b' gives 11 and 'F' gives 15. Other characters
		// give meaningless values.
		if (ch > '9')
		{
			return ((ch <= 'F') ? (ch - 'A') : (ch - 'a')) + 10;
		}
		else
		{
			return ch - '0';
		}
	}

	/**
	 * Determines whether the specified character is a hexadecimal digit character.
	 * 
	 * @param ch The character to check.
	 * 
	 * @return {@code true} if the character is a hexadecimal digit character.
	 */
	public static boolean isHexDigit(char ch)
	{
		return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'F' || ch >= 'a' && ch <= 'f';
	}

	/**
	 * Converts the specified bytes into the hexadecimal string representation.
	 * 
	 * @param b The input bytes.
	 * @param off The start offset.
	 * @param len The length.
	 * @param reverse Reverse the output order.
	 * 
	 * @return The bytes in the hexadecimal string.
	 */
	public static String bytesToHexRange(byte[] b, int off, int len, boolean reverse)
	{
		TextBuilder2 sb = new TextBuilder2(len * 2);
		int dir;
		if (reverse)
		{
			dir = -1;
			// Reversed output starts from the last byte of the range, so bytes 01 02 give "0201".
			off += len - 1;
		}
		else
		{
			dir = 1;
		}
		for (int i = 0; i < len; i++)
		{
			sb.append(byteToHexChars(b[off]));
			off += dir;
		}
		return sb.toString();
	}

	/**
	 * Returns an array of two hexadecimal characters corresponding to specified byte value.
	 * 
	 * @param i The byte value.
	 * 
	 * @return The array of two hexadecimal characters.
	 */
	public static char[] byteToHexChars(byte i)
	{
		char[] result = new char[2];
		// Masking treats the byte as unsigned, and the high nibble comes first, so -1 gives 'F',
		// 'F'.
		result[0] = HEX_DIGITS[(i & 0xFF) >> 4 & 0x0F];
		result[1] = HEX_DIGITS[(i & 0xFF) & 0x0F];
		return result;
	}

	/**
	 * Converts the specified bytes into the hexadecimal string representation.
	 * 
	 * @param bytes The input bytes.
	 * 
	 * @return The bytes in the hexadecimal string.
	 */
	public static String bytesToHex(byte[] bytes)
	{
		return bytesToHexRange(bytes, 0, bytes.length, false);
	}

	/**
	 * Indicates whether the string consists the same sequence of characters as another string, using
	 * ordinal (binary) sort rules.
	 * 
	 * @param s1 The first string.
	 * @param s2 The second string.
	 * @return Returns {@code true} if both strings consists the same sequence of characters using
	 *         ordinal (binary) sort rules.
	 */
	public static boolean equalsOrdinal(String s1, String s2)
	{
		return StringHelper.equalsOrdinal(s1, s2);
	}

	/**
	 * Checks whether two sizes match within the epsilon, also with width and height swapped.
	 * 
	 * @param points1 The first size.
	 * @param points2 The second size.
	 * @param eps The epsilon value.
	 * 
	 * @return {@code true} if the sizes match.
	 */
	public static boolean pointsMatch(SizeF2 points1, SizeF2 points2, double eps)
	{
		// The second test swaps width and height, so a size also matches its rotated counterpart,
		// such as 100x200 and 200x100.
		if (MathUtils.abs(points1.getWidth() - points2.getWidth()) <= eps
			&& MathUtils.abs(points1.getHeight() - points2.getHeight()) <= eps)
			return true;
		if (MathUtils.abs(points1.getWidth() - points2.getHeight()) <= eps
			&& MathUtils.abs(points1.getHeight() - points2.getWidth()) <= eps)
			return true;
		return false;
	}

	/**
	 * Converts the input byte to the bit array.
	 * 
	 * @param value The byte value.
	 * 
	 * @return The corresponding bit array.
     */
	public static boolean[] toBits(byte value)
	{
		boolean[] bits = new boolean[8];
		for (int i = 0; i < bits.length; i++)
		{
			// Index 0 holds the least significant bit, so 0x05 gives true, false, true and then
			// false.
			bits[i] = (((value & 0xFF) & (1 << i)) != 0);
		}
		return bits;
	}

	/**
	 * Returns the bytes of the value with the byte order of the first three fields
	 * (4, 2 and 2 bytes) reversed.
	 * 
	 * @param memoryStream The value to convert.
	 */
	public static byte[] normalizeHeader(Guid2 memoryStream)
	{
		byte[] bytes = memoryStream.toByteArray();

		// Reverses the bytes within the 4-, 2- and 2-byte fields at offsets 0, 4 and 6. The data
		// must hold at least 8 bytes; bytes from offset 8 on are left as they are.
		ArrayUtil2.reverse(bytes, 0, 4);
		ArrayUtil2.reverse(bytes, 4, 2);
		ArrayUtil2.reverse(bytes, 6, 2);

		return bytes;
	}

	/**
	 * Gets the culture dependent list separator.
	 *
	 * @return The culture dependent list separator.
	 */
	public static char[] getListSeparator()
	{
		// With a comma decimal separator, a comma list separator would be ambiguous, so a
		// semicolon is used.
		switch (NumberFormatUtil.getDecimalSeparator())
		{
			case ',':
				return SEMICOLON_SEPARATOR;

			default:
				return COMMA_SEPARATOR;
		}
	}

	/**
	 *  Converts the a rectangle to the corners points list.
	 *
	 * @param rect The rectangle.
	 *
	 * @return The corners list for the rectangle.
	 */
	public static PointF2[] toCorners(RectangleF2 rect)
	{
		// Corners go top-left, top-right, bottom-right, bottom-left, so consecutive points share
		// an edge.
		PointF2[] points = new PointF2[4];
		points[0] = new PointF2(rect.getLeft(), rect.getTop());
		points[1] = new PointF2(rect.getRight(), rect.getTop());
		points[2] = new PointF2(rect.getRight(), rect.getBottom());
		points[3] = new PointF2(rect.getLeft(), rect.getBottom());
		return points;
	}
}
