package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The image end chunk (IEND) as read and as written. It has no data, so its serialized form is the
 * type code alone.
 */
public class TerminationChunk extends Chunk
{
	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[4];
		ByteConverter2.writeUInt32(0x49454e44L, result, 0);
		return result;
	}
}
