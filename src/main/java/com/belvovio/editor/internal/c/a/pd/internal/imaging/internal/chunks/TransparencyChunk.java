package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The transparency chunk (tRNS) as read and as written: its raw body, one alpha byte per palette
 * entry for indexed images, one 16-bit gray sample or three 16-bit RGB samples otherwise.
 */
public class TransparencyChunk extends Chunk
{
	private byte[] data = new byte[0];

	public TransparencyChunk()
	{
	}

	public TransparencyChunk(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return this.data;
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	/**
	 * The type code followed by the body as it stands.
	 */
	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[4 + this.data.length];
		ByteConverter2.writeUInt32(0x74524e53L, result, 0);
		System.arraycopy(this.data, 0, result, 4, this.data.length);
		return result;
	}
}
