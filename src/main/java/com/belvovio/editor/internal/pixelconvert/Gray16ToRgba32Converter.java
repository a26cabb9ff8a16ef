package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 16-bit grayscale to 32-bit RGBA.
/// </summary>
/// <remarks>
/// For each pixel, three channels are filled with the first byte of the gray 16-bit value, the fourth one is
/// completely filled with ones. The second byte of gray 16-bit values is ignored.
/// </remarks>
public class Gray16ToRgba32Converter extends PixelConverter {

	public Gray16ToRgba32Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								   PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Source rows restart at the saved start plus srcStride, so padding after the two-byte
		// pixels is skipped.
		int srcdstOffset = srcOffset;
		for (int y = 0; y < height; y++) {
			int prevSrcdstOffset = srcdstOffset;
			for (int x = 0; x < width; x++) {
				// Bytes 0 to 2 of each four-byte group get the even-offset source byte. The odd
				// byte is skipped.
				dstScan0[y * dstStride + dstOffset + x * 4 + 0] = srcScan0[srcdstOffset];
				dstScan0[y * dstStride + dstOffset + x * 4 + 1] = srcScan0[srcdstOffset];
				dstScan0[y * dstStride + dstOffset + x * 4 + 2] = srcScan0[srcdstOffset];
				// (byte) -1 is 0xFF, so the last byte of every group is fully set.
				dstScan0[y * dstStride + dstOffset + x * 4 + 3] = (byte) -1;
				srcdstOffset += 2;
			}
			srcdstOffset = prevSrcdstOffset + srcStride;
		}
	}

}
