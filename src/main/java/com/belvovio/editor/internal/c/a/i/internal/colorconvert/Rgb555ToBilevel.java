/*
 * Expands each 16-bit pixel into an opaque color, looks up its nearest palette index and packs the
 * indices, destBitsPerPixel bits each, into destination bytes from the most significant bits. Bits
 * collect in a byte field that is flushed when the shift goes negative or the row ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts an RGB555 image to packed palette indices
 */
public class Rgb555ToBilevel extends PalettePackerBase {

	/**
	 * Partial output byte. It is zeroed after every flush, so each row begins empty.
	 */
	private byte bitBuffer;

	public Rgb555ToBilevel(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
                           final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel, final ColorMap2 palette,
                           int tmpIndex) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel,
				palette, tmpIndex);

	}

	@Override
	protected void packRow(byte[] srcBuffer, int srcIndex, int srcOffset, int srcWidth, int height, final byte[] dstBuffer, int dstIndex,
                           int dstOffset, int tmpInitialShift) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y * dstOffset + dstIndex;
			int killPs = lineIndex;
			int tempBitShift = tmpInitialShift;

			for (int x = 0; x < srcWidth; x++) {
				// The pixel offset is x times bytesPerRow. Two bytes are read from there as a
				// little-endian value.
				int ps = x * this.bytesPerRow;
				int colour = ((srcBuffer[killPs + ps]) & 0xFF) | ((srcBuffer[killPs + ps + 1] & 0xFF) << 8);
				byte r = (byte) (8.225806451612904D * ((colour & 0x7c00) >> 10) + 0.5D);
				byte g = (byte) (8.225806451612904D * ((colour & 0x3e0) >> 5) + 0.5D);
				byte b = (byte) (8.225806451612904D * (colour & 0x1f) + 0.5D);
				// Bits 10 to 14 end up in bits 16 to 23 of the color, and bits 0 to 4 in the low
				// byte, with alpha 0xFF.
				int c = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;

				int paletteIndex = this.palette.findNearestIndex(c);
				// An index above bitMask is replaced with fallbackIndex, so it cannot overwrite
				// neighbouring fields in the byte.
				if (paletteIndex > this.bitMask) {
					paletteIndex = this.fallbackIndex;
				}

				this.bitBuffer = (byte) (this.bitBuffer & 0xFF| (byte) (paletteIndex << tempBitShift) & 0xFF);
				tempBitShift -= this.destBitsPerPixel;

				// With destBitsPerPixel 1 and a starting shift of 7, eight pixels fill a byte. A
				// 10-pixel row writes two bytes, and the last is padded with zero bits.
				if (tempBitShift < 0 || x + 1 == srcWidth) {
					tempBitShift = this.initialShift;
					dstBuffer[index++] = this.bitBuffer;
					this.bitBuffer = 0x00;
				}
			}
		}
	}
}
