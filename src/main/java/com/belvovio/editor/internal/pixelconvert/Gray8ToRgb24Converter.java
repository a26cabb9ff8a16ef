/*
 * Expands 8-bit gray into 24-bit RGB by writing each source byte to three consecutive destination
 * bytes. Each row's start is taken from srcStride and dstStride, so padding at the end of a row in
 * either buffer is skipped.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 8-bit grayscale to 24-bit RGB.
/// </summary>
public class Gray8ToRgb24Converter extends PixelConverter {

	public Gray8ToRgb24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {

		for (int y = 0; y < height; y++) {
			// Row starts are recomputed from y rather than advanced, so source column x is byte x
			// of the row; for example, x=2 writes destination bytes 6, 7 and 8.
			int srcdstOffset = srcOffset + y * srcStride;
			int dstOffsetStride = dstOffset + y * dstStride;
			for (int x = 0; x < width; x++) {
				dstScan0[dstOffsetStride + x * 3] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 3 + 1] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 3 + 2] = srcScan0[x + srcdstOffset];
			}

		}
	}
}
