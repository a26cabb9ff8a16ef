package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converts from 16-bit grayscale to 8-bit grayscale.
/// </summary>
/// <remarks>
/// The first byte of each 16-bit value is kept, the second one is dropped.
/// </remarks>
public class Rgb16ToGray8Converter extends PixelConverter {

	public Rgb16ToGray8Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Walks the whole source array from index 0 and writes from destination index 0. Offsets,
		// strides, width and height are not used here.
		int dstIndex = 0;
		// Every even-index byte is kept, so a 6-byte source writes 3 bytes. The destination must
		// hold at least half the source length, rounded up.
		for (int i = 0; i < srcScan0.length; i += 2) {
			dstScan0[dstIndex++] = srcScan0[i];
		}

	}

}
