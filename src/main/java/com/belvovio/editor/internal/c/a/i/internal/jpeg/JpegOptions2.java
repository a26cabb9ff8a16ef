/*
 * Packs variable-length codes most significant bit first into bytes, writing each full byte to the
 * output and a zero byte after every 0xFF.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;

public class JpegOptions2
{
	private final JpegStreamWriter output;
	private int bitBuffer;
	private int bitCount;

	public JpegOptions2(JpegStreamWriter output)
	{
		this.output = output;
		bitCount = 0;
		bitBuffer = 0;
	}

	public JpegStreamWriter getOutput()
	{
		return output;
	}

	public void writeBits(int bits, int count)
	{
		if (count == 0)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Attempt to write 0 bits");
		}

		bits &= (1 << count) - 1;

		// Pending bits sit at the top of a 24-bit window and new ones follow: 3 pending plus 6 new
		// gives 9, so one byte is written and 1 bit kept.
		int count2 = bitCount + count;
		int temp = (bits << (24 - count2)) | bitBuffer;

		while (count2 >= 8)
		{
			int value = ((temp >> 16) & 0xFF);

			output.writeByte((byte)value);

			// Byte stuffing: 0xFF is followed by 0x00
			if (value == 0xFF)
			{
				output.writeByte((byte)0);
			}

			temp <<= 8;

			count2 -= 8;
		}

		bitBuffer = temp;
		bitCount = count2;
	}

	public void flush()
	{
		// Pads the last partial byte with 1-bits and drops the rest.
		writeBits(0x7F, 7);
		bitBuffer = 0;
		bitCount = 0;
	}
}
