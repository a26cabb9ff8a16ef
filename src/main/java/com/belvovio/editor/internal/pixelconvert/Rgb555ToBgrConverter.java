/*
 * Expands 16-bit pixels holding three 5-bit channels into 3-byte pixels written blue, green, red.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb555ToBgrConverter extends PixelConverter {
	public Rgb555ToBgrConverter(
			int width, int height, int sourceStride, PixelFormat2 sourceFormat,
			Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			int sourceIndex = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;

			for (int x = 0; x < pixelCount; ++x) {
				int offset = x * 2;
				// Each pixel is two bytes, low byte first; bit 15 is masked off below and never
				// used.
				int rgb555 = source[sourceIndex + offset] & 255 | (source[sourceIndex + offset + 1] & 255) << 8;
				// 8.2258... = 255 / 31 scales each 5-bit channel to 8 bits.
				byte red = (byte) (int) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				// Adding 0.5 before the cast rounds: channel value 16 gives 131.6 + 0.5, stored as
				// 132, and 31 gives 255.
				byte green = (byte) (int) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				// The low five bits are written first, then green, then the top field.
				destination[destinationIndex++] = (byte) (int) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				destination[destinationIndex++] = green;
				destination[destinationIndex++] = red;
			}
		}

	}
}
