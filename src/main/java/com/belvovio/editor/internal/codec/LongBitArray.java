/*
 * Represents a fixed-length run of bits addressed by long indexes, stored in a byte array or, in
 * compressed mode, read from a Ticker. Bit i maps to absolute position offset + i, which is byte
 * (offset + i) / 8 and bit (offset + i) % 8. That bit is counted from the least significant end,
 * or from the most significant end when reversed is set. Slices share the parent's byte array, so
 * setBit on a slice changes the parent. Compressed arrays answer getBit through the Ticker and
 * reject setBit.
 */
package com.belvovio.editor.internal.codec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.c.a.i.internal.timing.Ticker;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LongBitArray implements IGenericEnumerable<Boolean> {
    private final static String NEGATIVE_LENGTH_MESSAGE = "Length cannot be less than zero";
    private static final String LENGTH_PARAM = "length";

    private byte[] bytes;
    private final long length;
    /**
     * Bit position of index 0 inside bytes or the Ticker; it is non-zero only for slices and the
     * ranged byte constructors.
     */
    private long offset;
    private Ticker source;
    private boolean reversed;

	/**
	 * When true, bytes is null and every read goes to source.isReached.
	 */
	private boolean compressed;

    public LongBitArray(LongBitArray bits, long offset, long length) {
        if (bits == null)
            throw new ArgumentNullException("longBitArray");
        if (length < 0)
            throw new ArgumentOutOfRangeException(LENGTH_PARAM,  NEGATIVE_LENGTH_MESSAGE);
        if (offset < 0)
			throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");
		if (bits.length < offset + length)
			throw new ArgumentOutOfRangeException(LENGTH_PARAM, "There are not enough values in bits array");

        // Offsets add up, so a slice at 5 of an array already at offset 3 reads from absolute bit
        // 8. The range check above uses the parent's bit length, not its byte count.
        this.offset = bits.offset + offset;
        this.length = length;
        this.bytes = bits.bytes;
        this.reversed = bits.reversed;
        this.source = bits.source;
        this.compressed = bits.compressed;
    }

    public LongBitArray(byte[] bytes){
        this(bytes, false);
    }
    
    public LongBitArray(byte[] bytes, boolean reversed) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        this.bytes = bytes;
        this.offset = 0;
        this.length = (long) bytes.length * 8;
        this.reversed = reversed;
    }

    public LongBitArray(byte[] bytes, long offset, long length) {
    	this (bytes, offset, length, false);
    }
    
    public LongBitArray(byte[] bytes, long offset, long length, boolean reversed) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (length < 0)
            throw new ArgumentOutOfRangeException(LENGTH_PARAM, NEGATIVE_LENGTH_MESSAGE);
        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "Offset cannot be less than zero");

        // Rounds the last bit up to a whole byte: offset 3 and length 10 end at bit 13, which
        // needs 2 bytes.
        long availableBytes = (length + offset) / 8;
        if ((length + offset) % 8 > 0)
            availableBytes++;
        if (availableBytes > bytes.length)
            throw new ArgumentOutOfRangeException(LENGTH_PARAM, "There are not enough values in bytes");
        
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
        this.reversed = reversed;
    }

    public LongBitArray(long length) {
    	this(length, false);
    }
    
    public LongBitArray(long length, boolean reversed) {
        if (length < 0)
        	throw new ArgumentOutOfRangeException(LENGTH_PARAM, NEGATIVE_LENGTH_MESSAGE);

        long byteLen = length / 8;
        if ((length % 8) > 0) byteLen++;

        // The byte count must fit an int array size, which caps length at about Integer.MAX_VALUE
        // * 8 bits.
        if (byteLen > Integer.MAX_VALUE)
        	throw new NotSupportedException("you exceeded the limit (int.MaxValue * 8)");

        this.length = length;
        this.bytes = new byte[(int) byteLen];
        this.reversed = reversed;
    }

    public LongBitArray(Ticker source) {
        this.source = source;
        // Each tick counts as one byte, so 5 ticks give 40 bits; bytes stays null and offset stays
        // 0.
        this.length = source.getTicks() * 8L;
        this.compressed = true;
    }

    public final long getLength() {
        return length;
    }

    public final boolean getBit(long index) {
        checkIndex(index);
        return compressed
        	? source.isReached(offset + index)
        	: testBitInByte(bytes[byteIndex(index)], bitIndex(index));
    }

    public final void setBit(long index, boolean value) {
		checkIndex(index);
		if (compressed)
			throw new CodepageException("Can't set long bit array value to compressed source");

		int byteIndex = byteIndex(index);
		int bitIndex  = bitIndex(index);
		byte b = bytes[byteIndex];
		bytes[byteIndex] = value
			? setBitInByte(b, bitIndex) 
			: clearBitInByte(b, bitIndex);
    }

    private static byte setBitInByte(byte b, int bitIndex){
    	return (byte)((b & 0xFF) | (1 << bitIndex));
    }

	private static byte clearBitInByte(byte b, int bitIndex){
		return (byte)((b & 0xFF) & ~(1 << bitIndex));
	}

	private static boolean testBitInByte(byte b, int bitIndex){
		return (((b & 0xFF) & (1 << bitIndex)) != 0);
	}

    private int byteIndex(long index) {
        return (int) ((offset + index) / 8);
    }

    /**
     * With offset 0, index 9 is byte 1, bit 1, and becomes bit 6 when reversed.
     */
    private int bitIndex(long index) {
        int i = (int) ((offset + index) % 8);
        return reversed ? 7 - i : i;
    }

    /**
     * Accepts 0 through length - 1, so an empty array rejects every index.
     */
    private void checkIndex(long index){
        if (index < 0 || index > length - 1)
        	throw new ArgumentOutOfRangeException("index", "index is less than zero. -or- index is equal to or greater than Length");
    }

    /**
     * Reads every bit into a list up front, so the enumerator shows the values as they were at the
     * time of this call.
     */
    @Override
    public final IGenericEnumerator<Boolean> iterator() {
	    List<Boolean> temp = new List<Boolean>();

        for (long i = 0; i < length; i++)
            temp.add(this.getBit(i));

        return temp.iterator();
    }

    /**
     * Copies as many bits as the destination holds, starting from this array's bit 0 and writing
     * at destination positions index onward. Both sides are range-checked by getBit and setBit.
     */
    public final void copyTo(LongBitArray array, long index) {
    	for (long i = 0; i < array.length; i++)
            array.setBit(index + i, this.getBit(i));
    }

	public final void copyTo(boolean[] array, long index) {
		for (long i = 0; i < array.length; i++)
            array[(int) (index + i)] = this.getBit(i);
	}

	public final byte[] toBytes() {
		return toBytesFrom(0);
	}

	/**
	 * Packs bits start through length - 1 into a new, non-reversed array and returns its bytes.
	 * The result therefore begins at bit 0 of byte 0, whatever this array's offset or reversed
	 * flag. For example, 12 bits give 2 bytes, with the top 4 bits of the second byte zero.
	 */
	public final byte[] toBytesFrom(long start) {
		LongBitArray longBitArray = new LongBitArray(length - start);
        for (long i = 0; i < longBitArray.length; i++) {
            longBitArray.setBit(i, getBit(start + i));
		}
		return longBitArray.bytes;
	}

}
