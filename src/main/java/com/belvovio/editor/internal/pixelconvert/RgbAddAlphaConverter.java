/*
 * Widens 3-byte pixels to 4 bytes by copying the three channel bytes in their order and appending
 * an opaque alpha byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbAddAlphaConverter extends PixelConverter {
	public RgbAddAlphaConverter(int width, int height, int sourceStride, PixelFormat2 sourceFormat, Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			// Rows are found by stride on each side, so row padding is neither read nor written.
			int rowStart = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int sourceIndex = rowStart;

			for (int x = 0; x < pixelCount; ++x) {
				byte first = source[sourceIndex++];
				byte second = source[sourceIndex++];
				byte third = source[sourceIndex++];
				destination[destinationIndex++] = first;
				destination[destinationIndex++] = second;
				destination[destinationIndex++] = third;
				// -1 stored as a byte is 0xFF; 10,20,30 becomes 10,20,30,255.
				destination[destinationIndex++] = -1;
			}
		}

	}
}
