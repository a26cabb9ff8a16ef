package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Packed 32-bit value, kept together with its low word and its two upper bytes.
 */
public class ColorValue
{
    /**
     * Initializes a new instance of the <see cref="ColorValue"/> class.
     *
     * @param colorRef The packed value.
     */
    @SuppressWarnings("WeakerAccess")
    public ColorValue(long colorRef)
    {
        // Going through setValue keeps the derived parts in step with value from construction on.
        this.setValue(colorRef);
    }


    private long value;

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public final long getValue()
    {
        return value;
    }

    /**
     * Sets the value and splits it into the low word, mid byte and high byte.
     *
     * @param value The value.
     */
    public final void setValue(long value)
    {
        this.value = value;
        // Only the low 32 bits are split: lowWord takes bits 0-15, midByte bits 16-23, highByte
        // bits 24-31. Example: 0x11223344 gives lowWord 0x3344, midByte 0x22, highByte 0x11. Bits
        // above 31 stay in value but reach no part.
        this.lowWord = (int)((int)((this.value&0xffffffffL) >> 0&0xFFFF) & 0xffffffffL);
        this.midByte = (byte)((int)((int)((this.value&0xffffffffL) >> 16&0xff) & 0xffffffffL));
        // The byte cast is signed, so a top byte of 0xFF is stored as -1.
        this.highByte = (byte)((int)((int)((this.value&0xffffffffL) >> 24&0xff) & 0xffffffffL));
    }

    private int lowWord;

    private byte midByte;

    private byte highByte;

    /**
     * Determines whether all fields of this value equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise,
     * <c>false</c>.
     */
    protected final boolean equalsValue(ColorValue other)
    {
        // The parts follow from value, so value alone decides the result; the part comparisons
        // never differ when the values match.
        return this.value == other.value && this.lowWord == other.lowWord && this.midByte == other.midByte &&
                this.highByte == other.highByte;
    }

    /**
     * Determines whether the specified object is equal to this instance. .
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance;
     * otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsValue((ColorValue) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // Only the low 32 bits of value enter the hash.
        return ((((int)this.value * 397) ^ Int32Helper.getHashCode(this.lowWord)) * 397 ^ ByteHelper
                .getHashCode(this.midByte)) * 397 ^ ByteHelper.getHashCode(this.highByte);
    }

}
