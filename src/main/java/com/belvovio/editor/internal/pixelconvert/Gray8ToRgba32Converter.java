package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 8-bit grayscale to 32-bit RGBA.
/// </summary>
/// <remarks>
/// For each pixel, three channels are filled with exact copies of gray 8-bit value, the fourth one is completely
/// filled with ones.
/// </remarks>
public class Gray8ToRgba32Converter extends PixelConverter {

	public Gray8ToRgba32Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								  PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {

		for (int y = 0; y < height; y++) {
			// The source has one byte per pixel and the destination four. Each row start is
			// derived from its stride.
			int srcdstOffset = srcOffset + y * srcStride;
			int dstOffsetStride = dstOffset + y * dstStride;
			for (int x = 0; x < width; x++) {
				dstScan0[dstOffsetStride + x * 4] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 4 + 1] = srcScan0[x + srcdstOffset];
				dstScan0[dstOffsetStride + x * 4 + 2] = srcScan0[x + srcdstOffset];
				// The fourth byte of each group is set to 0xFF.
				dstScan0[dstOffsetStride + x * 4 + 3] = (byte) -1;
			}

		}
	}
}
