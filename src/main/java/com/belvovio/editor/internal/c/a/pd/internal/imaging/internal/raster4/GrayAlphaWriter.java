package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Grayscale with alpha pixel writer.Writes to underlying sink.
 */
public class GrayAlphaWriter extends RasterWriter  {

	/**
	 * Initializes a new instance of the GrayAlphaWriter class.
	 *
	 * @param sink The byte sink.
	 */
	public GrayAlphaWriter(ByteRasterSink sink) {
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
		// Two output bytes per pixel, gray then alpha, the layout Gray16Reader reads back.
		byte[] data = new byte[(ints.length * 2)];
		int k = 0;
		for (int i = 0; i < ints.length; i++)
		{
			int value = ints[i];
			int a = (value >> 24) & 0xFF;
			// Luma-weighted gray from R, G and B, clamped to 0..255 before the byte cast. Example:
			// 0x80FF0000 gives 0.21 * 255 = 53.55, so gray 53 and alpha 0x80.
			int g = (int) ExtendedMath.max(0.0, ExtendedMath.min(0xFF, (0.21 * ((value >> 16) & 0xFF)) + (0.71 * ((value >> 8) & 0xFF)) + (0.07 * (value &0xFF))));
			data[k++] = (byte)g;
			data[k++] = (byte)a;
		}

		return data;
	}
}
