package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

/**
 * Packs one palette index per source pixel into destination bytes, filling each byte from its high
 * bits down.
 */
public class PackedPaletteConverter extends IndexedConverterBase {
	/**
	 * Holds the byte being packed. It is written out and reset at the end of every line, so it is
	 * 0 between calls.
	 */
	private byte tempDestInfo;

	/**
	 * Initializes a new instance of the {@link PackedPaletteConverter } class.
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
	 * @param destinationPalette
	 *            Destination palette
	 * @param paletteDefaultIndex
	 *            Palette index used when the looked up index is out of range
	 */
	public PackedPaletteConverter(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount, PixelPalette destinationPalette, int paletteDefaultIndex) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount, destinationPalette, paletteDefaultIndex);
	}

	@Override
	protected void convertRows(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize, int bitShift) {
		byte b1, b2, b3, b4;
		int sourcePixelValue;
		int sourceStartPosition, destinationStartPosition;

		for (int line = 0; line < convertedLineCount; line++) {
			sourceStartPosition = sourceLineOffset + sourceLineSize * line;
			destinationStartPosition = line * destinationLineSize + destinationLineOffset;
			// Only the first byte of a line starts at the caller's bitShift. Later bytes in the
			// line start at bitShiftStep, the top slot.
			int localBitShift = bitShift;
			for (int i = 0; i < convertedPixelCount; i++) {
				int sourcePos = sourceStartPosition + i * bytesPerRow;
				b1 = sourceBuffer[sourcePos++];
				b2 = sourceBuffer[sourcePos++];
				b3 = sourceBuffer[sourcePos++];
				b4 = sourceBuffer[sourcePos];

				// The four source bytes form one value with b1 lowest and b4 highest, e.g. 01 02
				// 03 04 gives 0x04030201.
				sourcePixelValue = ((b4 & 0x000000FF) << 24) | ((b3 & 0x000000FF) << 16) | ((b2 & 0x000000FF) << 8)
						| (b1 & 0x000000FF);
				int paletteIndex = this.destinationPalette.getIndexAt(sourcePixelValue);
				// Indices above maxIndex do not fit in the bit field, so paletteDefaultIndex is
				// used instead. With 4-bit indices, 20 is replaced because it exceeds 15.
				if (paletteIndex > this.maxIndex) {
					paletteIndex = this.paletteDefaultIndex;
				}

				// With 2-bit indices the shifts run 6, 4, 2, 0 before the byte is flushed.
				this.tempDestInfo |= (byte) ((paletteIndex << localBitShift) & 0x000000FF);
				localBitShift -= this.destinationBitDepth;

				// The byte is flushed when it is full or the line ends. A partial last byte is
				// written with its unused low bits left at 0.
				if (localBitShift < 0 || i + 1 == convertedPixelCount) {
					localBitShift = this.bitShiftStep;
					destinationBuffer[destinationStartPosition++] = this.tempDestInfo;
					this.tempDestInfo = 0;
				}
			}
		}
	}
}
