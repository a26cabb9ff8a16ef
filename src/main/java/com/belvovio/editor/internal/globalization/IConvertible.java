package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

/**
 * This interface must be implemented by a class whose instances can be converted to a CLS-compliant type.
 */
public interface IConvertible
{
    /**
     * Returns a Boolean value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    boolean toBoolean(IFormatProvider provider);

    /**
     * Returns a byte value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    byte toByte(IFormatProvider provider);

    /**
     * Returns a char value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    char toChar(IFormatProvider provider);

    /**
     * Returns a decimal value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    DecimalNumber toDecimal(IFormatProvider provider);

    /**
     * Returns a double value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    double toDouble(IFormatProvider provider);

    /**
     * Returns an short value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    short toInt16(IFormatProvider provider);

    /**
     * Returns an int value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    int toInt32(IFormatProvider provider);

    /**
     * Returns a long value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    long toInt64(IFormatProvider provider);

    /**
     * Returns a float value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    float toSingle(IFormatProvider provider);

    /**
     * Returns a long value converted from the value of the current instance, which implements the interface.
     *
     * @param provider Supplies information about the format of the returned value.
     * @return Converted value.
     */
    long toUInt64(IFormatProvider provider);
}
