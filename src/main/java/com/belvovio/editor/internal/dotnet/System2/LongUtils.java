package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;

/**
 * Static helpers that give plain long values the comparison, equality, hashing, parsing and
 * formatting operations of the Int64 type.
 */
public final class LongUtils
{
	/// <summary>
	/// Compares this instanceof and a specified <cref see="object">object</cref> and 
	/// returns an integer that indicates whether this instanceof is  less than, 
	/// equal  to, or  greater than  the specified 
	/// <cref see="object">object</cref>.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="obj">An <cref see="object">object</cref> to compare.</param>
	/// <returns>
	/// <para><b>Less than zero</b>this instance precedes obj in the sort order.</para>
	/// <para><b>Zero</b>this is equal to obj.</para>
	/// <para><b>Greater than zero</b>this instance follows obj in the sort order.</para>
	/// </returns>
	/// <exception cref="ArgumentException">obj is not a <c>Long</c>.</exception>
	/// <remarks>
	/// Any value always compares as greater than <c>null</c>.
	/// </remarks>
	public static int compareObject(long value, Object obj)
	{
		if (obj == null)
		{
			// Non-null value type always returns greater
			return +1;
		}
		// The class must be exactly Long: an Integer or other boxed number throws rather than
		// being widened and compared.
		if (obj.getClass() != Long.class)
		{
			throw new ArgumentException("Object must be of type Int64");
		}
		long other = ((Long) obj).longValue();
		// Compares explicitly instead of returning value - other, which could overflow and flip
		// the sign for distant values.
		if (value < other)
			return -1;
		if (value > other)
			return 1;
		return 0;
	}
	
	/// <summary>
	/// Returns a value indicating whether this instanceof is equal to a specified 
	///     <paramref>object</paramref>.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="obj">An <cref see="object">object</cref> to compare.</param>
	/// <returns>
	/// <c>true</c> if obj is an instanceof of <c>Int64</c>
	/// and is equal to this instance; otherwise, <c>false</c>.
	/// </returns>
	public static boolean valueEqualsObject(long value, Object obj)
	{
		// Unlike compareObject, a null or non-Long argument gives false instead of throwing, so
		// mixed boxed types simply never match.
		return obj != null && obj.getClass() == Long.class && ((Long) obj).longValue() == value;
	}
	
	/// <summary>
	/// Returns the hash code for this instanceof.
	/// </summary>
	/// <param name="thisValue">The current value.</param>
	/// <returns>A 32-bit signed integer that is the hash code for this instanceof.</returns>
	public static int hashOf(long thisValue)
	{
		// Folds the high 32 bits into the low 32, matching Long.hashCode; e.g. 0x100000001 hashes
		// to 1 ^ 1 = 0, and -1 also hashes to 0.
		return (int)thisValue ^ (int)(thisValue >> 32);
	}
	
	/// <summary>
	/// Converts the specified string representation of a number to its 
	/// 64-bit signed integer equivalent. A return value indicates whether 
	/// the conversion succeeded or failed.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="style">
	/// A bitwise combination of enumeration values that indicates the style 
	/// elements that can be present in s for the parse operation to succeed, and 
	/// that defines how to interpret the parsed number.
	/// </param>
	/// <param name="provider">An object that supplies culture-specific parsing information about s.</param>
	/// <param name="result">
	/// When this method returns, contains the 64-bit signed integer value 
	/// equivalent to the number contained in s, if the conversion succeeded; 
	/// otherwise it is left unchanged.
	/// </param>
	/// <returns>
	/// <c>true</c> if s was converted successfully; otherwise, <c>false</c>.
	/// </returns>
	public static boolean tryParse(String s, int style, IFormatProvider2 provider, long[] result)
	{
		try
		{
			// The array is written only after a successful parse, so on failure result[0] keeps
			// its previous value.
			result[0] = parseWithBaseAndProvider(s, style, provider);
			return true;
		}
		catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
			| com.belvovio.editor.internal.dotnet.System.OverflowException2 ex)
		{
			// Only the library's own Exception type is caught here; exceptions of other types
			// propagate to the caller.
			return false;
		}
	}
	
	/// <summary>
	/// Converts the specified string representation of a number to its 
	/// 64-bit signed integer equivalent. A return value indicates whether 
	/// the conversion succeeded or failed.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="result">
	/// When this method returns, contains the 64-bit signed integer value 
	/// equivalent to the number contained in s, if the conversion succeeded; 
	/// otherwise it is left unchanged.
	/// </param>
	/// <returns>
	/// <c>true</c> if s was converted successfully; otherwise, <c>false</c>.
	/// </returns>
	public static boolean tryParseDefault(String s, long[] result)
	{
		// Style 7 and the current culture are fixed defaults, so the outcome can change when the
		// current culture changes.
		return tryParse(s, 7, CultureInfo2.getCurrentCulture(), result);
	}
	
	/**
	 * Converts string representation of a number to long (Int64). 
	 */
	public static long parse(String s)
	{
		return Int64Parser.parse(s);
	}
	
	/// <summary>
	/// Converts the string representation of a number in a specified 
	/// style to its 64-bit signed integer equivalent.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="style">
	/// A bitwise combination of enumeration values that indicates the style 
	/// elements that can be present in s for the parse operation to succeed, and 
	/// that defines how to interpret the parsed number.
	/// </param>
	/// <returns>
	/// A 64-bit signed integer equivalent to the number contained in s.
	/// </returns>
	public static long parseWithBase(String s, int style)
	{
		return Int64Parser.parse(s, style);
	}
	
	/// <summary>
	/// Converts the string representation of a number in a specified 
	/// style and culture-specific format to its 64-bit signed integer equivalent.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="style">
	/// A bitwise combination of enumeration values that indicates the style 
	/// elements that can be present in s for the parse operation to succeed, and 
	/// that defines how to interpret the parsed number.
	/// </param>
	/// <param name="provider">An object that supplies culture-specific parsing information about s.</param>
	/// <returns>
	/// A 64-bit signed integer equivalent to the number contained in s.
	/// </returns>
	public static long parseWithBaseAndProvider(String s, int style, IFormatProvider2 provider)
	{
		return Int64Parser.parse(s, style, provider);
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <returns>A string representation of the current value.</returns>
	public static String toStringValue(long value)
	{
		// The output follows the current culture, so the same value can format differently under
		// different cultures.
		return NumberFormatter.formatInt64(null, value, CultureInfo2.getCurrentCulture());
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="provider">An object that supplies information about the format of the returned string.</param>
	/// <returns>The string representation of the value of this instanceof  as specified by provider.</returns>
	public static String toStringWithProvider(long value, IFormatProvider2 provider)
	{
		// The provider goes to the formatter unchanged, whereas the double overloads first resolve
		// it through CultureInfo2.getCultureInfo.
		return NumberFormatter.formatInt64(null, value, provider);
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="format">A standard or custom numeric format string.</param>
	/// <returns>A string representation of the current value as specified by <paramref name="format"/>.</returns>
	public static String toStringWithFormat(long value, String format)
	{
		return NumberFormatter.formatInt64(format, value, CultureInfo2.getCurrentCulture());
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="format">A standard or custom numeric format string.</param>
	/// <param name="provider">An object that supplies information about the format of the returned string.</param>
	/// <returns>
	/// A string representation of the current value as specified by <paramref name="format"/> 
	/// and <paramref name="provider"/>.
	/// </returns>
	public static String toStringWithFormatAndProvider(long value, String format, IFormatProvider2 provider)
	{
		return NumberFormatter.formatInt64(format, value, provider);
	}
}
