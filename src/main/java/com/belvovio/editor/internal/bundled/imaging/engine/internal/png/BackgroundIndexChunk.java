package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides a suggested background paletteIndex to be used If the viewer has no better use for the background.
 */
public class BackgroundIndexChunk extends BackgroundChunk
{
	private int paletteIndex;

	/**
	 * Gets the index of color in the palette of the background.
	 *
	 * @return The paletteIndex of background fill.
	 */
	public int getPaletteIndex()
	{
		return paletteIndex;
	}

	/**
	 * Sets The index of color in the palette of the background.
	 *
	 * @param value The paletteIndex of background fill.
	 */
	public void setPaletteIndex(int value)
	{
		paletteIndex = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// The type code plus one palette index byte gives 5 bytes.
		final byte[] data = new byte[4 + 1];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Background, data, position);
		position += 4;

		// The index must fit in one byte, 0..255, and refer to an existing palette entry.
		data[position] = TypeHelper.toByte(paletteIndex, 9);

		return data;
	}
}
