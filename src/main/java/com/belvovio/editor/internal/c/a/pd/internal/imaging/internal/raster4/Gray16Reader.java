package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Grayscale with alpha (16 bits per pixel) reader.Writes ints to underlying sink.
 */
public class Gray16Reader extends RasterReader {

	/**
	 * Initializes a new instance of the Gray16Reader class.
	 *
	 * @param sink The underlying PixelWriter.
	 * @param abstractBaseChunk The HeaderChunk.
	 */
	public Gray16Reader(PixelWriter sink, ImageHeader abstractBaseChunk) {
        super(sink, abstractBaseChunk);
	}


	/**
	 * Converts to ints. Each pixel is a gray byte followed by an alpha byte.
	 */
	@Override
	protected int[] toInts(byte[] bytes)
	{
		// The input length should be even: byte i is gray and byte i + 1 is alpha.
		int[] ints = new int[bytes.length / 2];
		int k = 0;
		for (int i = 0; i < bytes.length; i += 2)
		{
			// Gray is copied into R, G and B, and the second byte becomes alpha. Example: bytes
			// 0x40, 0x80 give 0x80404040.
			ints[k] = (bytes[i + 1] & 0xff) << 24 | (bytes[i] & 0xff) << 16 |
                    (bytes[i] & 0xff) << 8 | (bytes[i] & 0xff);
            k++;
		}

		return ints;
	}
}
