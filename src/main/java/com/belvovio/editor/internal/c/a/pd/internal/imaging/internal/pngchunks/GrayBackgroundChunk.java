package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The background chunk (bKGD) of a grayscale image, as read and as written: one 16-bit gray
 * sample.
 */
public class GrayBackgroundChunk extends BackgroundChunk
{
	private int gray;

	public void setGray(int value)
	{
		this.gray = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[6];
		ByteConverter2.writeUInt32(0x624b4744L, result, 0);
		result[4] = (byte) ((this.gray >> 8) & 0xFF);
		result[5] = (byte) (this.gray & 0xFF);
		return result;
	}
}
