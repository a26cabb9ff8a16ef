/*
 * Converts big-endian 16-bit samples to 8-bit by scaling each value by 255/65535 and rounding half
 * up. The input must have an even length, or the read of the second byte runs past the end of the
 * array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class SixteenToEightConverter extends SampleUnpacker
{
	public SixteenToEightConverter(int width, int height)
	{
		super(width, height, false);
	}

	@Override
	public byte[] unpack(byte[] data)
	{
		MemoryStream2 stream = null;
		int i = 0;

		try
		{
			stream = new MemoryStream2();
			while (i < data.length)
			{
				// Here we transform 16-bpp to 8-bpp samples.
				stream.writeByte((byte)(ExtendedMath.floor((((((data[i] & 0xFF) << 8) + (data[i + 1] & 0xFF)) * 255) / 65535.0) + 0.5)));
				i += 2;
			}

			return stream.toArray();
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
	}
}
