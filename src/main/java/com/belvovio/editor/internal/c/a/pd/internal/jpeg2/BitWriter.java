package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * Write partial bytes, JPEG-style, to an output stream.
 */
public class BitWriter
{
	// Strumień wyjściowy.
	private final JpegByteWriter output;

	// Zakodowane bity tworzące bieżący bajt.
	private int bitBuffer;

	// Liczba bitów w buforze.
	private int bitCount;

	/**
	 * Initializes a new instance of the {@link BitWriter} class.
	 * @param output the output stream
	 */
	public BitWriter(JpegByteWriter output)
	{
		this.output = output;
		this.bitCount = 0;
		this.bitBuffer = 0;
	}

	/**
	 * Output stream to write bytes to.
	 */
	public JpegByteWriter getOutput()
	{
		return output;
	}

	/**
	 * Write a number of bits to the output.
	 * @param bitValue the value forming the bits to write
	 * @param numBits the number of bits
	 */
	public void writeBits(int bitValue, int numBits)
	{
		if (numBits == 0)
		{
			throw new SystemException2("Attempt to write 0 bits");
		}
		int value = bitValue;
		int count = this.bitCount;
		value = value & ((1 << numBits) - 1);
		count += numBits;
		value <<= 24 - count;
		value |= this.bitBuffer;

		while (count >= 8)
		{
			int byteValue = (value >> 16) & 0xff;
			writeByte((byte) byteValue);
			if (byteValue == 255)
			{
				// Byte stuffing after 0xFF.
				writeByte((byte)0);
			}
			value <<= 8;
			count -= 8;
		}

		this.bitBuffer = value;
		this.bitCount = count;
	}

	/**
	 * Write a byte to the output stream.
	 * @param value the byte value to write
	 */
	public void writeByte(byte value)
	{
		output.writeByte(value);
	}

	/**
	 * Flush any incomplete bytes to the stream.
	 */
	public void flush()
	{
		writeBits(127, 7);
		bitBuffer = 0;
		bitCount = 0;
	}
}
