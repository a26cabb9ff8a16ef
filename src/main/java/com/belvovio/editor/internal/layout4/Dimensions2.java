/*
 * Stores a width and height as ints with value equality, and converts them to and from an
 * eight-byte form through MapUtil and from doubles.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class Dimensions2
{
    private int width;
    private int height;

    Dimensions2(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (MapUtil.referenceEquals(null, other))
            return false;

        if (MapUtil.referenceEquals(this, other))
            return true;

        // Requires an exact class match; the check on size follows only after null, identity and
        // class have been ruled out.
        if (other.getClass() != getClass())
            return false;

        return sameSize((Dimensions2)other);
    }

    @Override
    public final int hashCode()
    {
        // Both fields are used, so equal sizes hash the same; width 2 and height 3 give 794 ^ 3 =
        // 793.
        return (this.width * 397) ^ this.height;
    }

    @Override
    public final String toString()
    {
        // Width goes in the low 32 bits and height in the high 32 bits.
        long value = (long)this.width | ((long)this.height << 32);
        return StringFormatter.format("Raw:0x{0:X8}, (W:{1}hm, H:{2}hm)", new Object[] { value, this.width, this.height });
    }

    static Dimensions2 fromBytes(byte[] value)
    {
        // Reads width from byte offset 0 and height from offset 4, so the array must hold at least
        // eight bytes.
        return new Dimensions2(
            MapUtil.bytesToInt(value, 0),
            MapUtil.bytesToInt(value, 4));
    }

    final byte[] toBytes()
    {
        long value = (long)this.width | ((long)this.height << 32);
        return MapUtil.longToBytes(value);
    }

    static Dimensions2 fromDoubles(double width, double height)
    {
        return new Dimensions2(
            MapUtil.doubleToInt(width),
            MapUtil.doubleToInt(height));
    }

    private boolean sameSize(Dimensions2 other)
    {
        return (this.width == other.width) &&
            (this.height == other.height);
    }
}
