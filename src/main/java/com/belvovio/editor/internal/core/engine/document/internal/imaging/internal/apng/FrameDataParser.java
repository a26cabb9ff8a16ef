/*
 * Builds a FrameData chunk for an fdAT body by reading its sequence number and then filling a data
 * array from the stream.
 */
package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Parses the fdAT chunk: a 4-byte sequence number, then len - 4 bytes of frame data.
 */
class FrameDataParser extends ChunkParser
{
	@Override
	public int getChunkType()
	{
		return AnimChunkType.FDAT;
	}

	@Override
	protected Chunk parseBody(BigEndianStream stream, int len)
	{
		FrameData chunk = new FrameData();
		chunk.setSequenceNumber(stream.readInt32());

		// Math.max keeps a len below 4 from giving a negative size; len 2 gives an empty array.
		byte[] data = new byte[Math.max(0, len - 4)];
		int offset = 0;
		while (offset < data.length)
		{
			int read = stream.read(data, offset, data.length - offset);
			// A short read loops again; a read of zero or fewer bytes stops early, leaving the
			// remaining bytes zero.
			if (read <= 0)
				break;
			offset += read;
		}
		chunk.setData(data);
		return chunk;
	}
}
