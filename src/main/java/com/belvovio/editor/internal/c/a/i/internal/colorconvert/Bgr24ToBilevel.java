/*
 * Maps each 3-byte source pixel to its nearest palette entry and packs the indices,
 * destBitsPerPixel bits each, into destination bytes from the high bits down. packRow builds an
 * opaque color per pixel, asks the palette for an index, and collects bits in a byte field that is
 * written out when full or at row end.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts a 24 bits per pixel image to packed palette indices
 */
public class Bgr24ToBilevel extends PalettePackerBase {

	/**
	 * Partly filled output byte. It is zeroed after each flush, so every row starts empty.
	 */
	private byte bitBuffer;

	public Bgr24ToBilevel(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel, final ColorMap2 palette,
			int tmpIndex) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel,
				palette, tmpIndex);

	}

	@Override
	protected void packRow(final byte[] srcBuffer, int srcOffset, int srcIndex2, int width, int height,
			final byte[] dstBuffer, int dstOffset2, int dstIndex, int tmpInitialShift) {

		for (int y = 0; y < height; y++) {
			// Source rows start at srcOffset and are lineSize bytes apart. Destination rows start
			// at dstOffset2 and are dstIndex bytes apart.
			int index1 = srcOffset + this.lineSize * y;
			int index2 = y * dstIndex + dstOffset2;

			int tmpShift = tmpInitialShift;
			int psm = index1;
			for (int x = 0; x < width; x++) {
				int c = 0xFF000000;
				// The first byte goes to bits 16 to 23 and alpha is fixed at 0xFF.
				c |= (srcBuffer[psm++] & 0xFF) << 16;// red
				c |= (srcBuffer[psm++] & 0xFF) << 8;// green
				c |= (srcBuffer[psm++] & 0xFF);// blue

				int tmpIndex = this.palette.findNearestIndex(c);
				// An index larger than bitMask is replaced with fallbackIndex, so it cannot spill
				// into a neighbouring pixel's bits.
				if (tmpIndex > this.bitMask) {
					tmpIndex = this.fallbackIndex;
				}

				this.bitBuffer = (byte) (this.bitBuffer & 0xFF| (byte) (tmpIndex << tmpShift) & 0xFF);
				tmpShift -= this.destBitsPerPixel;

				// With destBitsPerPixel 1 and a start shift of 7, each byte holds eight pixels. A
				// 10-pixel row writes two bytes, and the second has only its top two bits set from
				// pixels.
				if (tmpShift < 0 || x + 1 == width) {
					tmpShift = this.initialShift;
					dstBuffer[index2++] = this.bitBuffer;
					this.bitBuffer = 0x00;
				}
			}
		}

	}

}
