/*
 * Turns rows of three-byte blue, green, red pixels, possibly followed by padding bytes, into
 * four-byte pixels labelled cyan, magenta, yellow and black. Pure black and pure white are written
 * directly. Every other colour goes through inverted channels whose four results work out to red,
 * green, blue and the largest of the three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class Rgb24ToCmykConverter extends ColorConverterBase {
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
		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			int sourceIndex = srcOffset1;
			for (int x = 0; x < width; x++) {
				byte b = sourceBuffer[sourceIndex++];
				byte g = sourceBuffer[sourceIndex++];
				byte r = sourceBuffer[sourceIndex++];
				// Skips whatever follows the three colour bytes; for example, 32 bits per pixel
				// skips one byte and 24 skips none.
				sourceIndex += (sourceBitsPerPixel - 24) / 8;

				// Black is handled on its own because every inverted channel is 1, so k is 1 and
				// the divisions below would divide by zero.
				if ((b & 0xFF) == 0 && (g & 0xFF) == 0 && (r & 0xFF) == 0) {
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
					destinationBuffer[dstOffset1++] = (byte) 0;
				} else if ((b & 0xFF) == 255 && (g & 0xFF) == 255 && (r & 0xFF) == 255) {
					// The general formula would also give 255 four times here, since k is 0, so
					// this branch only saves the work.
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
					destinationBuffer[dstOffset1++] = (byte) 0xff;
				} else {
					double computedBlue = 1 - ((b & 0xFF) / 255.0);
					double computedGreen = 1 - ((g & 0xFF) / 255.0);
					double computedRed = 1 - ((r & 0xFF) / 255.0);

					// k is the smallest inverted channel. For red 200, green 100 and blue 50 it is
					// 1 - 200/255, about 0.216, which gives c 0, m2 0.5 and y2 0.75.
					double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, computedRed), computedGreen), computedBlue);
					double c = (computedRed - k) / (1 - k);
					double m2 = (computedGreen - k) / (1 - k);
					double y2 = (computedBlue - k) / (1 - k);

					// The double-to-byte cast truncates, so the example gives roughly 200, 100, 50
					// and 200, and a result just under a whole number drops by one.
					byte newCyan = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - c) * (1.0 - k)));
					byte newMagentaColour = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - m2) * (1.0 - k)));
					byte newYellow = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - y2) * (1.0 - k)));
					byte newBlack = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1.0 - k)));

					destinationBuffer[dstOffset1++] = newCyan;
					destinationBuffer[dstOffset1++] = newMagentaColour;
					destinationBuffer[dstOffset1++] = newYellow;
					destinationBuffer[dstOffset1++] = newBlack;
				}
			}
		}
	}
}
