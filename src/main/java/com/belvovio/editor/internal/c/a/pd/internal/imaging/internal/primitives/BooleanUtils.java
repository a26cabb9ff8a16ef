package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
* Represents a Boolean (true/false) value.
*/
@com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute
public final class BooleanUtils
{
    /**
    * Represents the Boolean value as a string.
    * This field is read-only.
    */
    public static final String trueString = "True";
    /**
    * Represents the Boolean value as a string.
    * This field is read-only.
    */
    public static final String falseString = "False";

    public static int compare(boolean left, boolean right)
    {
        // false orders before true: compare(false, true) is -1 and compare(true, false) is 1.
        return left == right ? 0 : (!left ? -1 : 1);
    }

    /**
    * Compares this Boolean value to another object of the same type.
    * @param right An object to compare, or null.
    * @return A signed number indicating the relative values of this instance and the value parameter.
    * Less than zero: This instance is less than value.
    * Zero: This instance is equal to value.
    * Greater than zero: This instance is greater than value.
    * -or- 
    * value is null. 
    */
    public static int compare(boolean left, Object right)
    {
        if (right == null)
        {
            // Any value orders after null, so a null right gives 1 instead of an exception.
            return 1;
        }

        // The exact class must be Boolean. Every other type, such as Integer or String, is
        // rejected with ArgumentException.
        if (right.getClass() != Boolean.class)
        {
            throw new ArgumentException("Object is not a Boolean.");
        }

        boolean other = NumberConverter2.toBoolean(right);
        // Same ordering as the boolean overload: false sorts before true.
        return left && !other ? 1 :
                (left == other ? 0 : -1);
    }

    /**
    * Returns a value indicating whether two Boolean values are equal.
    * @param right A value to compare to this instance.
    * @return true if right equals the value of this instance; otherwise, false.
    */
    public static boolean valuesEqual(boolean left, boolean right)
    {
        return left == right;
    }
    /**
    * Returns a value indicating whether this instance is equal to a specified object.
    * @param right An object to compare to this instance.
    * @return true if obj is an instance of Boolean and equals the value of this instance; otherwise, false.
    */
    public static boolean valuesEqual(boolean left, Object right)
    {
        if (right == null || right.getClass() != Boolean.class)
        {
            // Unlike compare, a null or non-Boolean argument is simply unequal and never throws.
            return false;
        }

        return NumberConverter2.toBoolean(right) == left;
    }

    /**
    * Returns the hash code for this instance.
    * @return A 32-bit signed integer hash code.
    */
    public static int toInt32(boolean value)
    {
        // true maps to 1 and false to 0.
        return value ? 1 : 0;
    }

    /**
    * Returns the type code of the Boolean type.
    */
    public static int getHashCode()
    {
        return 3;
    }

    /**
    * Converts the specified string representation of a logical value to its Boolean equivalent.
    * s A string containing the value TrueString or FalseString.
    * return true if s is equivalent to the value of TrueString; false if s is equivalent to the value of FalseString.
    */
    public static boolean parse(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Surrounding whitespace is trimmed first, so " True " can match. Both comparisons use the
        // current culture.
        String str = StringUtils.trim(value);
        if (StringUtil.compare(str, trueString, true, CultureInfo2.getCurrent()) == 0)
        {
            return true;
        }
        if (StringUtil.compare(str, falseString, true, CultureInfo2.getCurrent()) == 0)
        {
            return false;
        }
        // Anything matching neither string, including an empty or blank one, throws
        // FormatException.
        throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
    }

    /**
    * Tries to convert the specified string representation of a logical value to its Boolean equivalent.
    * s A string containing the value TrueString or FalseString.
    * result receives the converted value, or false if the conversion failed.
    * return true if s was converted successfully; otherwise, false.
    */
    public static boolean tryParse(String s, boolean[] result)
    {
        // The slot is cleared first so every failure leaves false. result needs at least one
        // element, or this line throws before s is checked.
        result[0] = false;
        if (s == null)
        {
            return false;
        }

        String str = StringUtils.trim(s);
        try
        {
            result[0] = BooleanUtils.parse(str);
            return true;
        }
        catch (FormatException ex)
        {
            // Only FormatException becomes false. parse's null check cannot fire because null was
            // handled above.
            return false;
        }
    }

    /**
    * Converts the value of this instance to its equivalent string representation.
    * return TrueString if the value of this instance is true; or FalseString if the value of this is false. 
    */
    public static String format(boolean value)
    {
        return value ? trueString : falseString;
    }

    /**
    * Converts the value of this instance to its equivalent string representation, using the specified culture-specific format information. 
    * provider An IFormatProvider that supplies culture-specific formatting information.
    * return TrueString if the value of this instance is true; or FalseString if the value of this is false. 
    */
    public static String format(boolean value, FormatProvider provider)
    {
        // provider is ignored, so the output is the same in every culture.
        return format(value);
    }
}
