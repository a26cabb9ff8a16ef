package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.Int16Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Static helpers that give a Java short the comparison, equality, hashing, parsing and formatting
 * rules of an Int16 value. Boxed arguments must be exactly Short.
 */
@TypeAnnotation
public final class Int16Helper {

    /**
     * The minimum value of Int16.
     */
    public static final short MinValue = -32768; // 0x8000;
    /**
     * The maximum value of Int16.
     */
    public static final short MaxValue = 32767; // 0x7FFF;

    /**
     * Compares two 16-bit signed integers according to their numerical values.
     *
     * @param x The first value.
     * @param y The second value.
     * @return A signed number indicating the relative values of x and y. Less than zero if x < y. Zero if x == y.
     * Greater than zero if x > y;
     */
    public static int compare(short x, short y) {
        // Returns exactly -1, 0 or 1, never the difference of the two values, so callers may test
        // for those three results.
        return x < y ? -1 : x > y ? 1 : 0;
    }

    /**
     * Compares a value to an object, returning an integer that indicates the relationship. Less than zero if
     * {@code x} is less than {@code y}. Zero if {@code y} is equal to {@code x}. Greater than zero
     * if {@code x} is greater than {@code y}. A {@code null} object is less than any value.
     *
     * @param x The first parameter of the comparison.
     * @param y The {@code Object} to compare with {@code x}.
     * @return A signed number indicating the relative values of {@code x} and {@code y}.
     * @throws ArgumentException2 if {@code y} is not an {@code Int16}.
     */
    public static int compare(short x, Object y) {
        // A null argument ranks below every value, so x always compares greater and 1 is returned.
        if (y == null) {
            return 1;
        }
        // The class must be exactly Short. An Integer or Byte holding the same number throws here;
        // it is not widened or narrowed.
        if ((y.getClass() != Short.class)) {
            throw new ArgumentException2("Object must be of type Int16");
        }
        short value = Convert2.unboxShort(y);
        return (x < value ? -1 : (x > value ? 1 : 0));
    }

    /**
     * Compares two 16-bit signed integers for equality.
     * @param x A first {@code short} to compare.
     * @param y A second {@code short} to compare.
     * @return {@code true} if {@code x} equals {@code y}.
     */
    public static boolean valueEquals(short x, short y) {
        return x == y;
    }

    /**
     * Returns a value indicating whether a value is equal to the specified object.
     *
     * @param x The first parameter of the comparison.
     * @param y An {@code Object} to compare to {@code x}.
     * @return {@code true} if {@code y} is a {@code Short} equal to {@code x}; otherwise, {@code false}.
     */
    public static boolean valueEquals(short x, Object y) {
        // Same exact-class rule as compare, but a null or mismatched type yields false instead of
        // throwing. For example, valueEquals((short) 5, Integer.valueOf(5)) is false.
        return ((y != null && y.getClass() == Short.class) && Convert2.unboxShort(y) == x);
    }

    /**
     * Returns a hash code for the specified 16-bit signed integer.
     *
     * @param x A {@code short}, the number for which to get a hash code.
     * @return the hash code of {@code x}.
     */
    public static int hashCodeOf(short x) {
        // The low half holds the 16-bit pattern and the high half the value shifted left by 16.
        // For example, 1 gives 0x0001 | 0x00010000 = 0x00010001, and -1 gives 0xFFFF | 0xFFFF0000
        // = -1. Equal shorts always hash equal.
        return ((int) x & 0xffff) | ((int) x << 16);
    }

    /**
     * Gets the type code for value type {@code Int16}.
     *
     * @return The enumerated constant, {@code Int16}.
     */
    public static int getTypeCode() {
        // Fixed code for Int16. It must stay distinct from the codes of the other helpers, which
        // are 9 for Int32 and 5 for SByte.
        return 7;
    }

    /**
     * Converts the string representation of a number to its 16-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @return A {@code short} value that is equivalent to the number specified in {@code s}.
     */
    public static short parse(String s) {
        // Parser failures propagate as exceptions; tryParse is the non-throwing form.
        return Int16Parser.parse(s);
    }

    /**
     * Converts the string representation of a number to an equivalent 16-bit signed integer, using the
     * specified flags.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @return A {@code short} value that is equivalent to the number specified in {@code s}.
     */
    public static short parse(String s, int flags) {
        return Int16Parser.parse(s, flags);
    }

    /**
     * Converts the string representation of a number to an equivalent 16-bit signed integer, using
     * the specified flags and format provider.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code short} value that is equivalent to the number specified in {@code s}.
     */
    public static short parse(String s, int flags, IFormatProvider2 provider) {
        return Int16Parser.parse(s, flags, provider);
    }

    /**
     * Converts the string representation of a number to its 16-bit signed integer equivalent using the specified format
     * provider.
     *
     * @param s A string that represents a number to convert.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code short} value that is equivalent to the number specified in {@code s}.
     */
    public static short parse(String s, IFormatProvider2 provider) {
        return Int16Parser.parse(s, provider);
    }

    /**
     * Tries to convert the string representation of a number to its 16-bit signed integer equivalent
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code s} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String s, int flags, IFormatProvider2 provider, short[] result) {
        short out_result;
        // Every Exception from parse is turned into a false result, including one caused by a null
        // string or an invalid provider. Errors are not caught.
        try {
            out_result = parse(s, flags, provider);
            // The value is written only after parse returns, so a failure never leaves a partial
            // value in result[0].
            result[0] = out_result;
            return true;

        } catch (Exception e) {
            // On failure result[0] is always set to 0. The result array must be non-null and hold
            // at least one element, or the write after the catch throws.
            out_result = (short) 0;
        }
        result[0] = out_result;
        return false;
    }

    /**
     * Converts the string representation of a number to its 16-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code s} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String s, short[] result) {
        // Uses flag value 7 and the current culture's number format. These are the same arguments
        // that the Int32 and SByte two-argument tryParse pass.
        return tryParse(s, 7, NumberFormat2.getCurrentInfo(), result);
    }

    /**
     * Converts the numeric value to its equivalent string representation.
     * @return The string representation of {@code x}.
     */
    public static String toText(short x) {
        // A null format selects the formatter's default format. The output follows the current
        // culture, so it can differ between threads or machines.
        return NumberFormatter.format(null, x, NumberFormat2.getCurrentInfo());
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format provider.
     *
     * @param x {@code short}.
     * @param provider A format provider {@link IFormatProvider2}.
     * @return The string representation of {@code x}.
     */
    public static String toText(short x, IFormatProvider2 provider) {
        return NumberFormatter.format(null, x, provider);
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format.
     * @param format A format specifier.
     * @return The string representation of {@code x} as specified by {@code format}.
     */
    public static String toText(short x, String format) {
        return NumberFormatter.format(format, x, NumberFormat2.getCurrentInfo());
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format and culture-specific format information.
     * @param format A format specifier.
     * @param provider A {@link IFormatProvider2}.
     * @return The string representation of {@code x} as specified by {@code format} and {@code provider}
     */
    public static String toText(short x, String format, IFormatProvider2 provider) {
        return NumberFormatter.format(format, x, provider);
    }

}
