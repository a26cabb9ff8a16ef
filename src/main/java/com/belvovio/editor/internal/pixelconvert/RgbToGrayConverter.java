/*
 * Turns 3-byte pixels, read as blue, green, red, into one gray byte each from a weighted sum of
 * the channels.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbToGrayConverter extends PixelConverter {
	public RgbToGrayConverter(int width, int height, int sourceStride, PixelFormat2 sourceFormat, Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			int rowStart = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int sourceIndex = rowStart;

			for (int x = 0; x < pixelCount; ++x) {
				byte blue = source[sourceIndex++];
				byte green = source[sourceIndex++];
				byte red = source[sourceIndex++];
				// The weights sum to 1 and the cast truncates: pure green 255 gives 182.376,
				// stored as 182.
				destination[destinationIndex++] = (byte) (int) (0.2126D * (red & 255) + 0.7152D * (green & 255) + 0.0722D * (blue & 255));
			}
		}

	}
}
