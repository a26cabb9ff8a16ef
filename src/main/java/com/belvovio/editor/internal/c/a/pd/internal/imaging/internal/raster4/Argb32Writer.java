package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;

/**
 * Argb32 pixel stream writer.Writes to underlying sink.
 */
public class Argb32Writer extends RasterWriter {

	/**
	 * Initializes a new instance of the Argb32Writer class.
	 *
	 * @param sink The sink.
	 */
	public Argb32Writer(ByteRasterSink sink) {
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
		// Four bytes per pixel: the ARGB int is written in R, G, B, A order.
		byte[] rgba = new byte[(ints.length * 4)];
		int k = 0;

		for (int i = 0; i < ints.length; i++)
		{
			int value = ints[i];

			// Alpha goes last even though it is the top byte of the int. Example: 0x80112233
			// becomes 11 22 33 80, the order Argb32Reader expects.
			rgba[k + 3] = (byte)((value >> 24) & 0xFF); //A
			rgba[k + 0] = (byte)((value >> 16) & 0xFF); //R
			rgba[k + 1] = (byte)((value >> 8) & 0xFF); //G
			rgba[k + 2] = (byte)(value & 0xFF); //B
			k += 4;
		}

		return rgba;
	}
}
