package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.globalization.DecimalNumber;

/**
 * Contract for turning one held value into each primitive type; every conversion takes a
 * FormatProvider for the format-dependent cases.
 */
@VisibilityAttribute(visible = false)
public interface ValueConverter {
    int getSize();

    boolean canConvert(FormatProvider formatProvider);

    byte toByte(FormatProvider formatProvider);

    char toChar(FormatProvider formatProvider);

    DateTimeValue toDecimal(FormatProvider formatProvider);

    DecimalNumber toTimeSpan(FormatProvider formatProvider);

    double toDouble(FormatProvider formatProvider);

    short toShort(FormatProvider formatProvider);

    int toInt32(FormatProvider formatProvider);

    long toInt64(FormatProvider formatProvider);

    byte toSByte(FormatProvider formatProvider);

    float toSingle(FormatProvider formatProvider);

    String toStr(FormatProvider formatProvider);

    /**
     * Generic form, where the TypeInfo2 argument picks the target type at run time instead of the
     * method name.
     */
    Object convert(TypeInfo2 typeInfo2, FormatProvider provider);

    int toUnsignedInt(FormatProvider formatProvider);

    long toUnsignedLong(FormatProvider formatProvider);

    long toUInt64(FormatProvider formatProvider);
}
