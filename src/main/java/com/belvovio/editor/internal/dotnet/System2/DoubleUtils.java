package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.number.DoubleParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * Static helpers that give plain double values the comparison, equality, hashing, parsing and
 * formatting operations of the Double type, including its NaN ordering.
 */
public final class DoubleUtils
{
	/**
	 * Compares two given doubles. {@code Double.NaN} is treated as less than
	 * any other value and equal to itself.
	 */
	public static int compare(double obj1, double obj2)
	{
		if (isPositiveInfinity(obj1) && isPositiveInfinity(obj2))
		{
			return 0;
		}
		if (isNegativeInfinity(obj1) && isNegativeInfinity(obj2))
		{
			return 0;
		}
		
		// NaN must be handled before the < and > tests, because every comparison involving NaN is
		// false and would otherwise fall through to 0.
		if (isNaN(obj2))
		{
			// Two NaNs count as equal here, unlike with ==, which keeps the ordering total.
			return isNaN(obj1) ? 0 : 1;
		}
		
		if (isNaN(obj1) && !isNaN(obj2))
		{
			// obj1 is NaN and obj2 is a number
			return -1;
		}
		
		if (obj1 > obj2)
		{
			return 1;
		}
		
		if (obj1 < obj2)
		{
			return -1;
		}
		
		// Also reached for 0.0 against -0.0, since == treats the two zeros as equal.
		return 0;
	}
	
	/// <summary>
	/// Compares this instanceof to a specified <cref see="object">object</cref> that contains a specified <cref see="double">double</cref> value, and returns an integer that indicates whether this instanceof is less than, 
	/// equal to, or greater than the specified <cref see="double">double</cref> value.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="obj">An <cref see="object">object</cref> or <c>null</c>.</param>
	/// <returns>
	/// <para>A signed value indicating the relative values of this instanceof and the <paramref name="obj"/> argument.</para>
	/// <para><b>Value</b><b>Description</b></para>
	/// <para><b>Less than zero</b>This instanceof is less than <paramref name="obj"/> or this instanceof is not a number (<cref see="NaN">NaN</cref>) and <paramref name="obj"/> is a number.</para>
	/// <para><b>Zero</b>This instanceof is equal to <paramref name="obj"/> or both this instance and <paramref name="obj"/> are not a number (<cref see="NaN">NaN</cref>), <cref see="PositiveInfinity">PositiveInfinity</cref>, or <cref see="NegativeInfinity">NegativeInfinity</cref>.</para>
	/// <para><b>Greater than zero</b>This instanceof is greater than <paramref name="obj"/> or this instanceof is a number and <paramref name="obj"/> is not a number (<cref see="NaN">NaN</cref>), or <paramref name="obj"/> is null.</para>
	/// </returns>
	/// <exception cref="ArgumentException"><paramref name="obj"/> is not a <c>Double</c>.</exception>
	/// <remarks>
	/// Non-null values are greater than <c>null</c> values.
	/// If <paramref name="obj"/> is <c>null</c>, the method returns a
	/// value greater than zero.
	/// If this instanceof is <cref see="NaN">NaN</cref> and <paramref name="obj"/> is not <cref see="NaN">NaN</cref>, the method returns a value less than zero.
	/// If this instanceof is not <cref see="NaN">NaN</cref> and <paramref name="obj"/> is <cref see="NaN">NaN</cref>, the method returns a value greater than zero.
	/// If this instanceof is not<cref see="NaN">NaN</cref> and <paramref name="obj"/> is not <cref see="NaN">NaN</cref>, 
	/// the method returns a value less than zero, zero, or a value greater than zero, depending
	/// on whether this instanceof is less than, equal to, or greater than <paramref name="obj"/>.
	/// </remarks>
	public static int compareObject(double value, Object obj)
	{
		if (obj == null)
		{
			// Non-null value type always return greater
			return +1;
		}
		// The class must be exactly Double: a Float or Integer argument throws instead of being
		// converted.
		if (obj.getClass() != Double.class)
		{
			throw new ArgumentException("Value is not a System.Double");
		}
		double other = (Double) obj;
		if (isPositiveInfinity(value) && isPositiveInfinity(other))
		{
			return 0;
		}
		if (isNegativeInfinity(value) && isNegativeInfinity(other))
		{
			return 0;
		}
		// Same order as compare: NaN checks must come before the relational tests, for the same
		// reason.
		if (isNaN(other))
		{
			return isNaN(value) ? 0 : +1;
		}
		if (isNaN(value) && !isNaN(other))
		{
			return -1;
		}
		if (value > other)
			return 1;
		if (value < other)
			return -1;
		return 0;
	}
	
	/// <summary>
	/// Returns a value indicating whether this instanceof is equal to a specified <cref see="double">double</cref> value.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="obj">A <cref see="double">double</cref> value to compare to this instance.</param>
	/// <returns>
	/// <c>true</c> if obj has the same value as this instance or both are <cref see="NaN">NaN</cref>; otherwise, <c>false</c>.
	/// </returns>
	public static boolean valueEquals(double value, double obj)
	{
		// NaN equals NaN here, and 0.0 equals -0.0 because == treats them as equal.
		return obj == value || isNaN(obj) && isNaN(value);
	}
	
	/**
	 * Gets the hash code for the specified value.
	 */
	public static int hashOf(double value)
	{
		// Double.hashCode uses the canonical NaN bit pattern, so every NaN produces the same hash.
		return new Double(value).hashCode();
	}
	
	/// <summary>
	/// Determines whether the specified value is infinite.
	/// </summary>
	/// <param name="value">A double-precision floating-point number.</param>
	/// <returns>
	/// <c>true</c> if value is <c>NegativeInfinity</c> or 
	/// <c>PositiveInfinity</c>; otherwise, <c>false</c>.
	/// </returns>
	public static boolean isInfinity(double value)
	{
		return value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY;
	}
	
	/// <summary>
	/// Determines whether the specified value is NaN (not a number).
	/// </summary>
	/// <param name="value">The double to test.</param>
	/// <returns><c>true</c> if <paramref>value</paramref> is not a number (NaN); otherwise, <c>false</c>.</returns>
	public static boolean isNaN(double value)
	{
		return Double.isNaN(value);
	}
	
	/// <summary>
	/// Determines whether the specified value is negative infinity.
	/// </summary>
	/// <param name="value">The double to test.</param>
	/// <returns><c>true</c> if value evaluates to <cref see="NegativeInfinity">NegativeInfinity</cref>; otherwise, <c>false</c>.</returns>
	public static boolean isNegativeInfinity(double value)
	{
		return value == Double.NEGATIVE_INFINITY;
	}
	
	/// <summary>
	/// Determines whether the specified value is positive infinity.
	/// </summary>
	/// <param name="value">The double to test.</param>
	/// <returns><c>true</c> if value evaluates to <cref see="PositiveInfinity">PositiveInfinity</cref>; otherwise, <c>false</c>.</returns>
	public static boolean isPositiveInfinity(double value)
	{
		return value == Double.POSITIVE_INFINITY;
	}
	
	/// <summary>
	/// Converts string representation of a number to double.
	/// </summary>
	/// <param name="s">The String to convert.</param>
	/// <returns>
	/// A double-precision floating-point number equivalent to the number contained in <paramref name="s"/>.
	/// </returns>
	public static double parse(String s)
	{
		return DoubleParser.parse(s);
	}
	
	/// <summary>
	/// Converts string representation of a number in a
	/// culture-specific format to double.
	/// </summary>
	/// <param name="s">The String to convert.</param>
	/// <param name="provider">An object that supplies culture-specific formatting information.</param>
	/// <returns>
	/// A double-precision floating-point number equivalent to the 
	/// numeric value, symbol, or <c>NaN</c> or <c>Infinity</c> 
	/// symbol that occurs in <paramref name="s"/>.
	/// </returns>
	public static double parseWithProvider(String s, FormatProvider provider)
	{
		return DoubleParser.parse(s, provider);
	}
	
	/// <summary>
	/// Converts string representation of a number in a specified style
	/// and culture-specific format to double.
	/// </summary>
	/// <param name="s">The String to convert.</param>
	/// <param name="style">
	/// A bitwise combination of enumeration values that indicates the style elements 
	/// that can be present in <paramref name="s"/> for the parse operation to succeed, 
	/// and that defines how to interpret the parsed number.
	/// </param>
	/// <param name="provider">An object that supplies culture-specific formatting information.</param>
	/// <returns>
	/// A double-precision floating-point number equivalent to the 
	/// numeric value, symbol, or <c>NaN</c> or <c>Infinity</c> 
	/// symbol that occurs in <paramref name="s"/>.
	/// </returns>
	public static double parseWithStyle(String s, int style, FormatProvider provider)
	{
		return DoubleParser.parse(s, style, provider);
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation
	/// using the "G" format and the current culture.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <returns>The string representation of the value of the current instance.</returns>
	public static String toInvariantString(double value)
	{
		return NumberFormatter.format("G", value, CultureInfo2.getCurrentCulture());
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="provider">An object that supplies information about the format of the returned string.</param>
	/// <returns>The string representation of the value of this instanceof  as specified by provider.</returns>
	public static String toStringWithProvider(double value, FormatProvider provider)
	{
		// NumberFormatter resolves the provider to its number format.
		return NumberFormatter.format(null, value, provider);
	}
	
	/// <summary>
	/// Converts the numeric value to its equivalent string representation.
	/// </summary>
	/// <param name="value">The current value.</param>
	/// <param name="format">A standard or custom numeric format string.</param>
	/// <returns>A string representation of the current value as specified by <paramref name="format"/>.</returns>
	public static String toStringWithFormat(double value, String format)
	{
		return NumberFormatter.format(format, value, CultureInfo2.getCurrentCulture());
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
	public static String toStringWithFormatAndProvider(double value, String format, FormatProvider provider)
	{
		// NumberFormatter resolves the provider to its number format.
		return NumberFormatter.format(format, value, provider);
	}
	
	/// <summary>
	/// Converts the string representation of a number in a specified 
	/// style and culture-specific format to double-precision floating
	/// point number.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="style">A bitwise combination of <cref see="NumberStyles">NumberStyles</cref> enumeration values that indicates the style elements that can be present in <paramref name="s"/> for the parse operation to succeed.</param>
	/// <param name="provider">An object that supplies culture-specific parsing information about <paramref name="s"/>.</param>
	/// <param name="result">
	/// When this method returns, contains the double-precision floating point number equivalent to the number contained in <paramref name="s"/> if the conversion succeeded, or zero if the conversion failed. 
	/// </param>
	/// <returns>true if the parse operation was successful; otherwise, false.</returns>
	public static boolean tryParse(String s, int style, FormatProvider provider, double[] result)
	{
		try
		{
			// result[0] is written only when parsing succeeds; the catch below then resets it to
			// 0.
			result[0] = parseWithStyle(s, style, provider);
			return true;
		}
		catch (Exception ex)
		{
			// On failure result[0] becomes 0, whereas LongUtils.tryParse leaves the array
			// untouched.
			result[0] = 0;
			return false;
		}
	}
	
	/// <summary>
	/// Converts the string representation of a number in the current
	/// culture to double-precision floating point number.
	/// </summary>
	/// <param name="s">A string containing a number to convert.</param>
	/// <param name="result">
	/// When this method returns, contains the double-precision floating point number equivalent to the number contained in <paramref name="s"/> if the conversion succeeded, or zero if the conversion failed. 
	/// </param>
	/// <returns>true if the parse operation was successful; otherwise, false.</returns>
	public static boolean tryParseDefault(String s, double[] result)
	{
		// Style 231 and the current culture are fixed defaults, so the result can change with the
		// current culture.
		return tryParse(s, 231, CultureInfo2.getCurrentCulture(), result);
	}
}
