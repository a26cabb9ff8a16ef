/*
 * Builds an indexed palette from a chunk body of RGB byte triples. The length is checked first,
 * the body is then read in full, and each triple becomes one opaque ARGB entry. The result is
 * returned wrapped in a GammaChunk2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.GammaChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class PngPaletteChunk extends PngChunk2
{
	@Override
	public int getChunkType()
	{
		return 0x50_4C_54_45;
	}

	@Override
	protected Chunk parse(BigEndianStream stream)
	{
		// The body must hold whole triples, so a length of 10 is rejected before any byte is read.
		if ((this.getLength() % 3) != 0)
		{
			throw new ImageDataException("Corrupted palette segment.");
		}

		byte[] buffer = readData(stream, this.getLength());

		// readData stops early when the stream runs dry, so a shorter buffer means the body was
		// truncated.
		if (buffer.length < this.getLength())
		{
			throw new PngImageException("Corrupted stream");
		}

		// One entry per triple, so a nine-byte body gives three entries.
		int[] palette = new int[this.getLength() / 3];

		int paletteIndex = 0;
		int bufferIndex = 0;

		while (bufferIndex < this.getLength())
		{
			int color = 0xFF_00_00_00; // alpha always 0xFF for palette color

			// For the bytes 0x12, 0x34 and 0x56, the entry becomes 0xFF123456.
			color |= ((buffer[bufferIndex++] & 0xFF) << 16); // 0x00_FF_00_00;
			color |= ((buffer[bufferIndex++] & 0xFF) << 8); // 0x00_00_FF_00;
			color |= (buffer[bufferIndex++] & 0xFF); // 0x00_00_00_FF;

			palette[paletteIndex++] = color;
		}

		return new GammaChunk2(new IndexedPalette(palette));
	}

	private static byte[] readData(BigEndianStream stream, int length)
	{
		MemoryStream2 output = new MemoryStream2();
		try
		{
			// Chunks are copied in blocks of at most 4096 bytes. A zero length skips the loop and
			// returns an empty array.
			byte[] block = new byte[Math.min(length, 4096)];
			int remaining = length;
			while (remaining > 0)
			{
				int read = stream.readBlock(block, 0, Math.min(remaining, block.length));
				// Stops once a read makes no progress, so a short stream cannot loop forever.
				if (read <= 0)
				{
					break;
				}

				for (int i = 0; i < read; i++)
				{
					output.writeByte(block[i]);
				}

				remaining -= read;
			}

			return output.toArray();
		}
		finally
		{
			output.dispose();
		}
	}
}
