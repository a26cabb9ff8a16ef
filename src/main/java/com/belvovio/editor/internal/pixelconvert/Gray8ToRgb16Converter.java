package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converts grayscale to 16-bit RGB packed 5/5/5.
/// </summary>
/// <remarks>
/// Source pixels take two bytes each, only the first one is used. Color channels fill the lower 15 bits, the highest
/// bit is fixed to zero.
/// </remarks>
public class Gray8ToRgb16Converter extends PixelConverter {

	public Gray8ToRgb16Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);

	}

	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Each row restarts at the saved row start plus srcStride, so source padding beyond two
		// bytes per pixel is skipped.
		int srcdstOffset = srcOffset;
		for (int y = 0; y < height; y++) {
			int prevSrcdstOffset = srcdstOffset;
			for (int x = 0; x < width; x++) {
				final int l = srcScan0[srcdstOffset] & 0xff;
				// Maps 0..255 onto 0..31 and rounds half up: 255 gives 31, and 128 gives 128 /
				// 8.226 + 0.5 = 16.06, which becomes 16.
				final int l5 = (int) ((l / (255.0 / 31.0)) + 0.5);
				final int r5 = l5;
				final int g5 = l5;
				final int b5 = l5;
				// The channels sit at bits 0, 5 and 10, and bit 15 stays zero. With l5 = 16 the
				// value is 0x4210.
				final int rgb16 = (b5 & 0x1F) | (g5 & 0x1F) << 5 | (r5 & 0x1F) << 10;
				// Low byte first, two destination bytes per pixel.
				dstScan0[y * dstStride + dstOffset + x * 2 + 0] = (byte) (rgb16 & 255);
				dstScan0[y * dstStride + dstOffset + x * 2 + 1] = (byte) ((rgb16 & 0xff00) >> 8);
				srcdstOffset += 2;
			}
			srcdstOffset = prevSrcdstOffset + srcStride;
		}
	}

}
