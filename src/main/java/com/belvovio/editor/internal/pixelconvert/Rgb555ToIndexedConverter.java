/*
 * Maps 16-bit pixels with three 5-bit channels to packed palette indices: each pixel is widened to
 * an opaque 32-bit color, looked up in the inherited palette, and its index is packed from the
 * high bits of the output byte downward.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb555ToIndexedConverter extends IndexedConverter {
	private byte pendingByte;

	public Rgb555ToIndexedConverter(
			int width, int height, int sourceStride, PixelFormat2 sourceFormat,
			Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride,
			FilterSource destinationPalette, int fallbackIndex) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride, destinationPalette, fallbackIndex);
	}

	@Override
	protected void packRow(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride, int initialShift) {
		for (int row = 0; row < rowCount; ++row) {
			int sourceIndex = sourceOffset + stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int shift = initialShift;

			for (int x = 0; x < pixelCount; ++x) {
				int offset = x * pixelStride;
				// Two bytes, low byte first, at pixelStride steps.
				int rgb555 = source[sourceIndex + offset] & 255 | (source[sourceIndex + offset + 1] & 255) << 8;
				// 8.2258... = 255 / 31 scales each 5-bit channel to 8 bits.
				int index = this.palette.getFilter(0xff000000 | (int) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D) << 16
						| (int) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D) << 8
						| (int) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D));
				// Indices beyond the destination's range fall back to fallbackIndex.
				if (index > maxIndex) {
					index = fallbackIndex;
				}

				this.pendingByte = (byte) (this.pendingByte & 255 | (byte) (index << shift) & 255);
				shift -= destinationBitsPerPixel;
				// A byte is written when its bits run out or at the row's last pixel, so each row
				// ends on a byte boundary; with 4-bit output and a shift of 4, pixels fill the
				// high then low nibble.
				if (shift < 0 || x + 1 == pixelCount) {
					shift = resetShift;
					destination[destinationIndex++] = this.pendingByte;
					this.pendingByte = 0;
				}
			}
		}
	}

}
