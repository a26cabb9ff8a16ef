/*
 * Walks a byte array one byte at a time from index 0, and skipRow jumps ahead after a row's bytes
 * have been read or written.
 */
package com.belvovio.editor.internal.raster2;

public class ByteCursor {

	protected int width;
	protected int rowStride;
	protected byte [] data;
	protected int position;

	public ByteCursor(int width, int rowStride, byte [] data)
	{
		this.width = width;
		this.rowStride = rowStride;
		this.data = data;
	}

	public void writeByte(byte value)
	{
		data[position++] = value;
	}
	
	public byte readByte()
	{
		return data[position++];
	}

	public void skipRow()
	{
		// rowStride is added on top of the bytes already consumed, so it is the gap between rows,
		// not the full row length.
		position += rowStride;
	}
}
