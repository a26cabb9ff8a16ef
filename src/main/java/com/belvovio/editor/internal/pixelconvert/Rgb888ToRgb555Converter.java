/*
 * Packs 3-byte pixels into 16-bit pixels of three 5-bit channels, stored low byte first with bit
 * 15 zero.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb888ToRgb555Converter extends PixelConverter {
	public Rgb888ToRgb555Converter(
			int width, int height, int sourceStride, PixelFormat2 sourceFormat,
			Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			int rowStart = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;

			for (int x = 0; x < pixelCount; ++x) {
				int sourceIndex = x * 3 + rowStart;
				// The first source byte goes to bits 10 to 14, the second to bits 5 to 9 and the
				// third to bits 0 to 4.
				byte high = source[sourceIndex++];
				byte middle = source[sourceIndex++];
				// 8.2258... = 255 / 31 scales each 8-bit channel down to 5 bits.
				int rgb555 = 0x1f & (int) ((source[sourceIndex++] & 255) / 8.225806451612904D + 0.5D)
						| (0x1f & (int) ((middle & 255) / 8.225806451612904D + 0.5D)) << 5
						| (0x1f & (int) ((high & 255) / 8.225806451612904D + 0.5D)) << 10;
				// Dividing by 255/31 and adding 0.5 rounds: 255 gives 31, and 128 gives 15.56 +
				// 0.5, stored as 16; the 0x1f mask keeps each result in five bits.
				destination[destinationIndex++] = (byte) (rgb555 & 255);
				destination[destinationIndex++] = (byte) ((rgb555 & 0xff00) >> 8);
			}
		}

	}
}
