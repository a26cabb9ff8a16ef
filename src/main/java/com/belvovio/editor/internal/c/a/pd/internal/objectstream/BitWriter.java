package com.belvovio.editor.internal.c.a.pd.internal.objectstream;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;

/**
 Utility that allows writing binary strings with bit granularity.
 */
public class BitWriter
{
	private BigEndianWriter stream;

	private byte buffer;

	private int bitCount;

	public BitWriter()
	{
		// BigEndianWriter writes big-endian by itself.
		stream = new BigEndianWriter(new MemoryStream2());
		bitCount = 0;
		buffer = 0;
	}

	private void writeBit(int bit)
	{
		// Bits fill each byte from the least significant bit upward, so the first bit written
		// lands in bit 0.
		buffer = (byte)(buffer | (byte)(bit << bitCount) & 0xFF);
		bitCount++;
		if (bitCount == 8)
		{
			stream.getStream().writeByte(buffer);
			buffer = 0;
			bitCount = 0;
		}
	}

	/**
	 * Zero is a single 0 bit. Otherwise it is |value| ones, a 0, then the sign bit (1 for
	 * negative). For example, -2 becomes 1,1,0,1.
	 */
	public void writeSigned(int value)
	{
		if (value == 0)
		{
			writeBit(0);
		}
		else
		{

			// Write the number of leading 1s.
			int bits = MathUtil.abs(value);
			for (int j = 0; j < bits; j++)
			{
				writeBit(1);
			}

			// Write the separating 0
			writeBit(0);

			// Write the sign bit.
			writeBit(value > 0 ? 0 : 1);
		}
	}

	/**
	 * Must run before toByteArray, or up to 7 pending bits are lost. The unused high bits of the
	 * last byte are zero.
	 */
	public void flush()
	{
		if (bitCount > 0)
		{
			stream.getStream().writeByte(buffer);
			buffer = 0;
			bitCount = 0;
		}
	}

	public byte[] toByteArray()
	{
		return ((MemoryStream2)stream.getStream()).toArray();
	}
}
