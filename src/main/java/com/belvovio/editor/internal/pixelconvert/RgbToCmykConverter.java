package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/**
 * Turns 3-byte pixels into 4 bytes by complementing each channel and extracting the shared black.
 */
public class RgbToCmykConverter extends PixelConverter {
	public RgbToCmykConverter(int width, int height, int sourceStride, PixelFormat2 sourceFormat, Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		this.SrcFormat.getChannelCount();

		for (int row = 0; row < rowCount; ++row) {
			int rowStart = sourceOffset + stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int sourceIndex = rowStart;

			for (int x = 0; x < pixelCount; ++x) {
				double first = 1.0D - (source[sourceIndex++] & 255) / 255.0D;
				double second = 1.0D - (source[sourceIndex++] & 255) / 255.0D;
				double third = 1.0D - (source[sourceIndex++] & 255) / 255.0D;
				// Black is the smallest complement. The 1.0 bound never binds, as complements lie
				// in 0..1.
				double black = MathHelper.min(MathHelper.min(MathHelper.min(1.0D, first), second), third);
				double thirdOut;
				double secondOut;
				double firstOut;
				// Pure black: avoid dividing by zero.
				if (MathHelper.abs(black - 1.0D) < 0.001D) {
					// Only a source of 0, 0, 0 gets here; one step of 1/255 already brings black
					// below 0.999.
					thirdOut = 0.0D;
					secondOut = 0.0D;
					firstOut = 0.0D;
				} else {
					firstOut = (first - black) / (1.0D - black);
					secondOut = (second - black) / (1.0D - black);
					thirdOut = (third - black) / (1.0D - black);
				}

				// Clamped to 0..255 and truncated. Example: source 255, 255, 0 gives 0, 0, 255, 0.
				destination[destinationIndex++] = (byte) (int) MathHelper.max(0.0D, MathHelper.min(255.0D, 255.0D * firstOut));
				destination[destinationIndex++] = (byte) (int) MathHelper.max(0.0D, MathHelper.min(255.0D, 255.0D * secondOut));
				destination[destinationIndex++] = (byte) (int) MathHelper.max(0.0D, MathHelper.min(255.0D, 255.0D * thirdOut));
				destination[destinationIndex++] = (byte) (int) MathHelper.max(0.0D, MathHelper.min(255.0D, 255.0D * black));
			}
		}

	}
}
