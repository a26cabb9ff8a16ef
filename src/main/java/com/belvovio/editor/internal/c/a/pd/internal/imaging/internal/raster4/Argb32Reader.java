package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Argb32 reader.Writes ints to underlying sink.
 */
public class Argb32Reader extends RasterReader {
    
	/**
	 * Initializes a new instance of the Argb32Reader class.
	 *
	 * @param sink The underlying PixelWriter.
	 * @param abstractBaseChunk The HeaderChunk.
	 */
	public Argb32Reader(PixelWriter sink, ImageHeader abstractBaseChunk) {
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
		// The input length should be a multiple of 4, one R, G, B, A group per pixel.
		int[] ints = new int[bytes.length / 4];
		int k = 0;
		for (int i = 0; i < bytes.length; i+= 4)
		{
			// Byte i + 3 (alpha) moves to the top of the int. Example: bytes 11 22 33 80 give
			// 0x80112233, the inverse of Argb32Writer.
			ints[k] = ((bytes[i + 3] & 0xff) << 24) | ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8) | (bytes[i + 2] & 0xff);
			k++;
		}

		return ints;
	}
}
