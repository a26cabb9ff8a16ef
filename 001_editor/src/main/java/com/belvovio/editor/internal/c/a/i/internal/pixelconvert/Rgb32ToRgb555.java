/*
 * Packs four-byte pixels into 16-bit values with five bits per channel, the first byte going to
 * bits 0..4, the second to 5..9 and the third to 10..14, ignoring the fourth, and writes each
 * value low byte first.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Conversion of 32-bit color to 16-bit rgb555
class Rgb32ToRgb555 extends PixelRowConverter {
	private static final int SOURCE_BYTES_PER_PIXEL = 4;
	private static final int CHANNEL_MASK = 31;

	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset) {
		int row, i;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			for (i = 0; i < bytesPerLine; ++i) {
				k = i * SOURCE_BYTES_PER_PIXEL + sourceRow;
				byte r8 = pixels[k++];
				byte g8 = pixels[k++];
				byte b8 = pixels[k];

				// Dividing by 255/31 maps 0..255 onto 0..31, e.g. 128 becomes about 15.56 and with
				// 0.5 about 16.06; CHANNEL_MASK keeps each field to five bits so it cannot spill
				// into the next.
				int pixelValue = (CHANNEL_MASK & TypeHelper.toInt((r8 & 0xff) / (255.0 / 31.0) + 0.5))
						| ((CHANNEL_MASK & TypeHelper.toInt((g8 & 0xff) / (255.0 / 31.0) + 0.5)) << 5)
						| ((CHANNEL_MASK & TypeHelper.toInt((b8 & 0xff) / (255.0 / 31.0) + 0.5)) << 10);

				// Fields 31, 0 and 31 give 0x7C1F, written as 0x1F then 0x7C; bit 15 is always
				// zero.
				output[destIndex++] = (byte) (pixelValue & 0xff);
				output[destIndex++] = (byte) ((pixelValue & 0xFF00) >> 8);
			}
		}
	}

}
