/*
 * Converts packed 3-byte B,G,R pixels into Y, Cb, Cr bytes using 16.16 fixed-point arithmetic. The
 * constructor precomputes every channel value times every weight into one table, so convertLine
 * needs only three lookups, two additions and a shift per output byte. Each term's 256-entry slice
 * starts at its offset constant and is indexed by the unsigned channel byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class BgrToYCbCrConverter extends PixelConverter {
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
	/**
	 * Shares the slice at cbBlueOffset, because the Cr red weight and the Cb blue weight are both
	 * 0.5 with the same bias; the constructor fills that slice once, through cbBlueOffset.
	 */
	private static final int crRedOffset = 5 * 256;
	private static final int yRedOffset = 0 * 256;
	private static final int tableSize = 8 * 256;
	private final int[] coefficientTable;

	/**
	 * Initializes a new instance of the {@link BgrToYCbCrConverter }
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
	public BgrToYCbCrConverter(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);
		this.coefficientTable = new int[tableSize];
		// Only the blue slices carry the rounding terms, so each component sum gets them exactly
		// once. The Y weights round to 19595, 38470 and 7471, which add to 65536, so white gives
		// (65536 * 255 + 32768) >> 16 = 255.
		for (int index = 0; index <= 255; index++) {
			this.coefficientTable[index + yRedOffset] = toFixed(0.299) * (index);
			this.coefficientTable[index + yGreenOffset] = toFixed(0.587) * (index);
			this.coefficientTable[index + yBlueOffset] = toFixed(0.114) * (index) + halfOne;
			this.coefficientTable[index + cbRedOffset] = -toFixed(0.16874) * (index);
			this.coefficientTable[index + cbGreenOffset] = -toFixed(0.33126) * (index);
			// For gray input the Cb weights 32768 - 11059 - 21709 cancel, leaving (8388608 +
			// 32767) >> 16 = 128.
			this.coefficientTable[index + cbBlueOffset] = toFixed(0.5) * (index) + roundingBias + halfOne - 1;
			this.coefficientTable[index + crGreenOffset] = -toFixed(0.41869) * (index);
			this.coefficientTable[index + crBlueOffset] = -toFixed(0.08131) * (index);
		}
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {
		// Reads the whole source buffer as B,G,R triples from index 0 and writes each result to
		// the same three indices, so the destination must be at least as long as the source.
		for (int i = 0; i < sourceBuffer.length; i += 3) {
			byte b = sourceBuffer[i];
			byte g = sourceBuffer[i + 1];
			byte r = sourceBuffer[i + 2];

			destinationBuffer[i] = (byte) ((this.coefficientTable[(r & 0xFF) + yRedOffset]
					+ this.coefficientTable[(g & 0xFF) + yGreenOffset] + this.coefficientTable[(b & 0xFF) + yBlueOffset])
					>> 16);
			destinationBuffer[i + 1] = (byte) ((this.coefficientTable[(r & 0xFF) + cbRedOffset]
					+ this.coefficientTable[(g & 0xFF) + cbGreenOffset]
					+ this.coefficientTable[(b & 0xFF) + cbBlueOffset]) >> 16);
			destinationBuffer[i + 2] = (byte) ((this.coefficientTable[(r & 0xFF) + crRedOffset]
					+ this.coefficientTable[(g & 0xFF) + crGreenOffset]
					+ this.coefficientTable[(b & 0xFF) + crBlueOffset]) >> 16);
		}
	}

	/**
	 * Rounds a weight to 16.16 fixed point, so 0.587 becomes 38470.
	 */
	private static int toFixed(double num) {
		return (int) (num * (1 << shift) + 0.5);
	}
}
