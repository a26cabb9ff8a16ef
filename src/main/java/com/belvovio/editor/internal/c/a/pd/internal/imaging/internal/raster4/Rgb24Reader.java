package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Rgb24 byte reader.Writes ints to underlying PixelWriter.
 */
public class Rgb24Reader extends RasterReader {

	/**
	 * Initializes a new instance of the Rgb24Reader class.
	 *
	 * @param sink The underlying PixelWriter.
	 * @param abstractBaseChunk  The HeaderChunk.
	 */
	public Rgb24Reader(PixelWriter sink, ImageHeader abstractBaseChunk) {
        super(sink, abstractBaseChunk);
	}

	/**
	 * Converts to ints.
	 *
	 * @param bytes The bytes.
	 * @return returns ints.
	 */
	@Override
	protected int[] toInts(byte[] bytes)
	{
		// The input length should be a multiple of 3, since each step reads bytes i to i + 2.
		int[] ints = new int[bytes.length / 3];
		int k = 0;
		for (int i = 0; i < bytes.length; i+=3)
		{
			// Alpha is forced to 0xFF because the source holds no alpha. Masking with 0xff stops
			// negative bytes from sign-extending into the upper channels.
			ints[k] = 0xff000000 | (bytes[i] & 0xff) << 16 | (bytes[i + 1] & 0xff) << 8 | (bytes[i + 2] & 0xff);
			k++;
		}

		return ints;
	}
}
