package com.belvovio.editor.internal.c.a.i.internal.progressive;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/**
 * Bit reservoir for the Huffman coders: the low bitCount bits of value are valid, most significant
 * first. Copies are field by field, so a snapshot never shares state with the original.
 */
class BitBuffer extends CloneableBase
{
    /**
     * Initializes a new instance of the {@link BitBuffer} class.
     */
    public BitBuffer()
    {
    }

    /**
     * Copies the fields to the target bit buffer.
     *
     * @param target The target bit buffer.
     */
    public void copyTo(BitBuffer target)
    {
        target.value = value;
        target.bitCount = bitCount;
    }

    /**
     * Makes a copy of this bit buffer.
     *
     * @return Copy of this bit buffer.
     */
    public BitBuffer copy()
    {
        BitBuffer target = new BitBuffer();
        copyTo(target);
        return target;
    }

    private boolean matches(BitBuffer other)
    {
        // Two buffers are equal when both fields match, including any stale bits above bitCount.
        return other.value==value&&other.bitCount==bitCount;
    }

    /**
     * Determines whether specified object is equal to this instance.
     *
     * @param o The object to compare this instance with.
     *
     * @return Whether object is equal to this instance.
     */
    @Override
    public boolean equals(Object o)
    {
        // With assertions enabled a null argument fails here; otherwise the check below returns
        // false.
        assert o != null;

        if (ReferenceHelper.referenceEquals(null, o))
        {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, o))
        {
            return true;
        }

        if (!(o instanceof BitBuffer))
        {
            return false;
        }

        return matches((BitBuffer) o);
    }

    /**
     * Determines whether two instances of the BitBuffer class are equal.
     *
     * @param first  The first instance of the BitBuffer class.
     * @param second The second instance of the BitBuffer class.
     *
     * @return Whether two instances of the BitBuffer class are equal.
     */
    public static boolean isEqual(BitBuffer first, BitBuffer second)
    {
        // A null first argument throws NullPointerException; a null second argument gives false
        // when assertions are off.
        return first.equals(second);
    }

    /**
     * Makes a copy of this bit buffer.
     *
     * @return Copy of this bit buffer.
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // The target must be a BitBuffer, or the cast throws ClassCastException.
        copyTo((BitBuffer) target);
    }

    /**
     * The buffered bits.
     */
    public int value;

    /**
     * The number of valid bits in the value.
     */
    public int bitCount;
}
