package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 16-bit grayscale to 24-bit RGB.
/// </summary>
/// <remarks>
/// For each pixel, all three channels are filled with the first byte of the gray 16-bit value. The second byte of
/// gray 16-bit values is ignored.
/// </remarks>
public class Gray16ToRgb24Converter extends PixelConverter {

	public Gray16ToRgb24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								  PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}

	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// The row start is saved so that each row begins exactly srcStride after the previous one,
		// whatever 2 * width is.
		int srcdstOffset = srcOffset;
		for (int y = 0; y < height; y++) {
			int prevSrcdstOffset = srcdstOffset;
			for (int x = 0; x < width; x++) {
				// Only the even-offset byte of each two-byte source pixel is read. The other byte
				// is stepped over by the += 2 below.
				dstScan0[y * dstStride + dstOffset + x * 3 + 0] = srcScan0[srcdstOffset];
				dstScan0[y * dstStride + dstOffset + x * 3 + 1] = srcScan0[srcdstOffset];
				// Three destination bytes per pixel, all holding the same value, with the row base
				// taken from y * dstStride.
				dstScan0[y * dstStride + dstOffset + x * 3 + 2] = srcScan0[srcdstOffset];
				srcdstOffset += 2;
			}
			srcdstOffset = prevSrcdstOffset + srcStride;
		}
	}

}
