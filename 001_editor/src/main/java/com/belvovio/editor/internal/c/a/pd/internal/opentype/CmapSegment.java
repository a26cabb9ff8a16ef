/*
 * Maps an index to a byte value. Format 0 reads it directly from data; format 3 finds it in a run
 * of contiguous ranges and caches the last range hit, so repeated lookups inside that range skip
 * the scan.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class CmapSegment
{
	private byte[] data;
	private byte format;
	public long rangeStart;
	public long rangeLength;
	public byte rangeValue;
	private SegmentOwner owner;

	public CmapSegment()
	{
	}

	CmapSegment(SegmentOwner owner)
	{
		this.owner = owner;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] value)
	{
		data = value;
	}

	public byte getFormat()
	{
		return format;
	}

	public void setFormat(byte value)
	{
		format = value;
	}

	SegmentOwner getOwner()
	{
		return owner;
	}

	/**
	 * Indexes past the last range, and formats other than 0 and 3, return 0. rangeLength starts at
	 * 0, so the first format-3 lookup always scans.
	 */
	public byte valueAt(int index)
	{
		byte value = 0;

		switch (format)
		{
			case 0:
				value = data[index];

				break;
			case 3:
				// Ranged format: reuse the last matched range, otherwise scan the ranges and remember the match.
				if (((index - (rangeStart & 0xFFFFFFFFL)) & 0xFFFFFFFFL) < (rangeLength & 0xFFFFFFFFL))
				{
					value = rangeValue;
					break;
				}

				// The scan skips two bytes, then reads records made of a value byte and a
				// big-endian 16-bit end; each range starts where the previous one ended, the first
				// at 0. With records (7, end 0x20) and (9, end 0x40), index 0x30 yields 9 and
				// caches start 0x20 and length 0x20.
				int dataPtr = 0;
				int segCount = data.length;
				long segEnd = 0;
				long segStart = 0;
				long segVal = 0;
				dataPtr += 2;

				do
				{
					if (index < segStart)
					{
						break;
					}

					byte val = data[dataPtr++];
					segEnd = (((data[dataPtr] & 0xFF)) << 8 & 0xFFFF | (data[dataPtr + 1] & 0xFF & 0xFFFF));
					dataPtr += 2;

					if (index < segEnd)
					{
						value = val;
						rangeStart = segStart;
						rangeLength = segEnd - segStart;
						rangeValue = val;
						break;
					}

					segStart = segEnd;
				}
				while (dataPtr < segCount);

				break;
		}

		return value;
	}
}
