/*
 * Serializes pixel density as the pHYs chunk body: the type code, the pixels per unit along X and
 * along Y as 4-byte big-endian values, and a 1-byte unit specifier. That makes 13 bytes in all.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PhysicalDimensionsChunk extends Chunk
{

	private int pixelsPerUnitX;
	private int pixelsPerUnitY;
	private int unitSpecifier;

	public int getPixelsPerUnitX()
	{
		return this.pixelsPerUnitX;
	}

	public void setPixelsPerUnitX(int value)
	{
		this.pixelsPerUnitX = value;
	}

	public int getPixelsPerUnitY()
	{
		return this.pixelsPerUnitY;
	}

	public void setPixelsPerUnitY(int value)
	{
		this.pixelsPerUnitY = value;
	}

	public int getUnitSpecifier()
	{
		return this.unitSpecifier;
	}

	public void setUnitSpecifier(int value)
	{
		this.unitSpecifier = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// There are nine data bytes after the 4-byte type, so the framed length is 9.
		final byte[] data = new byte[4 + 4 + 4 + 1];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.PhysicalDimensions, data, position);
		position += 4;

		// Pixels per unit X
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(this.pixelsPerUnitX,
			9), data, position);
		position += 4;

		// Pixels per unit Y
		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(this.pixelsPerUnitY,
			9), data, position);
		position += 4;

		// Unit specifier
		data[position] = TypeHelper.toByte(this.unitSpecifier, 9);
		// The unit specifier is the final byte, so position is not advanced after it.
		return data;
	}
}
