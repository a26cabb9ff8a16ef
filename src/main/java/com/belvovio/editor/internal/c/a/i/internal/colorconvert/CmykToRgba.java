/*
 * Reads three bytes per pixel and writes four. Each byte is inverted to a fraction, the smallest
 * fraction becomes the fourth output, and the first three outputs are the fractions with that
 * shared part removed and rescaled.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts 3-byte color pixels to 4-byte CMYK values.
 */
public class CmykToRgba extends PixelConverter {

	public CmykToRgba(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
                      final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
                                          final byte[] dstBuffer, int dstIndex, int dstOffset) {
		this.sourceFormat.getBytesPerPixel();
		for (int y = 0; y < height; y++) {
			int index = srcIndex + this.lineSize * y;
			int index2 = y * dstOffset + dstIndex;
			int psm = index;
			for (int x = 0; x < width; x++) {
				double km = 1.0D - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
                double c = 1.0D - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
                double y2 = 1.0D - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
                // The shared component k1 is the minimum of the three inverted fractions, capped
                // at 1.0.
                double k1 = MathUtils.min(MathUtils.min(MathUtils.min(1.0D, km), c), y2);

				double r, g1, b;
				// When k1 is within 0.001 of 1, every source byte is near 0 and dividing by 1 - k1
				// would approach division by zero. In that case the three outputs are set to 0, so
				// bytes (0, 0, 0) give (0, 0, 0, 255).
				if (MathUtils.abs(k1 - 1.0D) < 0.001D) {
                    // black image
                    r = g1 = b = 0.0D;
                } else {
                    r = (km - k1) / (1.0D - k1);
                    g1 = (c - k1) / (1.0D - k1);
                    b = (y2 - k1) / (1.0D - k1);
                }
				// Source bytes (255, 128, 0) give fractions 0, 0.498 and 1 with k1 = 0. They are
				// written as 0, 127 and 255, followed by 0.
				dstBuffer[index2++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * r));
				dstBuffer[index2++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * g1));
				dstBuffer[index2++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * b));
				dstBuffer[index2++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * k1));
			}
		}
	}
}
