package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// Converter from 8-bit grayscale to 16-bit grayscale + alpha.
// For each pixel, a channel is filled with exact copies of gray 8-bit values and an alpha channel is completely filled with
// ones.
public class Gray8ToGrayAlpha16Converter extends PixelConverter {

	public Gray8ToGrayAlpha16Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
									   PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Reads the whole source array from index 0 and ignores offsets and strides. The
		// destination needs two bytes per source byte.
		int dstIndex = 0;
		for (int i = 0; i < srcScan0.length; i++) {
			dstScan0[dstIndex] = srcScan0[i];
			// 0xFF follows each gray byte.
			dstScan0[dstIndex + 1] = (byte) -1;
			dstIndex += 2;
		}
	}
}
