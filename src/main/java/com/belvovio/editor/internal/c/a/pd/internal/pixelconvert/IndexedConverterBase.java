/*
 * Precomputes the bit-packing values for palette-index output from destinationBitDepth once, then
 * on each convertLine call works out where the first pixel's index sits inside its destination
 * byte and hands the row loop to convertRows. Subclasses read the protected final fields set here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

/**
 * Base class for converters that write palette indices. It derives packing constants from
 * destinationBitDepth and gives convertRows the bit position of the first pixel.
 */
public abstract class IndexedConverterBase extends PixelConverter {
	protected final PixelPalette destinationPalette;
	protected final int maxIndex;
	protected final int paletteDefaultIndex;
	protected final int indicesPerByte;
	protected final int indicesPerRow;
	protected final int bytesPerRow;
	protected final int bitShiftStep;

	protected IndexedConverterBase(int imageWidth, int imageHeight, int sourceComponentBitCount,
			ColorType3 sourceColorType, Rectangle2 clippingBounds, ColorType3 destinationColorType,
			int destinationComponentBitCount, PixelPalette destinationPalette, int paletteDefaultIndex) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType,
				clippingBounds.copy(), destinationColorType, destinationComponentBitCount);
		// A palette is required only at 8 bits or fewer; deeper destinations may pass null.
		if (this.destinationBitDepth > 8) {
			// no palette required
		} else {
			if (destinationPalette == null) {
				throw new ArgumentNullException2("destinationPalette");
			}
		}

		this.destinationPalette = destinationPalette;
		// Largest index the depth can hold; 4 bits gives 15.
		int max = (int) MathUtil.pow(2.0, this.destinationBitDepth) - 1;
		this.maxIndex = max;
		this.paletteDefaultIndex = paletteDefaultIndex;
		// destinationBitDepth must be non-zero or these integer divisions throw. With 4
		// bits, indicesPerByte is 2 and bitShiftStep is 4.
		this.indicesPerByte = 8 / this.destinationBitDepth;
		this.indicesPerRow = sourceComponentCount / this.destinationBitDepth;
		this.bytesPerRow = sourceComponentCount / 8;
		// Shift that places an index in the top bits of a byte.
		this.bitShiftStep = 8 - this.destinationBitDepth;
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {
		// Index position within its byte, counted from the top: with 4 bits (two indices per
		// byte), a start quotient of 0 gives shift 4, the high nibble, and 3 gives (2 - 1 - 1) * 4
		// = 0, the low nibble; with 1 bit and quotient 10, 10 % 8 = 2 gives shift 5.
		int bitShift = (this.indicesPerByte
				- (firstPixelStartCoordinate / sourceComponentCount) % this.indicesPerByte - 1)
				* destinationBitDepth;
		convertRows(sourceBuffer, sourceLineOffset, firstPixelStartCoordinate, convertedPixelCount, convertedLineCount,
				destinationBuffer, destinationLineOffset, destinationLineSize, bitShift);
	}

	protected abstract void convertRows(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize, int bitShift);
}
