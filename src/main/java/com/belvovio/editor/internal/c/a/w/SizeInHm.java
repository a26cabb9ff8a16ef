/*
 * Pair of int width and height, with no setters, offering value equality and a packed 64-bit form:
 * width in the low 32 bits, height in the high 32. toBytes writes that long through BitConverter,
 * and fromBytes reads two ints at offsets 0 and 4.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cmap.ObjectHelper;

final class SizeInHm
{
    SizeInHm(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (obj.getClass() != this.getClass())
            return false;
        return equalsSize((SizeInHm)obj);
    }

    @Override
    public final int hashCode()
    {
        // Multiplying width by 397 before the XOR keeps swapped sizes apart: (1, 2) hashes to 399
        // and (2, 1) to 795.
        return (this.width * 397) ^ this.height;
    }

    @Override
    public final String toString()
    {
        // Example: width 10, height 20 packs to 0x000000140000000A.
        long raw = (long)this.width | ((long)this.height << 32);
        return StringHelper.format("Raw:0x{0:X8}, (W:{1}hm, H:{2}hm)", new Object[] { raw, this.width, this.height });
    }

    static SizeInHm fromBytes(byte[] bytes)
    {
        // Needs at least 8 bytes: width comes from offset 0, height from offset 4.
        return new SizeInHm(BitConverter.toInt32(bytes, 0), BitConverter.toInt32(bytes, 4));
    }

    final byte[] toBytes()
    {
        long raw = (long)this.width | ((long)this.height << 32);
        return BitConverter.getBytesInt64(raw);
    }

    static SizeInHm ofPoints(double width, double height)
    {
        // The casts truncate toward zero with no unit conversion, so 12.9 becomes 12.
        return new SizeInHm((int) width, (int) height);
    }

    private boolean equalsSize(SizeInHm other)
    {
        if (this.width == other.width)
            return this.height == other.height;
        return false;
    }

    private int width;
    final int getWidth()
    {
        return this.width;
    }

    private int height;
    final int getHeight()
    {
        return this.height;
    }
}
