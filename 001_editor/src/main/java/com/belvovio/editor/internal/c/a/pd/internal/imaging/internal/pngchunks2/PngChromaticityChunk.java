package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.ChromaticityChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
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

		chunk.setWhitePoint(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.setRedPoint(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.setGreenPoint(new Point2(stream.readInt32(), stream.readInt32()));
		chunk.setBluePoint(new Point2(stream.readInt32(), stream.readInt32()));

		return chunk;
	}
}
