package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Stores local offset to entries with length and global offset.
 */
public class OffsetRecord extends ResourceBlock
{
	public static final int TYPE_ID = 1819501428;
	private long offset;
	private int length;
	private int index;

	/**
	 * A length of -1 means "no length": getLength and writeContent then omit the length field.
	 */
	public OffsetRecord()
	{
		this.offset = 0;
		this.length = -1;
	}

	public OffsetRecord(int index, int length)
	{
		this.offset = 0;
		this.length = -1;
		this.index = index;
		this.length = length;
	}

	public long getOffset()
	{
		return this.offset;
	}

	public void setOffset(long value)
	{
		this.offset = value;
	}

	@Override
	public int getId()
	{
		return OffsetRecord.TYPE_ID;
	}

	@Override
	public int getLength()
	{
		int length = 4;

		// The offset field is present only when offset is nonzero, and the length only when both
		// offset is nonzero and length is not -1.
		if (this.offset != 0)
		{
			length += 8;
			if (this.length != -1)
			{
				length += 4;
			}
		}

		return length;
	}

	@Override
	public int getVersion8()
	{
		return 0;
	}

	/**
	 * Gets index value, corresponds to the key of entry.
	 */
	public int getIndex()
	{
		return this.index;
	}

	/**
	 * Sets index value, corresponds to the key of entry.
	 */
	public void setIndex(int value)
	{
		this.index = value;
	}

	@Override
	public int getSignature()
	{
		return 0x3842494d; // '8BIM'
	}

	/**
	 * Gets the length of the following entry.
	 */
	public int getLength6()
	{
		return this.length;
	}

	/**
	 * Sets the length of the following entry.
	 */
	public void setLength(int value)
	{
		this.length = value;
	}

	@Override
	public void writeContent(StreamContainer2 stream, int option)
	{
		this.write(stream);
		stream.write(ByteConverter2.toBytes(this.index));
		// When offset is zero, only the index is written, even if a length was set.
		if (this.offset != 0)
		{
			stream.write(ByteConverter2.toBytes(0x3842494d));
			stream.write(ByteConverter2.toBytes(this.offset));
			if (this.length != -1)
			{
				stream.write(ByteConverter2.toBytes(this.length));
			}
		}
	}
}
