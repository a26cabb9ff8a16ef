package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Copies the first three bytes of each 4-byte pixel into a 3-byte pixel, keeping their order and
 * dropping the fourth byte.
 */
public class Rgba32ToRgb24Converter extends PixelConverter {
	private static final int bytesPerPixel = 4;

	/**
	 * Initializes a new instance of the {@link Rgba32ToRgb24Converter }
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
	public Rgba32ToRgb24Converter(int imageWidth, int imageHeight, int sourceComponentBitCount,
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
				// x never advances, so each pixel's position is recomputed. Pixel i starts at x +
				// 4 * i, e.g. pixel 3 at x + 12, while the destination advances 3 bytes per pixel.
				int pos = x + i * bytesPerPixel;
				b = sourceBuffer[pos++];
				g = sourceBuffer[pos++];
				r = sourceBuffer[pos];

				destinationBuffer[j++] = b;
				destinationBuffer[j++] = g;
				destinationBuffer[j++] = r;
			}
		}
	}
}
