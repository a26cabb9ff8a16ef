/*
 * Reads and writes 4-bit values, two per byte, high nibble first, moving position only after the
 * low nibble.
 */
package com.belvovio.editor.internal.raster2;

public class NibbleCursor extends ByteCursor {

	/**
	 * True when the next access uses the upper four bits of the byte at position.
	 */
	private boolean highNibbleNext = true;

	public NibbleCursor(int width, int rowStride, byte [] data)
	{
		super(width, rowStride, data);
	}
	
	@Override
	public void writeByte(byte nibble)
	{
		// Writing the high nibble overwrites the whole byte, which clears the low half before the
		// next write ORs into it.
		if (highNibbleNext)
			data[position] = (byte)((nibble & 0xf) << 4);
		else {
			data[position] |= (nibble & 0xf);
			position++;
		}
		highNibbleNext = !highNibbleNext;
	}

	@Override
	public byte readByte()
	{
		byte nibble;
		byte b = data[position];
		if (highNibbleNext)
			nibble = (byte)((b >> 4) & 0xf);
		else {
			nibble = (byte)(b & 0xf);
			position++;
		}
		highNibbleNext = !highNibbleNext;
		return nibble;
	}
	
	@Override
	public void skipRow()
	{
		// A row that ended on a high nibble still occupies that byte, so one extra byte is
		// skipped.
		if ((!highNibbleNext))
			position += (rowStride + 1); // round up to the next byte
		else
			position += rowStride;

		// Every row restarts at a high nibble.
		highNibbleNext = true;
	}
}
