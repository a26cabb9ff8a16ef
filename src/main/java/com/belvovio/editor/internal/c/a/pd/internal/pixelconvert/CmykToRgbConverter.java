package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Reads 4 bytes per pixel, using the first three, and writes 4 bytes. The first three outputs are
 * derived from r, g and b in that order; the fourth is dk.
 */
public class CmykToRgbConverter extends PixelConverter {
	private static final int bytesPerPixel = 4;

	/**
	 * Initializes a new instance of the {@link CmykToRgbConverter } class.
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
	public CmykToRgbConverter(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {
		for (int line = 0; line < convertedLineCount; line++) {
			int sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			int destinationStartPosition = line * destinationLineSize + destinationLineOffset;

			byte b, g, r;
			for (int x = sourceStartPosition, j = destinationStartPosition, i = 0; i < convertedPixelCount; i++) {
				b = sourceBuffer[x++];
				g = sourceBuffer[x++];
				r = sourceBuffer[x++];
				++x; // skip alpha channel

				// Each value is inverted and scaled to 0..1, so byte 255 gives 0.0 and byte 0
				// gives 1.0.
				double dr = 1.0 - (r & 0x000000FF) / 255.0;
				double dg = 1.0 - (g & 0x000000FF) / 255.0;
				double db = 1.0 - (b & 0x000000FF) / 255.0;
				// dk is 1 minus the largest channel over 255, never more than 1.
				double dk = MathUtil.min(MathUtil.min(MathUtil.min((1.0), dr), dg), db);

				double dc;
				// The tolerance keeps 1 - dk from being used as a near-zero divisor. With byte
				// inputs, only r = g = b = 0 reaches it, because the next possible dk is 254/255,
				// about 0.996. Black therefore yields 0, 0, 0, 255.
				if (MathUtil.abs(dk - (1.0)) < 0.001) {
					dc = 0.0;
					dr = dg = db = 0.0;
				} else {
					// For r = 255 and g = b = 0, dk = 0 and the outputs are 0, 1, 1.
					dc = (dr - dk) / (1.0 - dk);
					dr = (dg - dk) / (1.0 - dk);
					dg = (db - dk) / (1.0 - dk);
				}

				// Values are clamped to 0..255 before the cast so they cannot wrap. 255 is stored
				// as the byte -1.
				destinationBuffer[j++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * dc));
				destinationBuffer[j++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * dr));
				destinationBuffer[j++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * dg));
				destinationBuffer[j++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * dk));
			}
		}
	}
}
