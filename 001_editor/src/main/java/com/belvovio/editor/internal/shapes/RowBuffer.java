/*
 * Encodes one row into a reusable byte buffer and records a position for a requested index: the
 * index itself when it falls within the allowed range after the encoded bytes, the range end
 * otherwise. init must run for each row before hasIndex, count and copyTo are used. When init gets
 * a negative count, it takes the value passed to setLimit instead.
 */
package com.belvovio.editor.internal.shapes;

class RowBuffer implements IndexRange
{
	private int limit = 0;
	
	private final byte[] buffer = new byte[BitTables.maxEncodedLength()];
	
	private int encodedLength = 0;
	
	private int count = 0;
	
	private int position = 0;
	
	private int bound;
	
	private int endBound = 0;
	
	public void setLimit(int x)
	{
		this.limit = x;
	}
	
	public void init(RowFormat row, int count)
	{
		this.encodedLength = BitTables.encode(this.buffer, 0, this.buffer.length, row, RowHelper.toRowKey(row.rowIndex));
		this.count = count < 0 ? this.limit : count;
		this.endBound = this.encodedLength + BitTables.fullLength(this.count);
		this.bound = -1;
	}
	
	/**
	 * Worked case: with an encoded length of 10, fullLength 8 and minLength 3, the bounds are 18
	 * and 13. Index 20 gives position 18 and true, index 15 gives 15 and true, and index 12 gives
	 * 18 and false.
	 */
	@Override
	public boolean hasIndex(int index)
	{
		if (index >= this.endBound)
		{
			this.position = this.endBound;
			return true;
		}
		else
		{
			// the lower bound is computed lazily on first use
			if (this.bound < 0)
			{
				this.bound = this.encodedLength + BitTables.minLength(this.count);
			}
			
			if (index >= this.bound)
			{
				this.position = index;
				return true;
			}
			else
			{
				this.position = this.endBound;
				return false;
			}
		}
	}
	
	@Override
	public int count()
	{
		return this.position;
	}
	
	public void copyTo(byte[] data, int offset)
	{
		System.arraycopy(this.buffer, 0, data, offset, this.encodedLength);
		if (this.position > this.encodedLength)
		{
			data[offset + this.encodedLength] = 0;
		}
	}
}
