package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The palette chunk (PLTE) as read and as written: red, green and blue of each palette entry; the
 * alpha of the entries travels in the transparency chunk.
 */
public class PaletteChunk extends Chunk
{
	private ColorPalette3 palette;

	public PaletteChunk(ColorPalette3 palette)
	{
		this.palette = palette;
	}

	public ColorPalette3 getPalette()
	{
		return this.palette;
	}

	@Override
	protected byte[] serializeBody()
	{
		int[] entries = this.palette.getArgb32Entries();
		int count = this.palette.getEntriesCount();
		byte[] result = new byte[4 + count * 3];
		ByteConverter2.writeUInt32(0x504c5445L, result, 0);
		int position = 4;
		for (int i = 0; i < count; i++)
		{
			// 0x80FF8040 writes FF 80 40: the alpha byte is dropped.
			result[position++] = (byte) ((entries[i] >> 16) & 0xFF);
			result[position++] = (byte) ((entries[i] >> 8) & 0xFF);
			result[position++] = (byte) (entries[i] & 0xFF);
		}
		return result;
	}
}
