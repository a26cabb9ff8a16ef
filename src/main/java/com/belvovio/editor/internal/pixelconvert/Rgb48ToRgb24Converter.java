package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// Converter from 16-bit source values to 24-bit RGB.
// the first byte of each 16-bit value is copied into all three channels, the second byte is skipped
public class Rgb48ToRgb24Converter extends PixelConverter {

	public Rgb48ToRgb24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Source rows start srcStride apart. Destination rows start at dstOffset + y * dstStride.
		int srcIndex = srcOffset;
		for (int y = 0; y < height; y++) {
			int dstIndex = y * dstStride + dstOffset;
			int prevSrcdstOffset = srcIndex;
			for (int x = 0; x < width; x++) {
				// Takes the first byte of each two-byte value, and the extra increment below skips
				// the second.
				final byte gray = srcScan0[srcIndex++];
				srcIndex++;
				dstScan0[dstIndex++] = gray;
				dstScan0[dstIndex++] = gray;
				// Three equal destination bytes per source pixel.
				dstScan0[dstIndex++] = gray;
			}
			srcIndex = prevSrcdstOffset + srcStride;
		}
	}

}
