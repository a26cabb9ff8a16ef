package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class NumberHelper
{
	// Reverses the byte order of a 32-bit value.
	public static int swapInt(int number)
	{
		// The mask drops sign extension. Example: 0x11223344 becomes 0x44332211.
		return (int)(NumberHelper.swapLong(number) & 0xFFFFFFFFL);
	}

	// Reverses the byte order of the low 32 bits.
	public static long swapLong(long number)
	{
		// Bits above 31 are ignored.
		return (number & 0x000000FF) << 24
				| (number & 0x0000FF00) << 8
				| (number & 0x00FF0000) >> 8
				| (number & 0xFF000000L) >> 24;
	}

	public static short swapShort(short number)
	{
		return (short)(NumberHelper.swapUInt16(number) & 0xffff);
	}

	public static int swapUInt16(int number)
	{
		// Uses only the low 16 bits. Example: 0x1234 becomes 0x3412.
		return ((number & 0xff) << 8) | ((number & 0xff00) >> 8);
	}

	public static void writeIntLittleEndian(int value, byte[] buffer, int offset)
	{
		// Lowest byte first; needs offset + 3 inside the buffer.
		for (int i = 0; i < 4; i++)
		{
			buffer[offset + i] = (byte)value;
			value >>= 8;
		}
	}

	public static boolean isOdd(long value)
	{
		return ((value & 1) != 0);
	}

	/**
	 * Example: 10 and 4 give 3. A divider of 0 throws ArithmeticException, and results beyond int
	 * range are truncated by the cast.
	 */
	public static int divideRoundUp(long value, int divider)
	{
		long result = value / divider;
		if (value % divider != 0)
		{
			result++;
		}

		return (int)result;
	}

	/** 
	 Round up value to multiple.
	 
	 @param value original value
	 @param divider multiple value
	 @return The <see cref="int" />.
	*/
	public static int roundUpToMultiple(long value, int divider)
	{
		// Example: 10 and 4 give 12.
		return divideRoundUp(value, divider) * divider;
	}

	/** 
	 Aligns stream required bytes multiplicity.
	 
	 @param stream Stream to align.
	 @param multiplywith Number bytes to multiply to.
	*/
	public static void alignStream(InputStreamSource stream, int multiplywith)
			throws Exception
	{
		// Example: position 10, multiple 4 moves to 12, extending the stream if shorter; it never
		// shrinks.
		int newLength = roundUpToMultiple(stream.getPosition(), multiplywith);
		if (stream.getLength() < newLength)
		{
			stream.setLength(newLength);
		}

		stream.setPosition(newLength);
	}

	/** 
	 Dumps the source stream to destination stream.
	 
	 @param srcStream     The source stream.
	 @param dstStream     The destination stream.
	*/
	public static void copyStream(InputStreamSource srcStream, InputStreamSource dstStream)
			throws Exception
	{
		{
			if (srcStream == null)
			{
				throw new IllegalArgumentException("srcStream");
			}

			if (dstStream == null)
			{
				throw new IllegalArgumentException("dstStream");
			}
		}

		byte[] buffer = new byte[4 * 1024];
		int readCount;
		// Stops only when read returns 0.
		while ((readCount = srcStream.read(buffer, 0, buffer.length)) != 0)
		{
			dstStream.write(buffer, 0, readCount);
		}
	}

	/** 
	 Determines whether the specified string is neither null nor empty.
	 
	 @param value The string.
	 @return The <see cref="bool"/>.
	*/
	public static boolean isNotNullOrEmpty(String value)
	{
		return !StringHelper.isNullOrEmpty(value);
	}

	/** 
	 Determines whether the specified string is null or empty and throw <see cref="ArgumentException"/>
	 if string is null or empty.
	 
	 @param value The value.
	 @param argumentName Name of the argument.
	*/
	public static void checkNotNullOrEmpty(String value, String argumentName)
	{
		if (!isNotNullOrEmpty(value))
		{
			throw new IllegalArgumentException("The argument cannot be null or empty string.\\r\\nParameter name: \"" + argumentName);
		}
	}

	/** 
	 Rounds a double-precision floating-point value to a nearest integer.
	 
	 @param value A double-precision floating-point value to round.
	 @return The <see cref="int" />.
	*/
	public static int roundToInt(double value)
	{
		return (int)MathHelper.round(value);
	}

	public static int hexDigitValue(char c)
	{
		// No validation; check with isHexDigit first. Example: 'a' gives 10, 'F' gives 15.
		if (c <= '9')
		{
			return c - '0';
		}

		return (int)(c <= 'F' ? c - 'A' : c - 'a') + 10;
	}

	/** 
	 Indicates the specified string value is a hex-decimal digit.
	 
	 @param value Character to check.
	 
	 @return True, if value is hex-decimal digit
	*/
	public static boolean isHexDigit(char value)
	{
		return (value >= '0' && value <= '9') ||
				(value >= 'A' && value <= 'F') ||
				(value >= 'a' && value <= 'f');
	}

	/** 
	 Two SizeF give a chance for deviation, this function helps to determine if lhs can be viewed as _almost_ equivalent to rhs.
	 
	 @param lhs
	 The left hand SizeF.
	 @param rhs
	 The right hand SizeF.
	 @param deviation
	 The deviation.
	 @return True if the sizes match within the deviation, either as given or with width and height swapped.
	*/
	public static boolean sizesAlmostEqual(SizeF2 lhs, SizeF2 rhs, double deviation)
	{
		if (Math.abs(lhs.getWidth() - rhs.getWidth()) <= deviation &&
				Math.abs(lhs.getHeight() - rhs.getHeight()) <= deviation)
		{
			return true;
		}

		if (Math.abs(lhs.getWidth() - rhs.getHeight()) <= deviation &&
				Math.abs(lhs.getHeight() - rhs.getWidth()) <= deviation)
		{
			return true;
		}

		return false;
	}

	/** 
	 Indicates whether <paramref name="text"/> contains <paramref name="subString"/>.
	 
	 @param text The string to parse.
	 @param subString Substring for searching.
	 @param ignoreCase If true ignore case.
	 @return True is exists, false - otherwise.
	*/
	public static boolean containsText(String text, String subString, boolean ignoreCase)
	{
		if (ignoreCase)
		{
			// Uses the default locale; null text or subString throws.
			text = text.toUpperCase();
			subString = subString.toUpperCase();
		}

		return text.indexOf(subString) >= 0;
	}
}
