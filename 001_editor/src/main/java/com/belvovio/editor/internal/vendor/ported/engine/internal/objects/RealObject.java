package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.vendor.ported.engine.internal.core.ValueConvertible;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * PostScript real object.
 */
public class RealObject extends PsValue implements ValueConvertible {
    /**
     * Stored as float, so the double constructor narrows. For example, 0.1 reads back from
     * getDoubleValue as 0.100000001490116119384765625, and values beyond about 3.4028235E38 become
     * infinity.
     */
    private final float value;

    public RealObject(double value)
    {
        this((float) value);
    }

    public RealObject(float value)
    {
        this.value = value;
    }

    /**
     * Gets real value.
     */
    public final float getValue() {
        return value;
    }

    public final double getDoubleValue() {
        return (double) value;
    }

    public final int getHash() {
        return TypeHelper.floatHash(this.value);
    }

    /**
     * Creates a new PostScript object that is a copy of the current value.
     *
     * @return A new PostScript object that is a copy of this value.
     */
    @Override
    public PsValue copy()
    {
        // A new instance with the same float, so copies never share state.
        return new RealObject(value);
    }

    /**
     * Gets the kind of the value.
     */
    @Override
    public final int getKind()
    {
        return 13;
    }

    /**
     * Returns a single-precision floating point number converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A single-precision floating point number converted from value of this instance.
     */
    @Override
    public final float toFloat(IFormatProvider2 formatProvider)
    {
        // Returns the stored float. The format provider is not used.
        return value;
    }

    /**
     * Returns a double-precision floating point number converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A double-precision floating point number converted from value of this instance.
     */
    @Override
    public final double toDouble(IFormatProvider2 formatProvider)
    {
        // Widening from float to double is exact, so no further rounding happens here.
        return getDoubleValue();
    }

    /**
     * Returns a 32-bit signed integer value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A 32-bit signed integer value converted from value of this instance.
     */
    @Override
    public final int toInt(IFormatProvider2 formatProvider)
    {
        return getHash();
    }

    /**
     * Returns a Boolean value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A Boolean value converted from value of this instance.
     */
    @Override
    public final boolean toBoolean(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns an 8-bit unsigned integer converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return An 8-bit unsigned integer converted from value of this instance.
     */
    @Override
    public final byte toByte(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a character converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A character converted from value of this instance.
     */
    @Override
    public final char toChar(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a date-time value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A date-time value converted from value of this instance.
     */
    @Override
    public final DateTimeValue toDateTime(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns an 128-bit unsigned integer converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return An 128-bit unsigned integer converted from value of this instance.
     */
    @Override
    public final Guid2 toGuid(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a 16-bit signed integer value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A 16-bit signed integer value converted from value of this instance.
     */
    @Override
    public final short toShort(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a 64-bit signed integer value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A 64-bit signed integer value converted from value of this instance.
     */
    @Override
    public final long toLong(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns an 8-bit signed integer converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return An 8-bit signed integer converted from value of this instance.
     */
    @Override
    public final byte toSByte(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a text converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A text converted from value of this instance.
     */
    @Override
    public final String toText(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns an object of the specified type converted from value of this instance.
     *
     * @param resultType The type of the target object.
     * @param formatProvider The format provider to use during conversion.
     * @return An object of the specified type.
     */
    @Override
    public final Object toType(ManagedType resultType, IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a 32-bit unsigned integer value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A 32-bit unsigned integer value converted from value of this instance.
     */
    @Override
    public final int toUInt32(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    /**
     * Returns a 64-bit unsigned integer value converted from value of this instance using the specified format provider.
     *
     * @param formatProvider The format provider to use during conversion.
     * @return A 64-bit unsigned integer value converted from value of this instance.
     */
    @Override
    public final long toUInt64(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }

    @Override
    public final long toUnsignedLong(IFormatProvider2 formatProvider)
    {
        throw new NotImplementedException();
    }
}
