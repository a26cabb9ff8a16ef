/*
 * Defines integer codes for the TIFF value types that a tag can hold and registers their display
 * names with EnumBase. TiffTagValue stores these same numbers in its type field, for example 1 for
 * byte data, 2 for ASCII text and 5 for a numerator–denominator pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffValueType extends EnumBase {
    /**
     * The ascii
     */
    public static final int TYPE_ASCII = 2;

    /**
     * The byte
     */
    public static final int TYPE_BYTE = 1;

    /**
     * The long
     */
    public static final int TYPE_LONG = 4;

    /**
     * The rational
     */
    public static final int TYPE_RATIONAL = 5;

    /**
     * The short
     */
    public static final int TYPE_SHORT = 3;

    /**
     * The undefined
     */
    public static final int TYPE_UNDEFINED = 7;

    /**
     * The long range
     */
    public static final int TYPE_LONG_RANGE = 6;

    /**
     * The rational range
     */
    public static final int TYPE_RATIONAL_RANGE = 8;

    static {
        // Names are registered alphabetically rather than by value, and each maps to the same
        // number as the matching constant above. Changing a constant therefore means changing its
        // entry here too.
        EnumBase.register(new ConstantEnumBuilder(TiffValueType.class, Integer.class) {
            {
                addConstant("ValueTypeAscii", 2L);
                addConstant("ValueTypeByte", 1L);
                addConstant("ValueTypeLong", 4L);
                addConstant("ValueTypeLongRange", 6L);
                addConstant("ValueTypeRational", 5L);
                addConstant("ValueTypeRationalRange", 8L);
                addConstant("ValueTypeShort", 3L);
                addConstant("ValueTypeUndefined", 7L);
            }
        });
    }

}
