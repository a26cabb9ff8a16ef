package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides a suggested background color to be used If the viewer has no better use for the background.
 */
public class BackgroundColorChunk extends BackgroundChunk
{

	private int color;

	/**
	 * Gets the color of the background.
	 *
	 * @return The 32 bit integer representing the background color (the R, G and B bytes are written as 16 bit samples).
	 */
	public int getColor()
	{
		return color;
	}

	/**
	 * Sets the color of the background.
	 *
	 * @param value The new value
	 */
	public void setColor(int value)
	{
		color = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// The type code plus three 2-byte samples gives 10 bytes.
		final byte[] data = new byte[4 + 2 + 2 + 2];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Background, data, position);

		// position is never advanced. data[5], data[7] and data[9] are the low bytes of big-endian
		// samples at offsets 4, 6 and 8, and their high bytes stay zero.
		int color = getColor();

		// Each channel is masked to 0..255 first, and the top byte is ignored: 0x00FF8040 gives
		// red 0xFF, green 0x80, blue 0x40.
		int red = TypeHelper.toUInt16(
			(color >> 16) & 0xff, 9);
		int green = TypeHelper.toUInt16(
			(color >> 8) & 0xff, 9);
		int blue = TypeHelper.toUInt16(
			color & 0xff, 9);

		data[5] = TypeHelper.toByte(red, 8);
		data[7] = TypeHelper.toByte(green, 8);
		data[9] = TypeHelper.toByte(blue, 8);

		return data;
	}
}
