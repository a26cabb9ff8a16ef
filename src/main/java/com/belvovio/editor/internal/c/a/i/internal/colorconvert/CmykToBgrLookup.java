/*
 * Reads four bytes per pixel and scales each of the first three by the fourth to get three color
 * channels. It then writes three bytes per pixel: a luminance value and two chroma values centred
 * on 128. The weights are stored as 16.16 fixed-point products in a table built once in the
 * constructor, so each output byte costs three lookups, a sum and a shift.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts a 32 bpp CMYK image to 24 bpp YCbCr values using a lookup table.
 */
public class CmykToBgrLookup extends PixelConverter {
	private static final int FIXED_POINT_SHIFT = 16;
	private static final int OFFSET_1280_A = 1280;
	private static final int OFFSET_1792 = 1792;
	private static final int OFFSET_512 = 512;
	private static final int CHROMA_BIAS = 0x800000;
	private static final int OFFSET_1024 = 1024;
	private static final int OFFSET_1536 = 1536;
	private static final int OFFSET_256 = 256;
	private static final int ROUNDING_HALF = 0x8000;
	private static final int OFFSET_768 = 768;
	private static final int OFFSET_1280_B = 1280;
	private static final int OFFSET_0 = 0;
	private static final int LOOKUP_SIZE = 2048;

	/**
	 * Eight sections of 256 entries, one per weight, indexed by section offset plus channel value.
	 * Section 1280 serves both chroma sums because both use weight 0.5 with the same bias.
	 */
	private final int[] lookupTable;

	public CmykToBgrLookup(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);

		this.lookupTable = new int[LOOKUP_SIZE];

		for (int i = 0; i <= 0xff; i++) {
			this.lookupTable[OFFSET_0 + i] = toFixedPoint(0.299) * i;
			this.lookupTable[OFFSET_256 + i] = toFixedPoint(0.587) * i;
			// The added 0x8000 is one half in 16.16 form, so the luminance sum rounds to nearest
			// after the shift.
			this.lookupTable[OFFSET_512 + i] = toFixedPoint(0.114) * i + 0x8000;
			this.lookupTable[OFFSET_768 + i] = -toFixedPoint(0.16874) * i;
			this.lookupTable[OFFSET_1024 + i] = -toFixedPoint(0.33126) * i;
			// CHROMA_BIAS is 128 in 16.16 form and centres both chroma outputs at 128.
			// ROUNDING_HALF minus 1 rounds the shifted sum.
			this.lookupTable[OFFSET_1280_A + i] = toFixedPoint(0.5) * i + CHROMA_BIAS - 1 + ROUNDING_HALF;
			this.lookupTable[OFFSET_1536 + i] = -toFixedPoint(0.41869) * i;
			this.lookupTable[OFFSET_1792 + i] = -toFixedPoint(0.08131) * i;
		}
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int index1 = srcIndex + this.lineSize * y;
			int index2 = y * dstOffset + dstIndex;

			for (int x = 0; x < width; x++) {
				int psm = index1 + x * this.sourceFormat.getBytesPerPixel();
				// Each byte is inverted here and the inversion is undone in the products below, so
				// channel = byte × fourth byte / 255. For example, bytes (255, 128, 0, 255) give
				// channels 255, 128 and 0.
				double km = 1.0 - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
				double c = 1.0 - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
                double y2  =1.0 - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
				double k = 1.0 - ((srcBuffer[psm++]) & 0xFF) / 255.0D;
				// The clamp keeps each product within 0 to 255 before the narrowing cast.
				byte r = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - km) * (1.0D - k)));
				byte g = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
				byte b = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y2) * (1.0D - k)));

				// For channels 255, 128 and 0, the sum is 19595 × 255 + 38470 × 128 + 0x8000 =
				// 9953653, and shifting right 16 bits gives 151.
				dstBuffer[index2++] = (byte) ((this.lookupTable[OFFSET_0 + (r & 0xFF)]
						+ this.lookupTable[OFFSET_256 + (g & 0xFF)] + this.lookupTable[OFFSET_512 + (b & 0xFF)]) >> FIXED_POINT_SHIFT);
                dstBuffer[index2++] = (byte) ((this.lookupTable[OFFSET_768 + (r & 0xFF)]
						+ this.lookupTable[OFFSET_1024 + (g & 0xFF)] + this.lookupTable[OFFSET_1280_B + (b & 0xFF)]) >> FIXED_POINT_SHIFT);
                dstBuffer[index2++] = (byte) ((this.lookupTable[OFFSET_1280_A + (r & 0xFF)]
						+ this.lookupTable[OFFSET_1536 + (g & 0xFF)] + this.lookupTable[OFFSET_1792 + (b & 0xFF)]) >> FIXED_POINT_SHIFT);
			}
		}
	}

	/**
	 * Scales a weight by 65536 and rounds, so 0.299 becomes 19595.
	 */
	private static int toFixedPoint(double x) {
		return (int) ((x) * 65536.0D + 0.5D);
	}
}
