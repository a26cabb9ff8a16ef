/*
 * Converts 4-byte B,G,R,A pixels into 3-byte Y, Cb, Cr pixels row by row, discarding the fourth
 * byte. A lookup table built once in the constructor holds each channel value multiplied by each
 * weight in 16.16 fixed point, so every output byte is three table reads summed and shifted right
 * by 16. The offset constants select the 256-entry slice for each weight.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class BgrToYCbCrSkipAlphaConverter extends PixelConverter {
	private static final int shift = 16;
	private static final int cbBlueOffset = 5 * 256;
	private static final int crBlueOffset = 7 * 256;
	private static final int yBlueOffset = 2 * 256;
	/**
	 * 128 in 16.16 form; it reaches both the Cb and the Cr sums through the shared blue/red slice
	 * and centres chroma at 128 so it fits an unsigned byte.
	 */
	private static final int roundingBias = 128 << shift;
	private static final int cbGreenOffset = 4 * 256;
	private static final int crGreenOffset = 6 * 256;
	private static final int yGreenOffset = 1 * 256;
	/**
	 * 0.5 in 16.16 form, added so the final shift rounds to nearest instead of truncating.
	 */
	private static final int halfOne = 1 << (shift - 1);
	private static final int cbRedOffset = 3 * 256;
	private static final int crRedOffset = 5 * 256;
	private static final int yRedOffset = 0 * 256;
	private static final int tableSize = 8 * 256;
	private final int[] coefficientTable;

	/**
	 * Initializes a new instance of the {@link BgrToYCbCrSkipAlphaConverter }
	 * class.
	 * 
	 * @param imageWidth
	 *            Width of the image to be converted
	 * @param imageHeight
	 *            Height of the image to be converted
	 * @param sourceComponentBitCount
	 *            Number of bits per source component
	 * @param sourceColorType
	 *            Source color type
	 * @param clippingBounds
	 *            Bounds to which source image should be clipped
	 * @param destinationColorType
	 *            Destination color type
	 * @param destinationComponentBitCount
	 *            Number of bits per destination component
	 */
	public BgrToYCbCrSkipAlphaConverter(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);

		this.coefficientTable = new int[tableSize];
		for (int index = 0; index <= 255; index++) {
			this.coefficientTable[index + yRedOffset] = toFixed(0.299) * (index);
			this.coefficientTable[index + yGreenOffset] = toFixed(0.587) * (index);
			this.coefficientTable[index + yBlueOffset] = toFixed(0.114) * (index) + halfOne;
			this.coefficientTable[index + cbRedOffset] = -toFixed(0.16874) * (index);
			this.coefficientTable[index + cbGreenOffset] = -toFixed(0.33126) * (index);
			// Yellow (255,255,0) gives -(11059 + 21709) * 255 + 8421375 = 65535, which shifts to
			// 0, the bottom of the Cb range.
			this.coefficientTable[index + cbBlueOffset] = toFixed(0.5) * (index) + roundingBias + halfOne - 1;
			this.coefficientTable[index + crGreenOffset] = -toFixed(0.41869) * (index);
			this.coefficientTable[index + crBlueOffset] = -toFixed(0.08131) * (index);
		}
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {
		for (int line = 0; line < convertedLineCount; line++) {
			// Rows are sourceLineSize bytes apart in the source and destinationLineSize bytes
			// apart in the destination, each counted from its own line offset.
			int sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			int destinationStartPosition = line * destinationLineSize + destinationLineOffset;

			byte b, g, r;
			// Each pixel consumes four source bytes and produces three destination bytes, so x and
			// j advance at different rates.
			for (int x = sourceStartPosition, j = destinationStartPosition, i = 0; i < convertedPixelCount; i++) {
				b = sourceBuffer[x++];
				g = sourceBuffer[x++];
				r = sourceBuffer[x++];
				++x; // skip alpha channel

				// Pure green gives Y = (38470 * 255 + 32768) >> 16 = 150; the byte cast keeps the
				// low 8 bits, so values above 127 read back negative unless masked with 0xFF.
				destinationBuffer[j++] = (byte) ((this.coefficientTable[(r & 0xFF) + yRedOffset]
						+ this.coefficientTable[(g & 0xFF) + yGreenOffset]
						+ this.coefficientTable[(b & 0xFF) + yBlueOffset]) >> 16);
				destinationBuffer[j++] = (byte) ((this.coefficientTable[(r & 0xFF) + cbRedOffset]
						+ this.coefficientTable[(g & 0xFF) + cbGreenOffset]
						+ this.coefficientTable[(b & 0xFF) + cbBlueOffset]) >> 16);
				destinationBuffer[j++] = (byte) ((this.coefficientTable[(r & 0xFF) + crRedOffset]
						+ this.coefficientTable[(g & 0xFF) + crGreenOffset]
						+ this.coefficientTable[(b & 0xFF) + crBlueOffset]) >> 16);
			}
		}
	}

	/**
	 * Scales a weight by 65536 and rounds, so 0.299 becomes 19595.
	 */
	private static int toFixed(double num) {
		return (int) (num * (1 << shift) + 0.5);
	}
}
