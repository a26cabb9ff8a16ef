package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;

/**
 * Base for converters that map pixels to palette indices of at most 8 bits, packed several to a
 * byte. onInitialized wraps the destination palette in a CachedColorPalette and derives the mask,
 * stride and shift from the bit depths; convertLine works out the starting bit position and passes
 * the rows to the subclass's packIndexed, which reads those fields, so initialization has to come
 * first.
 */
abstract class PaletteIndexedConverter extends PixelRowConverter {
	protected int indexMask;
	protected CachedColorPalette colorPalette;
	protected int initialShift;
	protected int pixelsPerByte2;
	protected int stride;

	@Override
	protected void onInitialized() {
		if (this.destBitsPerPixel <= 8 && this.destPalette == null)
			throw new ArgumentNullException("DestinationColorPalette");

		this.colorPalette = new CachedColorPalette(this.destPalette);
		// For 4 destination bits this gives mask 15, pixelsPerByte2 32 / 4 = 8 with 32 source
		// bits, stride 4 bytes and initialShift 4, the shift that puts the first index in the high
		// nibble.
		this.indexMask = (1 << this.destBitsPerPixel) - 1;
		this.pixelsPerByte2 = this.sourceBitsPerPixel / this.destBitsPerPixel;
		this.stride = this.sourceBitsPerPixel / 8;
		this.initialShift = 8 - this.destBitsPerPixel;
	}

	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset) {
		// Example with pixelsPerByte 2, 4 destination bits and 32 source bits: offset 0 gives k 1
		// and shift 4, the high nibble; offset 32 gives k 0 and shift 0, the low nibble.
		int k = this.pixelsPerByte - offset / this.sourceBitsPerPixel % this.pixelsPerByte - 1;
		int initialShift = k * this.destBitsPerPixel;

		this.packIndexed(pixels, sourceRowIndex, offset, bytesPerLine, height, output, destRowIndex, destinationOffset,
				initialShift);
	}

	protected abstract void packIndexed(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset, int bitOffset);
}
