package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 8-bit grayscale to 32-bit RGB.
/// </summary>
/// <remarks>
/// Three channels get the gray value, the fourth byte of each pixel is left unchanged.
/// </remarks>
public class Rgb32ToRgb24Converter extends PixelConverter {

	public Rgb32ToRgb24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {

		for (int y = 0; y < height; y++) {
			// The source is read at one byte per pixel, and row starts come from the strides.
			int srcdstOffset = srcOffset + y * srcStride;
			int dstOffsetStride = dstOffset + y * dstStride;
			for (int x = 0; x < width; x++) {
				// Only bytes 0 to 2 of each four-byte destination group are written. The fourth
				// keeps whatever the destination already held.
				dstScan0[dstOffsetStride + x * 4] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 4 + 1] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 4 + 2] = srcScan0[x + srcdstOffset];
			}

		}
	}
}
