/*
 * Turns 8-bit gray into 32-bit CMYK, reading one byte per pixel and writing four. Cyan, magenta
 * and yellow all start from the same gray value, so black extraction always leaves them at zero
 * and the whole gray level goes into black.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// <summary>
/// Converter from 8-bit grayscale to 32-bit CMYK.
/// </summary>
public class RgbToCmykConverter4 extends PixelConverter {

	public RgbToCmykConverter4(int width, int height, int rowBytes, PixelFormat2 srcFormat, Rectangle2 validRect,
							   PixelFormat2 dstFormat, int comprBitsPerPixel) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), dstFormat, comprBitsPerPixel);
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {

		for (int y = 0; y < height; y++) {
			int srcdstOffset = srcOffset + y * srcStride;
			int dstOffsetStride = dstOffset + y * dstStride;
			for (int x = 0; x < width; x++) {
				// gray [0,255] -> cmy [0,1]
				double yellow = (srcScan0[x + srcdstOffset] & 0xff) / 255.0;
				double cyan = (srcScan0[x + srcdstOffset] & 0xff) / 255.0;
				double magenta = (srcScan0[x + srcdstOffset] & 0xff) / 255.0;

				// extract out k [0, 1]
				double black = MathHelper.min(MathHelper.min(MathHelper.min(1.0, cyan), magenta), yellow);

				// When black is about 1, the general formula would divide by nearly zero, so the
				// three colors are set to zero directly; gray 255 gives C=M=Y=0 and K=255.
				if (MathHelper.abs(black - 1.0) < 0.001) {
					yellow = magenta = cyan = 0;
				} else {
					// Here each color equals black, so every result is 0; gray 0, for example,
					// gives black 0 and all four outputs 0.
					cyan = (cyan - black) / (1 - black);
					magenta = (magenta - black) / (1 - black);
					yellow = (yellow - black) / (1 - black);
				}
				// rescale to the range [0,255]
				dstScan0[dstOffsetStride + x * 4 + 0] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * cyan));
				dstScan0[dstOffsetStride + x * 4 + 1] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * magenta));
				dstScan0[dstOffsetStride + x * 4 + 2] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * yellow));
				// Each value is clamped to [0,255] before the int cast truncates it, which keeps
				// the byte from wrapping.
				dstScan0[dstOffsetStride + x * 4 + 3] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * black));
			}

		}
	}
}
