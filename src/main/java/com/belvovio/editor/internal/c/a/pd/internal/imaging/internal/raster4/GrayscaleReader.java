package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Grayscale reader.Writes ints to underlying sink.
 */
public class GrayscaleReader extends RasterReader {

	/**
	 * Initializes a new instance of the GrayscaleReader class.
	 *
	 * @param sink The underlying PixelWriter.
	 * @param abstractBaseChunk The HeaderChunk.
	 */
	public GrayscaleReader(PixelWriter sink, ImageHeader abstractBaseChunk) {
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
		// One gray byte becomes one opaque ARGB pixel.
		int[] ints = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// The & 0xff mask keeps bytes above 127 from sign-extending. Example: 0xC8 becomes
			// 0xFFC8C8C8.
			ints[i] = 0xff000000 | (bytes[i] &0xff) << 16 | (bytes[i] & 0xff) << 8 | (bytes[i] & 0xff);
		}

		return ints;
	}
}
