package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 16-bit grayscale to 24-bit YUV.
/// </summary>
/// <remarks>
/// Luma takes the first byte of each gray 16-bit value, both chroma channels are set to 128.
/// </remarks>
public class Gray16ToYuv24Converter extends PixelConverter {

	public Gray16ToYuv24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								  PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Covers the whole source array from index 0 and ignores offsets and strides. The
		// destination needs three bytes for every two source bytes.
		int dstIndex = 0;
		for (int i = 0; i < srcScan0.length; i += 2) {
			dstScan0[dstIndex] = srcScan0[i];
			// As a byte, -128 is 0x80, which is 128 unsigned, for both chroma bytes.
			dstScan0[dstIndex + 1] = -128;
			dstScan0[dstIndex + 2] = -128;
			dstIndex += 3;
		}
	}

}
