package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 fdAT chunk (frame data chunk): the sequence number and the compressed image data of a frame after
 the first one.
 */
public class FrameData extends Chunk
{
	private int sequenceNumber;
	private byte[] data = new byte[0];

	public final int getSequenceNumber()
	{
		return sequenceNumber;
	}

	public final void setSequenceNumber(int value)
	{
		sequenceNumber = value;
	}

	/**
	 Gets the frame's image data (the bytes an IDAT chunk would hold).
	 */
	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	/**
	 The type id, the sequence number, then the data; FrameDataParser reads them in this order.
	 */
	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[4 + 4 + data.length];

		ByteConverter2.writeUInt32(AnimChunkType.FDAT, result, 0);
		ByteConverter2.writeUInt32(sequenceNumber & 0xffffffffL, result, 4);
		System.arraycopy(data, 0, result, 8, data.length);

		return result;
	}
}
