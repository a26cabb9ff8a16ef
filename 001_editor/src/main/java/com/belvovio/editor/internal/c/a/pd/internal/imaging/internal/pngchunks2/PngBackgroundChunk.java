/*
 * Parses a background chunk body whose layout is chosen only by the chunk's declared length. Six,
 * two and one byte bodies each build a different chunk object from that many bytes, and any other
 * length throws PngImageException before anything else is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.BackgroundChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.ChunkBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.GrayscaleBackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TrueColorBackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;

class PngBackgroundChunk extends PngChunk2
{
	@Override
	public int getChunkType()
	{
		// Fixed chunk-type code that identifies this parser.
		return 0x62_4b_47_44;
	}

	@Override
	protected Chunk parse(BigEndianStream stream)
	{
		ChunkBase chunk = null;

		switch (getLength())
		{
			// A six-byte body is read as three unsigned 16-bit values, in stream order.
			case 6:

				chunk = new BackgroundChunk2();
				// The color word starts with only its top byte set, and the three values are then
				// merged into it by OR at shifts of 16, 8 and 0.
				int color = 0xFF_00_00_00;

				color |= (stream.readUInt16() & 0xFF_FF) << 16;
				color |= (stream.readUInt16() & 0xFF_FF) << 8;
				color |= (stream.readUInt16() & 0xFF_FF);

				((BackgroundChunk2) chunk).setColor(color);
				break;
			// A two-byte body is one 16-bit value stored as is, with no scaling.
			case 2:
				chunk = new TrueColorBackgroundChunk();
				((TrueColorBackgroundChunk) chunk).setValue(stream.readUInt16());
				break;
			// A one-byte body is a single byte stored as is.
			case 1:
				chunk = new GrayscaleBackgroundChunk();
				((GrayscaleBackgroundChunk) chunk).setValue(stream.readSingleByte());
				break;
			default:
				throw new PngImageException("Corrupt chunk.");
		}

		return chunk;
	}
}
