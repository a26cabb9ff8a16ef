/*
 * Wraps a BitArray2 and keeps its own logical size, so bits can be appended one at a time while
 * the backing array grows ahead of them. append doubles the capacity when the array is full.
 * setRange and setSize grow it to a multiple of 32. trimmedBits returns the bits cut to the
 * logical size.
 */
package com.belvovio.editor.internal.shapes;

class GrowableBitSet
{
	private BitArray2 bits;
	private int size=0;

	public GrowableBitSet()
	{
		bits=BitArray2.create2(32);
	}

	public GrowableBitSet(int capacity)
	{
		bits=BitArray2.create2(capacity);
	}

	public int size()
	{
		return size;
	}

	/**
	 * Reads the backing array directly, without checking the index against the logical size.
	 */
	public boolean getBit(int index)
	{
		return bits.getBit(index);
	}

	public void setBit(int index, boolean value)
	{
		bits.setBit(index,value);
	}

	public void append(boolean value)
	{
		// When the array is full, the capacity doubles from size; for example, 32 bits grow to 64.
		if(size==bits.capacity())
			bits=bits.resized(size<<1);
		bits.setBit(size++,value);
	}

	public void setRange(int start, int len, boolean value)
	{
		if(len>bits.capacity())
		{
			ensureCapacity(len);
			bits.setRange(start,len,value);
			this.size=len;
		}
		else if(len>start)
		{
			bits.setRange(start,len,value);
			if(len>this.size)
				this.size=len;
		}
	}

	public BitArray2 trimmedBits()
	{
		// When the sizes already match, the backing array itself is returned, so later writes to
		// this set show through in it.
		if(size==bits.size())
			return bits;
		return bits.resized(size);
	}

	public void setSize(int value)
	{
		if(value>bits.capacity())
		{
			ensureCapacity(value);
		}
		// The logical size can also shrink here; the bits past the new size are left in place.
		this.size=value;
	}

	// rounds the capacity up to a multiple of 32
	private void ensureCapacity(int capacity)
	{
		// For example, a request for 33 gives ((33+31)>>5)<<5 = 64.
		bits=bits.resized(((capacity+31)>>5)<<5);
	}
}
