package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Reorders 3-byte B,G,R source pixels into 4-byte R,G,B,A destination pixels, with alpha always
 * set to opaque.
 */
public class BgrToRgbaConverter2 extends PixelConverter {
	private static final int channelCount = 3;

	/**
	 * Initializes a new instance of the {@link BgrToRgbaConverter2 } class.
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
	public BgrToRgbaConverter2(int imageWidth, int imageHeight, int sourceComponentBitCount,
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
			// Each line starts at its own offset. The source advances 3 bytes per pixel and the
			// destination 4, so 10 pixels read 30 bytes and write 40.
			int sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			int destinationStartPosition = line * destinationLineSize + destinationLineOffset;

			for (int x = sourceStartPosition, j = destinationStartPosition, i = 0; i < convertedPixelCount; i++) {
				byte b = sourceBuffer[x++];
				byte g = sourceBuffer[x++];
				byte r = sourceBuffer[x++];

				destinationBuffer[j++] = r;
				destinationBuffer[j++] = g;
				destinationBuffer[j++] = b;
				// -1 is stored as the byte 0xFF.
				destinationBuffer[j++] = -1; // no transparency
			}
		}
	}
}
