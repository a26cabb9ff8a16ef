package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * A text chunk (tEXt) written from a body prepared by the caller (keyword, zero separator and text
 * already encoded).
 */
public class TextChunk extends Chunk
{
	private byte[] data = new byte[0];

	public void setData(byte[] value)
	{
		this.data = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[4 + this.data.length];
		ByteConverter2.writeUInt32(0x74455874L, result, 0);
		System.arraycopy(this.data, 0, result, 4, this.data.length);
		return result;
	}
}
