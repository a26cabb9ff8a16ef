package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Parses the acTL chunk: the frame count, then the loop count (0 = endless), read in the order
 * AnimationControl.serializeBody writes them.
 */
public class AnimControlParser extends ChunkParser
{
	@Override
	public int getChunkType()
	{
		return AnimChunkType.ACTL;
	}

	@Override
	protected Chunk parseBody(BigEndianStream stream, int len)
	{
		AnimationControl chunk = new AnimationControl();
		chunk.setFrameCount(stream.readInt32());
		chunk.setLoopCount(stream.readInt32());
		return chunk;
	}
}
