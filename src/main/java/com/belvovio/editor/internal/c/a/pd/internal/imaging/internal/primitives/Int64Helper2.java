package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberParser;

import java.math.BigInteger;

/**
 * Static helpers for long values. The compare methods read both arguments as unsigned.
 */
@ComplianceAttribute
public final class Int64Helper2
{
    // compile time constants
    public static final long negativeOne = -1;
    
    public static final long zero = 0;
    
    /**
     * Compares two values as unsigned numbers and returns an indication of their relative values.
     * 
     * @param x The first value.
     * @param y The second value.
     * @return A signed number indicating the relative values of x and y.
     */
    public static int compare(long x, long y)
    {
        // This is an unsigned comparison, so -1 (2^64-1) sorts above Long.MAX_VALUE.
        return toBigInteger(x).compareTo(toBigInteger(y));
    }
    
    /**
     * Compares a value to a specified object and returns an indication of their relative values.
     * 
     * @param x The value.
     * @param y An object to compare, or null.
     * @return A signed number indicating the relative values of x and y.
     */
    public static int compare(long x, Object y)
    {
        // null sorts below every value. Only an exact Long is accepted, so an Integer throws.
        if (y == null)
            return 1;
        if (y.getClass() != Long.class)
            throw new ArgumentException("Object must be of type Int64");
        
        return compare(x, NumberConverter2.toInt64(y));
    }
    
    /**
     * Returns a value indicating whether two {@link Long} values are equal.
     * 
     * @param x The first value.
     * @param y The second value.
     * @return true if y has the same value as x; otherwise, false.
     */
    public static boolean areEqual(long x, long y)
    {
        return x == y;
    }
    
    /**
     * Returns a value indicating whether a value is equal to a specified object.
     * 
     * @param x The value.
     * @param y An object to compare to x.
     * @return true if {@code y} is a {@link Long} and equals x; otherwise, false.
     */
    public static boolean areEqual(long x, Object y)
    {
        // Only an exact Long can match, so an Integer with the same value gives false.
        if (y == null || y.getClass() != Long.class)
            return false;
        
        return NumberConverter2.toInt64(y) == x;
    }
    
    /**
     * Returns the hash code for this instance.
     * 
     * @return A 32-bit signed integer hash code.
     */
    public static int hash(long x)
    {
        // (int)(x >> 32) has the same low bits as x >>> 32, so this equals Long.hashCode(x).
        return (int)x ^ (int)(x >> 32);
    }
    
    /**
     * Gets the number of bytes used to represent an instance of an int64 in memory.
     * 
     * @return The number of bytes.
     */
    public static int getSize()
    {
        return 12;
    }
    
    /**
     * Converts the string representation of a number in a specified style and culture-specific format to
     * its Int64 equivalent. A return value indicates whether the conversion succeeded or failed.
     * 
     * @param s A string that contains a number to convert.
     * @param style A bitwise combination of enumeration values that indicates the permitted format of
     *            {@code s}.
     * @param provider An object that supplies culture-specific parsing information about {@code s}.
     * @param result When this method returns, contains a 64-bit signed integer value equivalent to the
     *            number contained in s if the conversion succeeded. The conversion fails if the
     *            {@code s} parameter is null or empty, is not in a format compliant with style, or is
     *            out of range.
     * @return true if s was converted successfully; otherwise, false.
     */
    public static boolean tryParse(String s, int style, FormatProvider provider, long[] result)
    {
        // result[0] is written only on success.
        try
        {
            result[0] = parse(s, style, provider);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        catch (OverflowException e)
        {
            return false;
        }
    }
    
    /**
     * Converts the string representation of a number to its Int64 equivalent. A return value indicates
     * whether the conversion succeeded or failed.
     * 
     * @param s A string containing a number to convert.
     * @param result When this method returns, contains a 64-bit signed integer value equivalent to the
     *            number contained in {@code s} if the conversion succeeded. The conversion fails if the
     *            {@code s} parameter is null, is not in a format compliant with Number style, or is out
     *            of range.
     * @return true if {@code s} was converted successfully; otherwise, false.
     */
    public static boolean tryParse(String s, long[] result)
    {
        return tryParse(s, 7, NumberFormatInfo.getCurrent(), result);
    }
    
    /**
     * Converts the string representation of a number to its {@link Long} equivalent.
     * 
     * @param value A string that contains the number to convert.
     * @return A 64-bit signed integer that is equivalent to the number in {@code value}.
     */
    public static long parse(String value)
    {
        return NumberParser.parse(value);
    }
    
    /**
     * Converts the string representation of a number in a specified culture-specific format to its
     * {@link Long} equivalent.
     * 
     * @param s A string that contains the number to convert.
     * @param provider An object that supplies culture-specific parsing information about {@code s}.
     * @return A 64-bit signed integer equivalent to the number contained in {@code s}.
     */
    public static long parse(String s, FormatProvider provider)
    {
        return NumberParser.parse(s, provider);
    }
    
    /**
     * Converts the string representation of a number with a specified radix to its
     * {@link Long} equivalent.
     * 
     * @param s A string that contains the number to convert.
     * @param radix The number of the base.
     * @return A 64-bit signed integer that is equivalent to the number in {@code s}.
     */
    public static long parse(String s, int radix)
    {
        return NumberParser.parse(s, radix);
    }
    
    /**
     * Converts the string representation of a number in a specified style and culture-specific format to
     * its {@link Long} equivalent.
     * 
     * @param s A string that contains the number to convert.
     * @param style A bitwise combination of enumeration values that indicates the format of {@code s}.
     * @param provider An object that supplies culture-specific parsing information about {@code s}.
     * @return A 64-bit signed integer equivalent to the number contained in {@code s}.
     */
    public static long parse(String s, int style, FormatProvider provider)
    {
        return NumberParser.parse(s, style, provider);
    }
    
    /**
     * Converts the numeric value of the current object to its equivalent string representation
     * by using general format information.
     * 
     * @return The string representation of the current instance.
     */
    public static String format(long value)
    {
        return NumberFormatter.format(null, value, NumberFormatInfo.getCurrent());
    }
    
    /**
     * Converts the numeric value of the current object to its equivalent string representation
     * by using the specified culture-specific format information.
     * 
     * @param provider An object that supplies culture-specific formatting information.
     * @return The string representation of the current instance as specified by provider.
     */
    public static String format(long value, FormatProvider provider)
    {
        return NumberFormatter.format(null, value, provider);
    }
    
    /**
     * Converts the numeric value of the current object to its equivalent string representation
     * by using the specified format.
     * 
     * @param format A numeric format string.
     * @return The string representation of the current instance in the format specified by the
     *         {@code format} parameter.
     */
    public static String format(long value, String format)
    {
        return NumberFormatter.format(format, value, NumberFormatInfo.getCurrent());
    }
    
    /**
     * Converts the numeric value of the current object to its equivalent string representation
     * by using the specified format and culture-specific format information.
     * 
     * @param format A numeric format string.
     * @param provider An object that supplies culture-specific formatting information.
     * @return The string representation of the current instance as specified by {@code format} and
     *         {@code provider}.
     */
    public static String format(long value, String format, FormatProvider provider)
    {
        return NumberFormatter.format(format, value, provider);
    }
    
    /**
     * Converts the specified 64-bit unsigned integer to a BigInteger.
     * 
     * @param value The value to convert.
     * @return value converted to {@link BigInteger}.
     */
    public static BigInteger toBigInteger(long value)
    {
        BigInteger l;
        // For negative values the result is 2^63 + (value - Long.MIN_VALUE), which equals value +
        // 2^64. For example, -1 gives 18446744073709551615. Long.MIN_VALUE - value cannot overflow
        // for value in [Long.MIN_VALUE, -1].
        if (value >= 0)
            l = BigInteger.valueOf(value);
        else
            l = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE).add(BigInteger.valueOf(Long.MIN_VALUE - value).abs());
        return l;
    }
    
    private Int64Helper2()
    {
    }
}
