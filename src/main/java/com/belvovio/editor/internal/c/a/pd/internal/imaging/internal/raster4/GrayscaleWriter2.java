package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Grayscale pixel writer.Writes to underlying sink.
 */
public class GrayscaleWriter2 extends RasterWriter {

	/**
	 * Initializes a new instance of the GrayscaleWriter2 class.
	 *
	 * @param sink The sink.
	 */
	public GrayscaleWriter2(ByteRasterSink sink) {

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
		// One byte per pixel. Alpha is not stored.
		byte[] data = new byte[ints.length];
        for(int i = 0; i < ints.length; i++) {

            int value = ints[i];
            // Same weights and 0..255 clamp as GrayAlphaWriter. Example: 0xFF00FF00 gives 0.71 *
            // 255 = 181.05, written as 181.
            int g = (int) ExtendedMath.max(0.0, ExtendedMath.min(0xFF, (0.21 * ((value >> 16) & 0xFF)) + (0.71 * ((value >> 8) & 0xFF)) + (0.07 * (value & 0xFF))));
            data[i] = (byte)g;
        }

		return data;
	}

}
