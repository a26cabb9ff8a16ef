/*
 * Reads and writes single bits, most significant bit first, at the byte cursor's position, so each
 * call moves by one bit.
 */
package com.belvovio.editor.internal.raster2;

public class BitCursor extends ByteCursor {

	/**
	 * Counts down from 7 to 0 within the current byte, then wraps back to 7 and advances position.
	 */
	private int bitIndex = 7;
	
	public BitCursor(int width, int rowStride, byte [] data)
	{
		super(width, rowStride, data);
	}

	@Override
	public void writeByte(byte value)
	{
		// OR can set a bit but never clear it, so the target bytes must start at zero.
		data[position] |= (value << bitIndex);
		bitIndex--;
		if (bitIndex == -1) {
			bitIndex = 7;
			position++;
		}
	}

	@Override
	public byte readByte()
	{
		byte bit = (byte)((data[position] >> bitIndex) & 1);
		bitIndex--;
		if (bitIndex == -1) {
			bitIndex = 7;
			position++;
		}
		return bit;
	}
	
	@Override
	public void skipRow()
	{
		bitIndex = 7;
		// The extra 1 steps past a partly used last byte; for example, a row of width 10 stops at
		// bit 5 of its second byte.
		if (width % 8 == 0)
			position += rowStride;
		else
			position += (rowStride + 1);
	}
}
