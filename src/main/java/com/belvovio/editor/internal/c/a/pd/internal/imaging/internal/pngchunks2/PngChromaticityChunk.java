/*
 * Reads a chromaticity chunk as eight 32-bit integers. They are taken in pairs for the white
 * point, red, green and blue, in that fixed stream order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.ChromaticityChunk;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;

class PngChromaticityChunk extends PngChunk2
{
	@Override
	public int getChunkType()
	{
		return 0x63_48_52_4D;
	}

	@Override
	protected Chunk parse(BigEndianStream stream)
	{
		ChromaticityChunk chunk = new ChromaticityChunk();

		// Arguments are evaluated left to right, so each pair is taken in x, y order from the
		// stream.
		chunk.copyWhitePointTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyRedTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyGreenTo(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.copyBlueTo(new Point2(stream.readInt32(), stream.readInt32()));

		return chunk;
	}
}
