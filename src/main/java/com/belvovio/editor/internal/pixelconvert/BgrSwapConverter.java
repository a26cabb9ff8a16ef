/*
 * Reverses the three channel bytes of each 3-byte pixel, row by row, so output pixels keep their
 * size but have first and third bytes swapped.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class BgrSwapConverter extends PixelConverter {
	public BgrSwapConverter(int width, int height, int sourceStride, PixelFormat2 sourceFormat, Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			// Source and destination rows advance by their own strides, so padding at the end of
			// either row is skipped.
			int rowStart = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int sourceIndex = rowStart;

			for (int x = 0; x < pixelCount; ++x) {
				byte first = source[sourceIndex++];
				byte second = source[sourceIndex++];
				byte third = source[sourceIndex++];
				// Bytes 10,20,30 are written as 30,20,10; the middle byte stays in place.
				destination[destinationIndex++] = third;
				destination[destinationIndex++] = second;
				destination[destinationIndex++] = first;
			}
		}

	}
}
