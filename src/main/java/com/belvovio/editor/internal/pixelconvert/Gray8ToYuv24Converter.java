package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 8-bit grayscale to 24-bit YUV.
/// </summary>
/// <remarks>
/// Luma is copied from the gray value, both chroma channels are set to 128.
/// </remarks>
public class Gray8ToYuv24Converter extends PixelConverter {

	public Gray8ToYuv24Converter(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
								 PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// Goes through the whole source array from index 0 and ignores offsets, strides, width and
		// height. The destination needs three times the source length.
		int dstIndex = 0;
		for (int y = 0; y < srcScan0.length; y++) {
			dstScan0[dstIndex++] = srcScan0[y];
			// (byte) 128 is stored as 0x80 in both chroma bytes.
			dstScan0[dstIndex++] = (byte) 128;
			dstScan0[dstIndex++] = (byte) 128;
		}
	}
}
