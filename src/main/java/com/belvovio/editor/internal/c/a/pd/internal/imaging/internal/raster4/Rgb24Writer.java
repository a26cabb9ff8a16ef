package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;

/**
 * Rgb24 pixel writer.
 */
public class Rgb24Writer extends RasterWriter {

	/**
	 * Initializes a new instance of the class <see cref="Rgb24Writer"/>.
	 *
	 * @param sink The sink to write bytes.
	 */
	public Rgb24Writer(ByteRasterSink sink) {

        super(sink);
	}


	/**
	 * Converts to bytes.
	 *
	 * @param ints The ints.
	 * @return returns bytes.
	 */
	@Override
	protected byte[] toBytes(int[] ints)
	{
		// Three bytes per pixel in R, G, B order. The alpha byte of each int is dropped.
		byte[] rgb = new byte[(ints.length * 3)];
		int k = 0;
		for (int i = 0; i < ints.length; i++)
		{
			int value = ints[i];
			rgb[k + 0] = (byte)((value >> 16) & 0xFF); //R
			rgb[k + 1] = (byte)((value >> 8) & 0xFF); //G
			rgb[k + 2] = (byte)(value & 0xFF); //B
			k += 3;
		}

		return rgb;
	}
}
