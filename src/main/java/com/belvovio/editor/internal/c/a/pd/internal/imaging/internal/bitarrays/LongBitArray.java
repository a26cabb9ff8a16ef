package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitarrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.timing.Ticker;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

/**
 * A view of length bits that starts offset bits into either a byte array or, when compressed, a
 * BitSource. Offset and length count bits, not bytes.
 */
public class LongBitArray implements Iterable<Boolean> {
    private byte[] bytes;

    private boolean reverseBits;

    private long offset;

    private final long length;

    private boolean compressed;

    private Ticker source;

    /**
     * The view shares the parent's byte array and source, so setBit on it changes the parent.
     * Offset is relative to the parent's own start.
     */
    public LongBitArray(LongBitArray longBitArray, long offset, long length)
    {
        if (longBitArray == null)
            throw new ArgumentNullException("longBitArray");
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");
        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");
        if (longBitArray.length < offset + length)
            throw new ArgumentOutOfRangeException("length", "There are not enough values in bits array");

        this.offset = longBitArray.offset + offset;
        this.length = length;
        this.bytes = longBitArray.bytes;
        this.reverseBits = longBitArray.reverseBits;
        this.source = longBitArray.source;
        this.compressed = longBitArray.compressed;
    }

    public LongBitArray(byte[] bytes)
    {
        this(bytes, false);
    }

    public LongBitArray(byte[] bytes, boolean reverse)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }

        this.bytes = bytes;
        this.offset = 0;
        // The cast to long comes before the multiply, so the bit count cannot overflow int.
        this.length = (long)bytes.length * 8;
        this.reverseBits = reverse;
    }

    public LongBitArray(byte[] bytes, long offset, long length)
    {
        this(bytes, offset, length, false);
    }

    public LongBitArray(byte[] bytes, long offset, long length, boolean reverseBits)
    {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");
        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");

        // This is the number of bytes needed to hold offset + length bits, rounded up. For
        // example, offset 3 and length 10 need 13 bits, which is 2 bytes.
        long bytesLength = (length + offset) / 8;

        if ((length + offset) % 8 > 0)
            bytesLength++;
        if (bytesLength > bytes.length)
            throw new ArgumentOutOfRangeException("length", "There are not enough values in bytes");

        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
        this.reverseBits = reverseBits;
    }

    public LongBitArray(long length)
    {
        this(length, false);
    }

    public LongBitArray(long length, boolean reverseBits)
    {
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero");

        long bytesLength = length / 8;

        if (length % 8 > 0)
            bytesLength++;
        // Byte positions are int, so the array can hold at most Integer.MAX_VALUE bytes.
        if (bytesLength > Integer.MAX_VALUE)
            throw new NotSupportedException("you exceeded the limit (int.MaxValue * 8)");

        this.length = length;
        this.bytes = new byte[(int)bytesLength];
        this.reverseBits = reverseBits;
    }

    /**
     * Reads go to the source and offset stays 0. The bytes array stays null, so setBit is refused.
     */
    public LongBitArray(Ticker source)
    {
        this.source = source;
        this.length = source.getTicks() * 8L;
        this.compressed = true;
    }

    public final long getLength()
    {
        return this.length;
    }

    public final boolean getBit(long index)
    {
        this.checkIndex(index);

        return this.compressed?
                this.source.isReached(this.offset + index):isBitSet(
                this.bytes[byteIndex(index)], bitIndex(index));
    }

    public final void setBit(long index, boolean value)
    {
        checkIndex(index);

        if (compressed)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.
                    InvalidOperationException("Can't set long bit array value to compressed source");

        int byteIndex = byteIndex(index);
        int bitIndex = bitIndex(index);
        this.bytes[byteIndex] = value ? withBitSet(bytes[byteIndex], bitIndex) : withBitCleared(bytes[byteIndex], bitIndex);
    }

    private static byte withBitSet(byte b, int bit) {
        return (byte)(((int) b & 0xFF) | (1 << bit));
    }

    private static byte withBitCleared(byte b, int bit)
    {
        return (byte)(((int) b & 0xFF) & (~(1 << bit)));
    }

    private static boolean isBitSet(byte b, int bit) {
        return (((int) b & 0xFF) & ( 1 << bit)) != 0;
    }
    private int byteIndex(long index)
    {
        // Offset 3 and index 10 give absolute bit 13, which is byte 1, bit 5. With reverseBits it
        // is bit 2.
        return (int)((offset + index) / 8);
    }

    // With reverseBits the bits of a byte are numbered from the most significant one.
    private int bitIndex(long index)
    {
        int bitIndex = (int)((offset + index) % 8);
        return this.reverseBits ? 7 - bitIndex : bitIndex;
    }

    private void checkIndex(long index)
    {
        // The valid range is 0 to length - 1. When length is 0, every index is rejected.
        if (index < 0 || index > length - 1)
        {
            throw new ArgumentOutOfRangeException("index",
                    "index is less than zero. -or- index is equal to or greater than Length");
        }
    }

    @Override
    public final Iterator2<Boolean> iterator()
    {
        // The bits are copied into a list up front, so later setBit calls do not show up in an
        // iterator that already exists.
        ObjectList<Boolean> result = new ObjectList<Boolean>();
        for (long i = 0; i < length; i++)
            result.add(getBit(i));
        return result.iterator();
    }

    public final void copyTo(LongBitArray array, long arrayIndex)
    {
        // The number of bits copied is the target's length, read from bit 0 of this array.
        for (long i = 0; i < array.length; i++)
        {
            array.setBit(arrayIndex + i, this.getBit(i));
        }
    }

    public final void copyToArray(boolean[] array, long arrayIndex)
    {
        // The number of bits copied is array.length, read from bit 0 of this array.
        for (int i = 0; i < array.length; i++)
        {
            array[(int)(arrayIndex + i)] = this.getBit(i);
        }
    }

    public final byte[] toByteArray()
    {
        return this.toByteArrayFrom(0);
    }

    public final byte[] toByteArrayFrom(long from)
    {
        // The result always uses the non-reversed bit order and starts at bit 0. Unused trailing
        // bits of the last byte stay 0. For example, length 13 and from 3 give 10 bits in 2 bytes.
        LongBitArray ret = new LongBitArray(this.length - from);

        for (long i = 0; i < ret.length; i++)
        {
            ret.setBit(i, this.getBit(from + i));
        }

        return ret.bytes;
    }
}
