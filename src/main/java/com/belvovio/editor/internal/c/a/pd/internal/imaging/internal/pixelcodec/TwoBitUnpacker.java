/*
 * Expands 2-bit packed samples into one byte each, row by row. Every row restarts on a fresh
 * source byte. The output is either the raw 0 to 3 index or that index scaled to the 0 to 255
 * range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class TwoBitUnpacker extends SampleUnpacker
{
	public TwoBitUnpacker(int width, int height, boolean scale)
	{
		super(width, height, scale);
	}

	@Override
	public byte[] unpack(byte[] data)
	{
		MemoryStream2 stream = null;

		try
		{
			stream = new MemoryStream2();
			int sourceIndex = 0;

			for (int yIndex = 0; yIndex < this.height; yIndex++)
			{
				// Resetting the offset per row discards the unused bits at the end of a row, so a
				// row 5 samples wide uses 2 bytes.
				int bitOffset = 0;
				int sourceByte = 0;

				for (int xIndex = 0; xIndex < this.width; xIndex++)
				{
					if (bitOffset <= 0)
					{
						sourceByte = data[sourceIndex++] & 0xFF;
						bitOffset = 7;
					}

					// For 0xE4, offsets 7, 5, 3 and 1 shift by 6, 4, 2 and 0, which yields 3, 2, 1
					// and 0.
					int index = (sourceByte >> (bitOffset - 1)) & 3;
					bitOffset -= 2;

					if (this.indexed)
					{
						stream.writeByte((byte) index);
					}
					else
					{
						// The indices 0 to 3 map to 0, 85, 170 and 255.
						stream.writeByte((byte)(ExtendedMath.floor(((index * 0xFF) / 3.0) + 0.5)));
					}
				}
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
