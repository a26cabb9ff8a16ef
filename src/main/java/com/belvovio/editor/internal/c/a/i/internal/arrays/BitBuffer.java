/*
 * Presents a ByteSource as an array of boolean bits, packing eight bits per byte: bit i lives in
 * byte i / 8 under the mask 1 << (i % 8), so the lowest bit of each byte comes first. Every read
 * and write goes straight to the byte source. The object-typed accessors box the result of getBit
 * and pass values on to setBit.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 Implements bit-array that uses byte buffer to store bits.
 
*/
public class BitBuffer implements IBitArray
{
	private final ByteSource byteBuffer;
	/**
	 * Bit count fixed at construction; it may not exceed eight times the byte source's length.
	 */
	private final long size;

	public BitBuffer(ByteSource byteBuffer, int size)
	{
		if (byteBuffer == null)
		{
			throw new ArgumentNullException("byteBuffer");
		}
		if (size < 0)
		{
			throw new ArgumentOutOfRangeException("size", "Negative values is not allowed.");
		}
		// A 3-byte source accepts sizes from 0 to 24.
		if (size > byteBuffer.length() * 8)
		{
			throw new ArgumentOutOfRangeException("size", "The underlying buffer has insufficient size.");
		}

		this.byteBuffer = byteBuffer;
		this.size = size;
	}

	@Override
	public final boolean getBit(int index)
	{
		// Masking with 0xff first turns the signed byte into 0 to 255 before the bit is tested;
		// index 10 reads byte 1 with mask 4. The index is not compared with size here.
		return (byteBuffer.getByte(index / 8) & (int)0xff & (1 << index % 8)) != 0;
	}

	@Override
	public final boolean getBit(long index)
	{
		return (byteBuffer.getByte(index / 8) & (int)0xff & (1 << (int)(index % 8))) != 0;
	}

	@Override
	public final void setBit(int index, boolean value)
	{
		if (value)
		{
			byteBuffer.setByte(index / 8, (byte)(byteBuffer.getByte(index / 8) & (int)0xff | 1 << index % 8));
		}
		else
		{
			// XOR with 0xff inverts the one-bit mask, so for bit 2 the byte is ANDed with 0xFB,
			// clearing only that bit, while the set branch ORs the mask in. Each write is a
			// read-modify-write of a whole byte.
			byteBuffer.setByte(index / 8, (byte)(byteBuffer.getByte(index / 8) & (int)0xff & ((1 << index % 8) ^ 0xff)));
		}
	}

	@Override
	public final void setBit(long index, boolean value)
	{
		if (value)
		{
			byteBuffer.setByte(index / 8, (byte)(byteBuffer.getByte(index / 8) & (int)0xff | 1 << (int)(index % 8)));
		}
		else
		{
			byteBuffer.setByte(index / 8, (byte)(byteBuffer.getByte(index / 8) & (int)0xff & ((1 << (int)(index % 8)) ^ 0xff)));
		}
	}

	@Override
	public int getLength()
	{
		// The constructor takes an int size, so this cast keeps the value.
		return (int)size;
	}

	@Override
	public long getLongLength()
	{
		return size;
	}

	@Override
	public Object getElement(int index)
	{
		return this.getItem(index);
	}

	@Override
	public Object getElement(long index)
	{
		return this.getItem(index);
	}

	public Boolean getItem(int index)
	{
		return getBit(index);
	}

	@Override
	public void setItem(int index, Boolean value)
	{
		setBit(index, value);
	}

	public Boolean getItem(long index)
	{
		return getBit(index);
	}

	@Override
	public void setItem(long index, Boolean value)
	{
		setBit(index, value);
	}

	@Override
	public boolean isWrapped()
	{
		return false;
	}

	@Override
	public <ArrayType> ArrayType getUnderlying()
	{
		return (ArrayType)byteBuffer;
	}

	@Override
	public ArrayBase asArrayBase()
	{
		return null;
	}
}
