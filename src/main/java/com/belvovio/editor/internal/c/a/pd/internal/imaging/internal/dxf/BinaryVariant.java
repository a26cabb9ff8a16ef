/*
 * A TypedValue whose payload is a byte array rather than text. Its numeric readers decode from the
 * bytes at offset 0 instead of parsing text, and equality needs equal bytes plus the base check on
 * number and text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public final class BinaryVariant extends TypedValue
{
	private byte[] data;

	public BinaryVariant(int type, int number, byte[] data, int dataLength)
	{
		super(type, number, null);
		// Copies the first dataLength bytes into a new array, so later changes to the caller's
		// buffer do not reach this value; a dataLength above data.length throws
		// IndexOutOfBoundsException.
		this.data = new byte[dataLength];
		System.arraycopy(data, 0, this.data, 0, dataLength);
	}

	public BinaryVariant(int type, int number, String text)
	{
		super(type, number, text);
		this.data = null;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] obj)
	{
		data = obj;
	}

	@Override
	public byte[] toBytes()
	{
		return data;
	}

	@Override
	public boolean asBoolean()
	{
		// Only the first byte counts: any nonzero value is true.
		return (data[0] & 0xFF) != 0;
	}

	@Override
	public short asShort()
	{
		return BitConverter2.toInt16(data, 0);
	}

	@Override
	public int asInt()
	{
		return BitConverter2.toInt32Raw(data, 0);
	}

	@Override
	public long asLong()
	{
		return BitConverter2.toInt64Raw(data, 0);
	}

	@Override
	public double asDouble()
	{
		return BitConverter2.toDouble(data, 0);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof BinaryVariant))
		{
			return false;
		}

		return dataEquals((BinaryVariant) obj) && super.equals(obj);
	}

	private boolean dataEquals(BinaryVariant other)
	{
		if (this.data == other.data)
		{
			return true;
		}

		// Both arrays being null was caught by the reference check above, so here exactly one is
		// null. Bytes are then compared one by one; [1,2] against [1,3] fails at index 1.
		if ((this.data == null) ^ (other.data == null))
		{
			return false;
		}

		if (this.data.length != other.data.length)
		{
			return false;
		}

		int i = 0;
		while (i < this.data.length)
		{
			if ((this.data[i] & 0xFF) != (other.data[i] & 0xFF))
			{
				return false;
			}

			i++;
		}

		return true;
	}
}
