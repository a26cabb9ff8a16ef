/*
 * Reads 16-bit pixels low byte first, splits each into red, green and blue with
 * ColorPacker.unpack, and writes a rounded integer luminance byte followed by an opaque 0xFF.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 16-bit rgb to 8-bit grayscale with opaque alpha
class Rgb16ToGrayscale extends PixelRowConverter {
	private static final int BYTES_PER_SOURCE_PIXEL = 2;

	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset) {
		int row;
		int sourceRow, destIndex;
		ColorPacker.Rgb rgb;
		int pixel;
		int luminosity;

		// One Rgb holder is created per call and refilled by unpack for every pixel instead of
		// being allocated per pixel.
		rgb = new ColorPacker.Rgb();
		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			int srcIndex = 0;

			for (int i = 0; i < bytesPerLine; ++i) {
				pixel = (pixels[sourceRow + srcIndex] & 0xff)
						| ((pixels[sourceRow + srcIndex + 1] & 0xff) << 8);
				srcIndex += 2;

				ColorPacker.unpack(pixel, rgb);
				luminosity = 2126 * rgb.red + 7152 * rgb.green + 722 * rgb.blue;
				// The weights total 10000 and the remainder test rounds half up, e.g. a total of
				// 15000 gives 1 plus 1, so 2.
				output[destIndex++] = (byte) ((luminosity / 10000) + ((luminosity % 10000 >= 5000) ? 1 : 0));
				output[destIndex++] = (byte) 0XFF;
			}
		}
	}
}
