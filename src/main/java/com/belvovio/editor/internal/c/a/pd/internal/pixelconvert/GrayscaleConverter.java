package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Reads 4-byte B,G,R,A pixels and writes one luminance byte per pixel.
 */
public class GrayscaleConverter extends PixelConverter {
	private static final int bytesPerPixel = 4;

	/**
	 * Initializes a new instance of the {@link GrayscaleConverter } class.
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
	public GrayscaleConverter(int imageWidth, int imageHeight, int sourceComponentBitCount, ColorType3 sourceColorType,
			Rectangle2 clippingBounds, ColorType3 destinationColorType, int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {

		for (int line = 0; line < convertedLineCount; line++) {
			// The source steps 4 bytes per pixel and the destination 1.
			int sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			int destinationStartPosition = line * destinationLineSize + destinationLineOffset;

			byte b, g, r;
			for (int x = sourceStartPosition, j = destinationStartPosition, i = 0; i < convertedPixelCount; i++) {
				b = sourceBuffer[x++];
				g = sourceBuffer[x++];
				r = sourceBuffer[x++];
				++x; // skip alpha channel

				// The weights sum to 1.0, and the cast truncates. Pure red gives 0.2126 * 255 =
				// 54.21, stored as 54. Results above 127 are stored as negative bytes but read
				// back correctly as unsigned.
				destinationBuffer[j++] = (byte) (0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF));
			}
		}
	}
}
