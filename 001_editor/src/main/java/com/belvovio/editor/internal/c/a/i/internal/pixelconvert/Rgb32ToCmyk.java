/*
 * Converts pixels whose first three bytes are red, green, blue into four output bytes per pixel,
 * stepping over any further bytes as sourceBitsPerPixel dictates. Black and white are written
 * directly; other colors go through inverted intensities and their shared minimum, clamped to
 * 0..255 and truncated by the double-to-byte cast.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

// Conversion of rgb to 32-bit cmyk
class Rgb32ToCmyk extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height, byte[] output, int destRowIndex, int destinationOffset)
	{
		int row, i;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row)
		{
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			k = sourceRow;

			for (i = 0; i < bytesPerLine; ++i)
			{
				byte r = pixels[k++];
				byte g = pixels[k++];
				byte b = pixels[k++];
				// With 32 bits per pixel this skips one byte and with 24 none; the step lands on
				// pixel boundaries only when sourceBitsPerPixel is a multiple of 8.
				k += (this.sourceBitsPerPixel - 24) / 8; // skip bytes beyond the first 24 bits

				// Black bypasses the general branch, where bW would be 1 and 1 - bW a zero
				// divisor.
				if ((r & 0xff) == 0x00 && (g & 0xff) == 0x00 && (b & 0xff) == 0x00) {
					output[destIndex++] = 0x0;
					output[destIndex++] = 0x0;
					output[destIndex++] = 0x0;
					output[destIndex++] = 0x0;

				} else if ((r & 0xff) == 0xFF && (g & 0xff) == 0xFF && (b & 0xff) == 0xFF) {
					output[destIndex++] = (byte) 0XFF;
					output[destIndex++] = (byte) 0XFF;
					output[destIndex++] = (byte) 0XFF;
					output[destIndex++] = (byte) 0XFF;

				} else {

					double red = 1 - (r & 0xff) / 255.0;
					double green = 1 - (g & 0xff) / 255.0;
					double blue = 1 - (b & 0xff) / 255.0;

					// bW is one minus the brightest of the three channels; the 1.0 bound never
					// lowers it.
					double bW = MathUtils.min(MathUtils.min(MathUtils.min(1.0, blue), green), red);

					double cyan = (blue - bW) / (1 - bW);
					double magenta = (green - bW) / (1 - bW);
					double yellof = (red - bW) / (1 - bW);

					// The cast truncates toward zero and values 128..255 keep their bits as
					// negative bytes; e.g. r 200, g 100, b 50 give bW 55/255 and about 50, 100,
					// 200 and 200 for c, m, y and k1.
					byte c = (byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - cyan) * (1 - bW))) ;
					byte m = (byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - magenta) * (1 - bW)));
					byte y = (byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - yellof) * (1 - bW)));
					byte k1 = (byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - bW)));

					output[destIndex++] = c;
					output[destIndex++] = m;
					output[destIndex++] = y;
					output[destIndex++] = k1;

				}
			}
		}
	}
}
