/*
 * Serializes the entries of a ColorMap2 as the PLTE chunk body, with three bytes per entry after
 * the type code.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaletteChunk2 extends Chunk
{

	private ColorMap2 palette;

	public PaletteChunk2(ColorMap2 colorMap)
	{
		palette = colorMap;
	}

	public ColorMap2 getPalette()
	{
		return palette;
	}

	public void setPalette(ColorMap2 value)
	{
		palette = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// getEntryCount bounds both the size and the loop, so getEntries must hold at least that
		// many values. 256 entries give 772 bytes.
		final byte[] data = new byte[4 + this.palette.getEntryCount() * 3];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Palette, data, position);
		position += 4;

		for (int i = 0; i < this.palette.getEntryCount(); i++)
		{
			// Each entry is an ARGB int and its top byte is dropped, so 0xFF102030 becomes the
			// bytes 0x10, 0x20, 0x30.
			int argb = this.palette.getEntries()[i];

			byte red = TypeHelper.toByte(
				(argb >> 16) & 0xff, 9);
			byte green = TypeHelper.toByte(
				(argb >> 8) & 0xff, 9);
			byte blue = TypeHelper.toByte(
				argb & 0xff, 9);

			data[position++] = red;
			data[position++] = green;
			data[position++] = blue;
		}

		return data;
	}
}
