/*
 * Converts packed palette-indexed pixels between bit depths through a table built once in the
 * constructor. For every possible source byte value the table holds pixelsPerByte output bytes,
 * each already packing the destination indices of the pixels it covers. The conversion mode
 * decides how a source index becomes a destination index; convert then only copies table entries,
 * starting at the entry that matches startX.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PackedPaletteConverter extends PixelConverter {
	/**
	 * Laid out as pixelsPerByte blocks of 256: entry value + 256 * i is the i-th output byte for
	 * source byte value.
	 */
	protected final byte[] lookupTable;

	private int pixelsPerByte;

	private final int sourceBitsPerOutputByte;

	public PackedPaletteConverter(int width, int height, int sourceStride, FilterSource sourcePalette, PixelFormat2 sourceFormat, Rectangle2 bounds, int destinationStride, FilterSource destinationPalette, PixelFormat2 destinationFormat, int conversionMode, ChunkReader colorMap, int fallbackIndex) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
		if (sourcePalette == null) throw new ArgumentNullException("sourcePalette");
		if (destinationPalette == null) throw new ArgumentNullException("destinationPalette");
		int sourceColorCount = (int) MathHelper.pow(2.0D, sourceBitsPerPixel);
		int sourcePixelsPerByte = 8 / sourceBitsPerPixel;
		int sourceMask = sourceColorCount - 1;
		int destinationColorCount = (int) MathHelper.pow(2.0D, destinationBitsPerPixel);
		int maxDestinationIndex = destinationColorCount - 1;
		int destinationPixelsPerByte = 8 / destinationBitsPerPixel;
		// Output bytes per source byte; for 1 bit to 4 bits this is 8 / 2 = 4.
		this.pixelsPerByte = sourcePixelsPerByte / destinationPixelsPerByte;
		int pixelsPerEntry = destinationPixelsPerByte;
		// When the destination packs more pixels per byte than the source, as for 8 bits to 4
		// bits, the division gives 0; each source byte then yields one entry holding all of its
		// own pixels.
		if (this.pixelsPerByte == 0) {
			this.pixelsPerByte = 1;
			pixelsPerEntry = sourcePixelsPerByte;
		}
		// Source bits behind each output byte, e.g. 8 / 4 = 2 for 1 bit to 4 bits; convert uses it
		// to find the first entry.
		this.sourceBitsPerOutputByte = 8 / this.pixelsPerByte;
		this.lookupTable = new byte[256 * this.pixelsPerByte];
		// Mode 1 maps through both palettes, mode 0 copies indices, any other mode uses a color map table.
		if (conversionMode == 1) {
			int[] sourceColors = padToPowerOfTwo(sourcePalette, sourceBitsPerPixel).getFilterTypes();
			for (int value = 0; value < 256; ++value) {
				int shift = 8 - sourceBitsPerPixel;
				int offset = 0;
				// shift walks down the source byte from its top pixel, and each pass fills one
				// output byte with pixelsPerEntry indices from high bits to low.
				for (int pixel = 0; pixel < sourcePixelsPerByte; pixel += pixelsPerEntry) {
					byte packed = 0;
					int destinationShift = 8 - destinationBitsPerPixel;
					for (int k = 0; k < pixelsPerEntry; ++k) {
						int index = destinationPalette.getFilter(sourceColors[value >> shift & sourceMask]);
						// Palette lookups beyond the destination's index range use fallbackIndex.
						if (index > maxDestinationIndex) {
							index = fallbackIndex;
						}
						packed = (byte) (packed & 255 | index << destinationShift & 255);
						shift -= sourceBitsPerPixel;
						destinationShift -= destinationBitsPerPixel;
					}
					this.lookupTable[value + offset] = packed;
					offset += 256;
				}
			}
		} else if (conversionMode == 0) {
			for (int value = 0; value < 256; ++value) {
				int shift = 8 - sourceBitsPerPixel;
				int offset = 0;
				for (int pixel = 0; pixel < sourcePixelsPerByte; pixel += pixelsPerEntry) {
					byte packed = 0;
					int destinationShift = 8 - destinationBitsPerPixel;
					for (int k = 0; k < pixelsPerEntry; ++k) {
						int sourceIndex = value >> shift & sourceMask;
						int index = sourceIndex;
						// For 8 bits to 4 bits, index 20 exceeds 15 and becomes fallbackIndex.
						if (sourceIndex > maxDestinationIndex) {
							index = fallbackIndex;
						}
						packed = (byte) (packed & 255 | index << destinationShift & 255);
						shift -= sourceBitsPerPixel;
						destinationShift -= destinationBitsPerPixel;
					}
					this.lookupTable[value + offset] = packed;
					offset += 256;
				}
			}
		} else {
			byte[] colorTable = convertIndexed(colorMap, sourceFormat, destinationFormat, sourceColorCount, destinationColorCount);
			for (int value = 0; value < 256; ++value) {
				int shift = 8 - sourceBitsPerPixel;
				int offset = 0;
				for (int pixel = 0; pixel < sourcePixelsPerByte; pixel += pixelsPerEntry) {
					byte packed = 0;
					int destinationShift = 8 - destinationBitsPerPixel;
					for (int k = 0; k < pixelsPerEntry; ++k) {
						packed = (byte) (packed & 255 | (colorTable[value >> shift & sourceMask] & 255) << destinationShift & 255);
						shift -= sourceBitsPerPixel;
						destinationShift -= destinationBitsPerPixel;
					}
					this.lookupTable[value + offset] = packed;
					offset += 256;
				}
			}
		}

	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		int rowBits = pixelCount * sourceBitsPerPixel;
		// startX is a bit offset; this counts the source bytes touched by bits startX through
		// startX + rowBits - 1.
		int sourceByteCount = (startX + rowBits - 1) / 8 - startX / 8 + 1;
		int firstOutputByte = startX * this.pixelsPerByte / 8;
		int outputByteCount = ((rowBits + startX) * this.pixelsPerByte - 1) / 8 - firstOutputByte + 1;
		// For 1 bit to 4 bits with startX 2 and 5 pixels: one source byte, outputByteCount 27 / 8
		// - 1 + 1 = 3, firstEntry 2 / 2 % 4 = 1, so entries 1 to 3 are copied, covering pixels 2
		// to 7.
		int firstEntry = startX / this.sourceBitsPerOutputByte % this.pixelsPerByte;
		for (int row = 0; row < rowCount; row++) {
			int sourceIndex = sourceOffset + stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int tableOffset = firstEntry * 256;
			int written = 0;
			int entry = firstEntry;

			for (int byteIndex = 0; byteIndex < sourceByteCount; byteIndex++) {
				byte value = source[sourceIndex++];
				// Caps the copy at the entries left in this source byte and at the output bytes
				// still owed, so a row ending mid-byte writes no extra bytes.
				int count = MathHelper.min(MathHelper.min(this.pixelsPerByte, this.pixelsPerByte - entry), outputByteCount - written);

				for (int k = 0; k < count; ++k) {
					byte packed = this.lookupTable[tableOffset + (value & 255)];
					destination[destinationIndex + written++] = packed;
					tableOffset += 256;
				}

				// Only the first source byte can start part way; every later byte starts at entry
				// 0.
				tableOffset = 0;
				entry = 0;
			}
		}

	}
}
