package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.globalization.MathHelper;

/** Writes bits into a byte array. */
public class BitWriter
{
	private BigEndianBinaryWriter writer;
	private byte pendingByte;
	private int pendingBits;

	public BitWriter()
	{
		writer = new BigEndianBinaryWriter(new MemoryStream2());
		pendingBits = 0;
		pendingByte = 0;
	}

	private void writeBit(int bit)
	{
		// Bits fill each byte starting from the least significant bit.
		pendingByte = (byte) (pendingByte | (byte) (bit << pendingBits));
		pendingBits++;
		if (pendingBits == 8)
		{
			writer.getBaseStream().writeByte(pendingByte);
			pendingByte = 0;
			pendingBits = 0;
		}

	}

	public final void writeValue(int value)
	{
		// Zero is a single 0 bit; otherwise |value| ones, then a 0, then a sign bit that is 1 for
		// negative values, e.g. -2 is 1101.
		if (value == 0)
		{
			writeBit(0);
		}
		else
		{
			int bitLength = MathHelper.abs(value);
			for (int i = 0; i < bitLength; i++)
			{
				writeBit(1);
			}

			writeBit(0);
			writeBit(value > 0 ? 0 : 1);
		}

	}

	/**
	 * Call this before toArray or a partial final byte is lost; unused high bits stay zero.
	 */
	public final void flush()
	{
		if (pendingBits > 0)
		{
			writer.getBaseStream().writeByte(pendingByte);
			pendingByte = 0;
			pendingBits = 0;
		}

	}

	public final byte[] toArray()
	{
		return ((MemoryStream2) writer.getBaseStream()).toArray();
	}
}
