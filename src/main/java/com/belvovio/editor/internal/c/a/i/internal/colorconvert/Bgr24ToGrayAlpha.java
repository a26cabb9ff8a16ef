/*
 * Each 3-byte pixel becomes two bytes, a luminance value and an opaque alpha, so a destination row
 * holds 2 × width bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts a 24 bpp BGR image to gray + alpha
 */
public class Bgr24ToGrayAlpha extends PixelConverter {

	public Bgr24ToGrayAlpha(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int index1 = srcIndex + this.lineSize * y;
			int index2 = y * dstOffset + dstIndex;

			int psm = index1;
			for (int x = 0; x < width; x++) {
				byte b = srcBuffer[psm++];
				byte g = srcBuffer[psm++];
				byte r = srcBuffer[psm++];
				// The third byte is weighted as red with 0.2126 and the first as blue with 0.0722.
				// The sum is truncated toward zero.
				dstBuffer[index2++] = (byte) (0.2126D * (r & 0xFF) + 0.7152D * (g & 0xFF)
						+ 0.0722D * (b & 0xFF));
				// Alpha is always 255 because the source has no alpha channel.
				dstBuffer[index2++] = (byte) 255;
			}
		}
	}

}
