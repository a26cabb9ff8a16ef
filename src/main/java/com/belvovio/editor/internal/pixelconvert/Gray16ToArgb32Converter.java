package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 16-bit grayscale to 32-bit ARGB.
/// </summary>
/// <remarks>
/// For each pixel, three channels are filled with the first byte of the gray 16-bit value, the fourth one is
/// completely filled with ones. The second byte of gray 16-bit values is ignored.
/// </remarks>
public class Gray16ToArgb32Converter extends PixelConverter {

	public Gray16ToArgb32Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								   PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// srcIndex walks two bytes per pixel and is rewound to the row start plus srcStride after
		// each row.
		int srcIndex = srcOffset;
		for (int y = 0; y < height; y++) {
			// The destination index is rebuilt from the stride on every row, so destination
			// padding is never written.
			int dstIndex = y * dstStride + dstOffset;
			int prevSrcdstOffset = srcIndex;
			for (int x = 0; x < width; x++) {
				dstScan0[dstIndex++] = srcScan0[srcIndex];
				dstScan0[dstIndex++] = srcScan0[srcIndex];
				dstScan0[dstIndex++] = srcScan0[srcIndex];
				// 0xFF goes into the last byte of each four-byte group, after the three copies.
				dstScan0[dstIndex++] = (byte) -1;
				srcIndex += 2;
			}
			srcIndex = prevSrcdstOffset + srcStride;
		}
	}

}
