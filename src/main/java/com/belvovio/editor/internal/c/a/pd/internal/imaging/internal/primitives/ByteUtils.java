package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.NumberFormatter;

/**
 * Static helpers that treat Java's signed byte as an unsigned value from 0 to 255, matching
 * minValue and maxValue.
 */
@com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute
public final class ByteUtils
{
    /**
    * Represents the largest possible value of Byte.
    * This field is constant.
    */
    public static final int maxValue = 255;
    /**
    * Represents the smallest possible value of Byte.
    * This field is constant.
    */
    public static final int minValue = 0;

    /**
    * Compares this Byte object to another object of the same type.
    *
    * @param right A value to compare.
    * @return A signed number indicating the relative values of this instance and the value parameter.
    * Less than zero: This instance is less than value.
    * Zero: This instance is equal to value.
    * Greater than zero: This instance is greater than value.
    */
    public static int compare(byte left, byte right)
    {
        // Masking with 0xFF makes the comparison unsigned: (byte)0x80 is 128 and sorts above 127,
        // where a signed comparison would read it as -128.
        return (left & 0xFF) < (right & 0xFF) ? -1
                : (((left & 0xFF) > (right & 0xFF)) ? 1 : 0);
    }

    /**
    * Compares this Byte object to another object of the same type.
    *
    * @param right An object to compare, or null.
    * @return A signed number indicating the relative values of this instance and the value parameter.
    * Less than zero: This instance is less than value.
    * Zero: This instance is equal to value.
    * Greater than zero: This instance is greater than value.
    * -or- 
    * value is null. 
    */
    public static int compare(byte left, Object right)
    {
        if (right == null)
        {
            // Any value orders after null.
            return 1;
        }

        // The exact class must be Byte. Other boxes such as Integer are rejected with
        // ArgumentException even when the value is in range.
        if (right.getClass() != Byte.class)
        {
            throw new ArgumentException("Object must be of type Byte");
        }

        byte other = NumberConverter2.toByte(right);
        return (left & 0xFF) < (other & 0xFF) ? -1
                : (((left & 0xFF) > (other & 0xFF)) ? 1 : 0);
    }

    /**
    * Returns a value indicating whether two Byte values are equal.
    *
    * @param right A value to compare to this instance.
    * @return true if right equals the value of this instance; otherwise, false.
    */
    public static boolean valuesEqual(byte left, byte right)
    {
        // Equality is the same signed or unsigned; the mask keeps this in line with compare.
        return (left & 0xFF) == (right & 0xFF);
    }

    /**
    * Returns a value indicating whether this instance is equal to a specified object.
    *
    * @param right An object to compare to this instance.
    * @return true if obj is an instance of Byte and equals the value of this instance; otherwise, false.
    */
    public static boolean valuesEqual(byte left, Object right)
    {
        if (right == null || right.getClass() != Byte.class)
        {
            // Null or non-Byte arguments are unequal rather than an error.
            return false;
        }

        byte other = NumberConverter2.toByte(right);
        return (left & 0xFF) == (other & 0xFF);
    }

    /**
    * Returns the hash code for this instance.
    *
    * @return A 32-bit signed integer hash code.
    */
    public static int toInt32(byte value)
    {
        // The result is in 0..255, so (byte)-1 gives 255.
        return value & 0xFF;
    }

    /**
    * Returns the type code of the Byte type.
    */
    public static int getTypeCode()
    {
        return 6;
    }

    /**
    * Converts the string representation of a number to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representation of a number.
    * @return A byte value that is equivalent to the number specified in s.
    * @throws ArgumentNullException s is null.
    * @throws FormatException s does not consist of an optional sign followed by a sequence of digits (0 through 9).
    * @throws OverflowException s represents a number less than Byte.MinValue or greater than Byte.MaxValue.
    */
    public static byte parse(String s)
    {
        // Parsing, range checks and error reporting are left to ByteParser.
        return ByteParser.parse(s);
    }

    /**
    * Converts the string representation of a number in a specified style to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representing a number to convert.
    * @param style NumberStyle value representing a permitted format of s.
    * @return A value that is equivalent to the number specified in the s parameter.
    * @throws ArgumentNullException s is null.
    * @throws ArgumentException style is not a NumberStyle value.
    * -or- 
    * style includes the NumberStyle.AllowHexSpecifier value.
    * @throws FormatException s does not comply with the format specified by style.
    * @throws OverflowException s represents a number that is less than Byte.MinValue or greater than Byte.MaxValue.
    */
    public static byte parse(String s, int style)
    {
        return ByteParser.parse(s, style);
    }

    /**
    * Converts the string representation of a number in a specified culture-specific format to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representation of a number.
    * @param provider An IFormatProvider object that provides culture-specific format information about s.
    * @return A byte value that is equivalent to the number specified in s.
    * @throws ArgumentNullException s is null.
    * @throws FormatException s does not consist of an optional sign followed by a sequence of digits (0 through 9).
    * @throws OverflowException s represents a number less than Byte.MinValue or greater than Byte.MaxValue.
    */
    public static byte parse(String s, FormatProvider provider)
    {
        return ByteParser.parse(s, provider);
    }

    /**
    * Converts the string representation of a number in a specified style and culture-specific format to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representing a number to convert.
    * @param style NumberStyle value representing a permitted format of s.
    * @param provider An IFormatProvider object that provides culture-specific formatting information about s.
    * @return A value that is equivalent to the number specified in the s parameter.
    * @throws ArgumentNullException s is null.
    * @throws ArgumentException style is not a NumberStyle value. 
    * -or- 
    * style includes the NumberStyle.AllowHexSpecifier value.
    * @throws FormatException s does not comply with the format specified by style.
    * @throws OverflowException s represents a number that is less than Byte.MinValue or greater than Byte.MaxValue.
    */
    public static byte parse(String s, int style, FormatProvider provider)
    {
        return ByteParser.parse(s, style, provider);
    }

    /**
    * Converts the value of this instance to its equivalent string representation.
    *
    * @param value Value to format.
    * @return The string representation of the value of this instance.
    */
    public static String format(byte value)
    {
        // A null format string is passed together with the default NumberFormatInfo instance.
        return NumberFormatter.format((String) null, value, NumberFormatInfo.getInstance());
    }

    /**
    * Converts the value of this instance to its equivalent string representation, using the specified culture-specific format information.
    *
    * @param provider An IFormatProvider that supplies culture-specific formatting information.
    * @return The string representation of the value of this instance, as specified by provider.
    */
    public static String format(byte value, FormatProvider provider)
    {
        return NumberFormatter.format((String)null, value, provider);
    }

    /**
    * Converts the value of this instance to its equivalent string representation, using the specified format.
    *
    * @param value Value to format.
    * @param format A standard or custom numeric format string format.
    * @return The string representation of the value of this instance, as specified by format.
    * @throws FormatException format is invalid,
    */
    public static String format(byte value, String format)
    {
        return NumberFormatter.format(format, value, NumberFormatInfo.getInstance());
    }

    /**
    * Converts the value of this instance to its equivalent string representation, using the specified culture-specific format information.
    *
    * @param provider An IFormatProvider that supplies culture-specific formatting information.
    * @return The string representation of the value of this instance, as specified by provider.
    * @throws FormatException format is invalid,
    */
    public static String format(byte value, String format, FormatProvider provider)
    {
        return NumberFormatter.format(format, value, provider);
    }

    /**
    * Tries to convert the string representation of a number to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representation of a number.
    * @param result Receives the converted value, or zero if the conversion failed.
    * @return true if s was converted successfully; otherwise, false.
    */
    public static boolean tryParse(String s, byte[] result)
    {
        // Delegates with style 7 and the default NumberFormatInfo instance, so the failure
        // handling of the four-argument form applies.
        return ByteUtils.tryParse(s, 7, NumberFormatInfo.getInstance(), result);
    }

    /**
    * Converts the string representation of a number in a specified style and culture-specific format to its 8-bit unsigned integer equivalent.
    *
    * @param s A string representing a number to convert.
    * @param style NumberStyle value representing a permitted format of s.
    * @param provider An IFormatProvider object that provides culture-specific format information about s.
    * @param result When this method returns, contains the 8-bit unsigned integer value equivalent to the number contained in s, if the conversion succeeded, or zero if the conversion failed. If the s parameter is null, is not a valid format, or represents a number less than Byte.MinValue or greater than Byte.MaxValue, this parameter contains zero. This parameter is passed uninitialized.
    * @return true if s was converted successfully; otherwise, false.
    */
    public static boolean tryParse(String s, int style, FormatProvider provider, byte[] result)
    {
        try
        {
            // Every exception is caught below, so null input, a bad format and overflow all yield
            // false.
            byte bResult = parse(s, style, provider);
            result[0] = bResult;
            return true;
        }
        catch (Exception ignored)
        {
            // result must be non-null with at least one slot. Otherwise this store throws and the
            // exception leaves the method.
            result[0] = 0;
            return false;
        }
    }
}
