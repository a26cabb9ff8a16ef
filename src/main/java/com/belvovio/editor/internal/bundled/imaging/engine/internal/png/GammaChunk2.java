/*
 * Serializes a gamma value as the gAMA chunk body: the 4-byte type code, then the stored int as
 * one 4-byte big-endian unsigned value. That makes 8 bytes in all, which Chunk frames with a
 * length of 4.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GammaChunk2 extends Chunk
{

	private int gamma;

	public int getGamma()
	{
		return this.gamma;
	}

	public void setGamma(int value)
	{
		this.gamma = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		final byte[] data = new byte[4 + 4];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Gamma, data, position);
		position += 4;

		BigEndianWriter.writeUInt32(TypeHelper.toUInt32(this.gamma,
			9), data, position);

		return data;
	}
}
