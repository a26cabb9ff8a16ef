package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Turns each two-byte 555 pixel into two output bytes, a gray level followed by 0xFF.
 */
class Rgb555ToGrayConverter extends ColorConverterBase {
	private static final int bytesPerPixel = 2;

	/**
	 * Converts pixels line by line.
	 *
	 * @param sourceBuffer          The data to convert.
	 * @param sourcePixelOfssset    The pixels offset.
	 * @param sourceScanlineOfssset The scanline offset.
	 * @param width                 The conversion width.
	 * @param height                The conversion height.
	 * @param destinationBuffer     The buffer to put resulting pixels.
	 * @param destPixelOfssset      The resulting pixels offset.
	 * @param destStride            The resulting pixels destStride (in bytes).
	 */
	@Override
	protected void convertLine(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset, int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride) {
		Rgb16Codec.Rgb rgb = new Rgb16Codec.Rgb();

		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			for (int x = 0, ofs = 0; x < width; x++, ofs += bytesPerPixel) {
				Rgb16Codec.unpack555((sourceBuffer[srcOffset1 + ofs] & 0xFF)
						| ((sourceBuffer[srcOffset1 + ofs + 1] & 0xFF) << 8), rgb);
				// The weights sum to 10000, so equal channels keep their value, and the remainder
				// test rounds half up. Example: red 200 alone gives 425200, which is 42 remainder
				// 5200, so the result is 43.
				int grayColorOffset = (2126 * rgb.red + 7152 * rgb.green + 722 * rgb.blue);
				destinationBuffer[dstOffset1++] = (byte) ((grayColorOffset / 10000) + ((grayColorOffset % 10000) >= 5000 ? 1 : 0));
				destinationBuffer[dstOffset1++] = (byte) 0xff;
			}
		}
	}
}
