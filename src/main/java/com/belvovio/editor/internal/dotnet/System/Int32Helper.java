package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.Int32Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Static helpers that give a Java int the comparison, equality, hashing, parsing and formatting
 * rules of an Int32 value. Boxed arguments must be exactly Integer.
 */
@TypeAnnotation
public final class Int32Helper {

    /**
     * The maximum value of Int32.
     */
    public static final int MaxValue = 2147483647; // 0x7FFFFFFF;
    /**
     * The minimum value of Int32.
     */
    public static final int MinValue = -2147483648; // 0x80000000;

    /**
     * Compares two 32-bit signed integers according to their numerical values.
     *
     * @param x The first value.
     * @param y The second value.
     * @return A signed number indicating the relative values of x and y. Less than zero if x < y. Zero if x == y.
     * Greater than zero if x > y;
     */
    public static int compare(int x, int y) {
        // Uses explicit comparisons instead of x - y, because int subtraction can overflow. For
        // example, MinValue - 1 wraps to 2147483647, which would report the smaller value as
        // larger.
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
     * @throws ArgumentException2 if {@code y} is not an {@code Int32}.
     */
    public static int compare(int x, Object y) {
        // A null argument ranks below every value, so 1 is returned.
        if (y == null) {
            return 1;
        }
        // Only a boxed Integer is accepted. A Long or Short with the same numeric value throws
        // ArgumentException2.
        if ((y.getClass() != Integer.class)) {
            throw new ArgumentException2("Object must be of type Int32");
        }
        int value = Convert2.unboxInt(y);
        return (x < value ? -1 : (x > value ? 1 : 0));
    }

    /**
     * Compares two 32-bit signed integers for equality.
     *
     * @param x A first {@code int} to compare.
     * @param y A second {@code int} to compare.
     * @return {@code true} if {@code x} equals {@code y}.
     */
    public static boolean valueEquals(int x, int y) {
        return x == y;
    }

    /**
     * Returns a value indicating whether a value is equal to the specified object.
     *
     * @param x The first parameter of the comparison.
     * @param y An {@code Object} to compare to {@code x}.
     * @return {@code true} if {@code y} is an {@code Integer} equal to {@code x}; otherwise, {@code false}.
     */
    public static boolean valueEquals(int x, Object y) {
        // Null or any class other than Integer gives false rather than an exception. For example,
        // valueEquals(5, Long.valueOf(5)) is false.
        return ((y != null && y.getClass() == Integer.class) && Convert2.unboxInt(y) == x);
    }

    /**
     * Returns a hash code for the specified 32-bit signed integer.
     *
     * @param x A {@code int}, the number for which to get a hash code.
     * @return the specified 32-bit signed integer.
     */
    public static int hashCodeOf(int x) {
        // The hash is the value itself, so equal ints hash equal and distinct ints never collide.
        return x;
    }

    /**
     * Gets the type code for value type {@code Int32}.
     *
     * @return The enumerated constant, {@code Int32}.
     */
    public static int getTypeCode() {
        // Fixed code for Int32. It must stay distinct from 7 (Int16) and 5 (SByte).
        return 9;
    }

    /**
     * Converts the string representation of a number to its 32-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @return A {@code int} value that is equivalent to the number specified in {@code s}.
     */
    public static int parse(String s) {
        // Parser failures propagate as exceptions; use tryParse to get a boolean instead.
        return Int32Parser.parse(s);
    }

    /**
     * Converts the string representation of a number to an equivalent 32-bit signed integer, using the
     * specified flags.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @return A {@code int} value that is equivalent to the number specified in {@code s}.
     */
    public static int parse(String s, int flags) {
        return Int32Parser.parse(s, flags);
    }

    /**
     * Converts the string representation of a number to its 32-bit signed integer equivalent using the specified format
     * provider.
     *
     * @param s A string that represents a number to convert.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code int} value that is equivalent to the number specified in {@code s}.
     */
    public static int parse(String s, IFormatProvider2 provider) {
        return Int32Parser.parse(s, provider);
    }

    /**
     * Converts the string representation of a number to an equivalent 32-bit signed integer, using
     * the specified flags and format provider.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code int} value that is equivalent to the number specified in {@code s}.
     */
    public static int parse(String s, int flags, IFormatProvider2 provider) {
        return Int32Parser.parse(s, flags, provider);
    }

    /**
     * Tries to convert the string representation of a number to its 32-bit signed integer equivalent
     *
     * @param str A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param numberFormatInfo A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code str} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String str, int flags, IFormatProvider2 numberFormatInfo, int[] result) {
        int out_result;
        // Any Exception from parse becomes false with result[0] set to 0. The result array needs
        // at least one element.
        try {
            out_result = parse(str, flags, numberFormatInfo);
            // Assigned only after a successful parse, so result[0] never holds a partial value.
            result[0] = out_result;
            return true;

        } catch (Exception e) {
            out_result = (int) 0;
        }
        result[0] = out_result;
        return false;
    }

    /**
     * Converts the string representation of a number to its 32-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code s} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String s, int[] result) {
        // Uses flag value 7 and the current culture's number format, the same arguments as the
        // other helpers' two-argument tryParse.
        return tryParse(s, 7, NumberFormat2.getCurrentInfo(), result);
    }

    /**
     * Converts the numeric value to its equivalent string representation.
     * @return The string representation of {@code x}.
     */
    public static String toText(int x) {
        // Int32 values go through formatInt, unlike the format overload used for short and byte. A
        // null format selects the default format for the current culture.
        return NumberFormatter.formatInt(null, x, NumberFormat2.getCurrentInfo());
    }

    // Names some callers use for the members above.
    public static boolean areEqual(int x, int y) {
        return valueEquals(x, y);
    }

    public static boolean equal(int x, int y) {
        return valueEquals(x, y);
    }

    public static int getHashCode(int x) {
        return hashCodeOf(x);
    }

    public static int hash(int x) {
        return hashCodeOf(x);
    }

    public static int parseInt(String s) {
        return parse(s);
    }

    public static String format(int x) {
        return toText(x);
    }

    /**
     * Same as {@link #toText(int)}; the name some callers use.
     */
    public static String toString(int x) {
        return toText(x);
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format provider.
     *
     * @param x {@code int}.
     * @param provider A format provider {@link IFormatProvider2}.
     * @return The string representation of {@code x}.
     */
    public static String toText(int x, IFormatProvider2 provider) {
        return NumberFormatter.formatInt(null, x, provider);
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format.
     * @param format A format specifier.
     * @return The string representation of {@code x} as specified by {@code format}.
     */
    public static String toText(int x, String format) {
        return NumberFormatter.formatInt(format, x, NumberFormat2.getCurrentInfo());
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format and culture-specific format information.
     * @param format A format specifier.
     * @param provider A {@link IFormatProvider2}.
     * @return The string representation of {@code x} as specified by {@code format} and {@code provider}
     */
    public static String toText(int x, String format, IFormatProvider2 provider) {
        return NumberFormatter.formatInt(format, x, provider);
    }

}
