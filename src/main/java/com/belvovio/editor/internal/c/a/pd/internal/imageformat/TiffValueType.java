package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines a collection of constants representing the data type of a tag's value within an Exif property item used for
 * storing Tagged Image File Format (TIFF) data.
 */
public final class TiffValueType extends EnumBase
{

    /**
     * Specifies that the property item's data is ASCII text.
     */
    public static final int ASCII = (int)2;

    /**
     * Specifies that the property item's data is an array of 8-bit unsigned integers.
     */
    public static final int BYTE = (int)1;

    /**
     * Specifies that the property item's data is an array of 32-bit unsigned integers.
     */
    public static final int LONG = (int)4;

    /**
     * Specifies that the property item's data is 2 arrays of 32-bit unsigned integers, where the first 32-bit integer
     * of each pair specifies the lower bound of a range and the second 32-bit integer of each pair specifies the upper
     * bound of a range.
     */
    public static final int LONG_RANGE = (int)6;

    /**
     * Specifies that the property item's data is an array of 2 32-bit unsigned integers, where the first 32-bit integer
     * specifies the numerator of a fractional value and the second 32-bit integer specifies the denominator of a
     * fractional value.
     */
    public static final int RATIONAL = (int)5;

    /**
     * Specifies that the property item's data is 2 arrays of 2 32-bit unsigned integers, where each inner array
     * specifies a fractional value, with the first 32-bit integer of each pair specifying the numerator of a fractional
     * value and the second 32-bit integer of each pair specifying the denominator of a fractional value.
     */
    public static final int RATIONAL_RANGE = (int)8;

    /**
     * Specifies that the property item's data is an array of 16-bit unsigned integers.
     */
    public static final int SHORT = (int)3;

    /**
     * Specifies that the property item's data is defined by the tag type.
     */
    public static final int UNDEFINED = (int)7;

    static {
        // Maps each constant to a registered name. The numbers here must match the constants
        // above, and a constant without a matching add has no registered name. Entries are ordered
        // by name, not by value.
        EnumBase.register(new EnumBase.EnumRegistration(TiffValueType.class, Integer.class) {
            {
                add("ValueTypeAscii", 2L);
                add("ValueTypeByte", 1L);
                add("ValueTypeLong", 4L);
                add("ValueTypeLongRange", 6L);
                add("ValueTypeRational", 5L);
                add("ValueTypeRationalRange", 8L);
                add("ValueTypeShort", 3L);
                add("ValueTypeUndefined", 7L);
            }
        });
    }
}
