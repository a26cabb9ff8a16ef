package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Static helpers that give a Java byte the comparison, equality, hashing, parsing and formatting
 * rules of an SByte value. Boxed arguments must be exactly Byte.
 */
@TypeAnnotation
public final class SByteHelper {

    /**
     * The minimum value of SByte.
     */
    public static final byte MinValue = -128; // 0x80;
    /**
     * The maximum value of SByte.
     */
    public static final byte MaxValue = 127; // 0x7F;

    /**
     * Compares two 8-bit signed integers according to their numerical values.
     *
     * @param x The first value.
     * @param y The second value.
     * @return A signed number indicating the relative values of x and y. Less than zero if x < y. Zero if x == y.
     * Greater than zero if x > y;
     */
    public static int compare(byte x, byte y) {
        // Returns the difference, not -1, 0 or 1, so callers must test only the sign. Both bytes
        // are promoted to int, so the range -255..255 cannot overflow; compare(-128, 127) is -255.
        return x - y;
    }

    /**
     * Compares a value to an object, returning an integer that indicates the relationship. Less than zero if
     * {@code x} is less than {@code y}. Zero if {@code y} is equal to {@code x}. Greater than zero
     * if {@code x} is greater than {@code y}. A {@code null} object is less than any value.
     *
     * @param x The first parameter of the comparison.
     * @param y The {@code Object} to compare with {@code x}.
     * @return A signed number indicating the relative values of {@code x} and {@code y}.
     * @throws ArgumentException2 if {@code y} is not an {@code SByte}.
     */
    public static int compare(byte x, Object y) {
        // A null argument ranks below every value, so 1 is returned.
        if (y == null) {
            return 1;
        }
        // SByte maps to Java Byte. Only an exact Byte is accepted; a Short or Integer throws.
        if ((y.getClass() != Byte.class)) {
            throw new ArgumentException2("Object must be of type System.SByte");
        }
        // Like the byte overload, this returns the raw difference rather than -1 or 1.
        return (x - Convert2.unboxByte(y));
    }

    /**
     * Compares two 8-bit signed integers for equality.
     *
     * @param x A first {@code byte} to compare.
     * @param y A second {@code byte} to compare.
     * @return {@code true} if {@code x} equals {@code y}.
     */
    public static boolean valueEquals(byte x, byte y) {
        return x == y;
    }

    /**
     * Returns a value indicating whether a value is equal to the specified object.
     *
     * @param x The first parameter of the comparison.
     * @param y An {@code Object} to compare to {@code x}.
     * @return {@code true} if {@code y} is a {@code Byte} equal to {@code x}; otherwise, {@code false}.
     */
    public static boolean valueEquals(byte x, Object y) {
        // Null or any class other than Byte gives false instead of throwing.
        return ((y != null && y.getClass() == Byte.class) && Convert2.unboxByte(y) == x);
    }

    /**
     * Returns a hash code for the specified 8-bit signed integer.
     *
     * @param x A {@code byte}, the number for which to get a hash code.
     * @return the hash code of {@code x}.
     */
    public static int hashCodeOf(byte x) {
        // The shift binds before the XOR, so this is x ^ (x << 8). For example, 1 gives 257 and -1
        // gives 255.
        return ((int) x ^ ((int) x) << 8);
    }

    /**
     * Gets the type code for value type {@code SByte}.
     *
     * @return The enumerated constant, {@code SByte}.
     */
    public static int getTypeCode() {
        // Fixed code for SByte. It must stay distinct from 7 (Int16) and 9 (Int32).
        return 5;
    }

    /**
     * Converts the string representation of a number to its 8-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @return A {@code byte} value that is equivalent to the number specified in {@code s}.
     */
    public static byte parse(String s) {
        // Parser failures propagate as exceptions; tryParse is the non-throwing form.
        return SByteParser.parse(s);
    }

    /**
     * Converts the string representation of a number to an equivalent 8-bit signed integer, using the
     * specified flags.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @return A {@code byte} value that is equivalent to the number specified in {@code s}.
     */
    public static byte parse(String s, int flags) {
        return SByteParser.parse(s, flags);
    }

    /**
     * Converts the string representation of a number to its 8-bit signed integer equivalent using the specified format
     * provider.
     *
     * @param s A string that represents a number to convert.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code byte} value that is equivalent to the number specified in {@code s}.
     */
    public static byte parse(String s, IFormatProvider2 provider) {
        return SByteParser.parse(s, provider);
    }

    /**
     * Converts the string representation of a number to an equivalent 8-bit signed integer, using
     * the specified flags and format provider.
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @return A {@code byte} value that is equivalent to the number specified in {@code s}.
     */
    public static byte parse(String s, int flags, IFormatProvider2 provider) {
        return SByteParser.parse(s, flags, provider);
    }

    /**
     * Tries to convert the string representation of a number to its 8-bit signed integer equivalent
     *
     * @param s A string that represents a number to convert.
     * @param flags The flags that control the parsing.
     * @param provider A {@link IFormatProvider2} that supplies culture-specific parsing information.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code s} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String s, int flags, IFormatProvider2 provider, byte[] result) {
        byte out_result;
        // Any Exception from parse becomes false with result[0] set to 0. The result array needs
        // at least one element.
        try {
            out_result = parse(s, flags, provider);
            // Assigned only after a successful parse, so result[0] never holds a partial value.
            result[0] = out_result;
            return true;

        } catch (Exception e) {
            out_result = (byte) 0;
        }
        result[0] = out_result;
        return false;
    }

    /**
     * Converts the string representation of a number to its 8-bit signed integer equivalent.
     *
     * @param s A string that represents a number to convert.
     * @param result {@code Out}. Receives the converted value if succeeded, {@code 0} otherwise.
     * @return {@code true} if {@code s} was converted successfully; otherwise, {@code false}.
     */
    public static boolean tryParse(String s, byte[] result) {
        // Uses flag value 7 and the current culture's number format, the same arguments as the
        // Int16 and Int32 helpers.
        return tryParse(s, 7, NumberFormat2.getCurrentInfo(), result);
    }

    /**
     * Converts the numeric value to its equivalent string representation.
     * @return The string representation of {@code x}.
     */
    public static String toText(byte x) {
        // A null format selects the default format. The output follows the current culture.
        return NumberFormatter.format(null, x, NumberFormat2.getCurrentInfo());
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format provider.
     *
     * @param x {@code byte}.
     * @param provider A format provider {@link IFormatProvider2}.
     * @return The string representation of {@code x}.
     */
    public static String toText(byte x, IFormatProvider2 provider) {
        return NumberFormatter.format(null, x, provider);
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format.
     * @param format A format specifier.
     * @return The string representation of {@code x} as specified by {@code format}.
     */
    public static String toText(byte x, String format) {
        return NumberFormatter.format(format, x, NumberFormat2.getCurrentInfo());
    }

    /**
     * Converts the numeric value to its equivalent string representation using the specified format and culture-specific format information.
     * @param format A format specifier.
     * @param provider A {@link IFormatProvider2}.
     * @return The string representation of {@code x} as specified by {@code format} and {@code provider}
     */
    public static String toText(byte x, String format, IFormatProvider2 provider) {
        return NumberFormatter.format(format, x, provider);
    }

}
