/*
 * Downscales 16-bit samples to 8-bit by reading each big-endian byte pair as one value from 0 to
 * 65535, mapping it to 0..255 with rounding, and collecting the resulting bytes in a memory
 * stream.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

class PngImageTwoByteBitScaler extends PngImageDataScaler {
	
	/**
	 * Initializes a new instance of the {@link PngImageTwoByteBitScaler} class.
	 * 
	 * @param width image width
	 * @param height image height
	 */
	public PngImageTwoByteBitScaler(int width, int height) {
		super(width, height, false);
	}
	
	@Override
	public byte[] scaleBytes(byte[] data) {
		MemoryStream s = new MemoryStream();
		try {
			// Byte.SIZE / 4 is 2, so each pass reads one sample pair; an odd-length array makes
			// the read of data[i + 1] go out of bounds.
			for (int i = 0; i < data.length; i += Byte.SIZE / 4) {
				int wordValue = ((0x000000FF & (int) data[i]) << 8) + (0x000000FF & (int) data[i + 1]);
				// The product is at most 65535 * 255 = 16711425, so it fits in an int; for
				// example, 0x8000 = 32768 gives 127.50 + 0.5, which floors to 128.
				int value = (int) msMath.floor((double)(wordValue * 255) / 65535.0 + 0.5);
				s.writeByte((byte) (0x000000FF & value));
			}
			
			return s.toArray();
		} finally {
			// The stream is disposed whether the loop finishes or throws.
			if (s != null)
				s.dispose();
		}
	}
}
