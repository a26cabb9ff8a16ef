/*
 * Converts 4-byte R,G,B,A pixels into 3-byte Y, Cb, Cr pixels, dropping the fourth byte. Its
 * constructor builds a fixed-point weight table that all calls share, and convertLine walks the
 * requested rows and pixels, summing three table entries per output byte. Unlike the B,G,R
 * converters it reads red first, while the table and offsets are the same.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToYCbCrConverter2 extends PixelConverter {
	private static final int shift = 16;
	private static final int cbBlueOffset = 5 * 256;
	private static final int crBlueOffset = 7 * 256;
	private static final int yBlueOffset = 2 * 256;
	private static final int roundingBias = 128 << shift;
	private static final int cbGreenOffset = 4 * 256;
	private static final int crGreenOffset = 6 * 256;
	private static final int yGreenOffset = 1 * 256;
	private static final int halfOne = 1 << (shift - 1);
	private static final int cbRedOffset = 3 * 256;
	private static final int crRedOffset = 5 * 256;
	private static final int yRedOffset = 0 * 256;
	private static final int tableSize = 8 * 256;
	/**
	 * Eight 256-entry slices of weight times value times 65536; built once in the constructor and
	 * only read afterwards.
	 */
	private final int[] coefficientTable;
	private int bytesPerPixel = 4;

	/**
	 * Initializes a new instance of the {@link RgbToYCbCrConverter2 } class.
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
	public RgbToYCbCrConverter2(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);
		this.coefficientTable = new int[tableSize];
		// The index runs 0 to 255 inclusive so every possible unsigned channel byte has an entry.
		for (int index = 0; index <= 255; index++) {
			this.coefficientTable[index + yRedOffset] = toFixed(0.299) * (index);
			this.coefficientTable[index + yGreenOffset] = toFixed(0.587) * (index);
			this.coefficientTable[index + yBlueOffset] = toFixed(0.114) * (index) + halfOne;
			this.coefficientTable[index + cbRedOffset] = -toFixed(0.16874) * (index);
			this.coefficientTable[index + cbGreenOffset] = -toFixed(0.33126) * (index);
			// Also serves Cr's red term through crRedOffset. Pure red gives Cr = (32768 * 255 +
			// 8388608 + 32767) >> 16 = 255, and gray gives Cr = 128 because 32768 - 27439 - 5329 =
			// 0.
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
			int sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			// Source and destination rows are addressed with separate strides, sourceLineSize and
			// destinationLineSize.
			int destinationStartPosition = line * destinationLineSize + destinationLineOffset;

			byte b, g, r;
			for (int x = sourceStartPosition, j = destinationStartPosition, i = 0; i < convertedPixelCount; i++) {
				// Channel bytes are read in R,G,B order; swapping them would send blue through the
				// red weights.
				r = sourceBuffer[x++];
				g = sourceBuffer[x++];
				b = sourceBuffer[x++];
				++x; // skip alpha channel

				// Shifting right by 16 removes the fraction after the halfOne rounding term; the
				// byte cast then stores 128 to 255 as negative values.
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
	 * Scales by 2^16 and rounds, so 0.114 becomes 7471.
	 */
	private static int toFixed(double num) {
		return (int) (num * (1 << shift) + 0.5);
	}
}
