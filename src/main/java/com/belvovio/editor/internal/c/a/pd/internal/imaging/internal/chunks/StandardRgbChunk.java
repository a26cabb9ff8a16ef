package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The standard RGB colour space chunk (sRGB): the image samples are sRGB, rendered with the given
 * intent (0 perceptual, 1 relative colorimetric, 2 saturation, 3 absolute colorimetric).
 */
public class StandardRgbChunk extends Chunk
{
	private int renderingIntent;

	public void setRenderingIntent(int value)
	{
		this.renderingIntent = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[5];
		ByteConverter2.writeUInt32(0x73524742L, result, 0);
		result[4] = (byte) this.renderingIntent;
		return result;
	}
}
