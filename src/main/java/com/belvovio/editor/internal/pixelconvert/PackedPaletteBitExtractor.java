/*
 * Narrows palette indices that span several source bytes per output byte: each source byte is
 * mapped through the inherited lookupTable, shifted into its slot and ORed into a pending byte,
 * which is written once bytesPerOutput bytes have been collected.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class PackedPaletteBitExtractor extends PackedPaletteConverter {
	private byte pendingByte;

	public PackedPaletteBitExtractor(int width, int height,
			int sourceStride, FilterSource sourcePalette, PixelFormat2 sourceFormat,
			Rectangle2 bounds, int destinationStride, FilterSource destinationPalette,
			PixelFormat2 destinationFormat, int conversionMode, ChunkReader colorMap, int fallbackIndex) {
		super(width, height, sourceStride, sourcePalette, sourceFormat, bounds.copy(), destinationStride, destinationPalette, destinationFormat, conversionMode, colorMap, fallbackIndex);
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		// startX counts bits here; this is the index of the byte holding the row's last bit.
		int lastByte = (startX + pixelCount * sourceBitsPerPixel - 1) / 8;
		int sourceByteCount = lastByte - startX / 8 + 1;
		int bytesPerOutput = sourceBitsPerPixel / destinationBitsPerPixel;
		int bitsPerGroup = bytesPerOutput * 8;
		// For 8 to 4 bits per pixel, bytesPerOutput is 2 and shiftStep 4, so the second byte's
		// entry shifts from the high to the low nibble.
		int shiftStep = 8 / bytesPerOutput;
		int firstPosition = startX % bitsPerGroup / 8;
		// Set when the row ends at the last byte of the image, so a partial byte is flushed.
		int endsAtLastByte = lastByte == (this.Width * sourceBitsPerPixel - 1) / 8 ? 1 : 0;

		for (int row = 0; row < rowCount; ++row) {
			int sourceIndex = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int position = firstPosition;

			for (int byteIndex = 0; byteIndex < sourceByteCount; ++byteIndex) {
				byte value = source[sourceIndex++];
				byte bits = (byte) ((this.lookupTable[value & 255] & 255) >> shiftStep * position);
				// pendingByte is a field, so bits not flushed at the end of a row stay pending
				// into the next row.
				this.pendingByte = (byte) (this.pendingByte & 255 | bits & 255);
				if (++position == bytesPerOutput) {
					position = 0;
					destination[destinationIndex++] = this.pendingByte;
					this.pendingByte = 0;
				}
			}

			// The final partial byte is written without advancing destinationIndex.
			if (endsAtLastByte != 0 && position > 0) {
				destination[destinationIndex] = this.pendingByte;
				this.pendingByte = 0;
			}
		}
	}

}
