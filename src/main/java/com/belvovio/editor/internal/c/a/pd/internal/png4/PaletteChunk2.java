/*
 * Encodes a palette as a chunk body: a four-byte type tag followed by three bytes for each entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaletteChunk2 extends ChunkWriter
{
	private PixelPalette palette;

	public PaletteChunk2(PixelPalette palette)
	{
		this.palette = palette;
	}

	public PixelPalette getPalette()
	{
		return palette;
	}

	public void setPalette(PixelPalette palette)
	{
		this.palette = palette;
	}

	@Override
	protected byte[] encode()
	{
		// getBitDepth serves as the entry count here, so two entries give 4 + 2 * 3 = 10 bytes.
		byte[] chunk = new byte[4 + palette.getBitDepth() * 3];
		ByteWriter.writeInt32(0x504c5445L, chunk, 0);
		int index = 0;
		index += 4;

		for (int i = 0; i < palette.getBitDepth(); i++)
		{
			// Each entry is a packed int whose bits 16-23, 8-15 and 0-7 become red, green and blue
			// in that order; 0x123456 writes 0x12, 0x34 and 0x56.
			int color = palette.getPaletteIndices()[i];
			byte r = TypeHelper.toByte((color >> 16) & 0xFF, 9);
			byte g = TypeHelper.toByte((color >> 8) & 0xFF, 9);
			byte b = TypeHelper.toByte((color) & 0xFF, 9);

			chunk[index++] = r;
			chunk[index++] = g;
			chunk[index++] = b;
		}

		return chunk;
	}
}
