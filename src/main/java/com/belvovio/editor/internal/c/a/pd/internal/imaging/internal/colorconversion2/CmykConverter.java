package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import java.util.Arrays;

/**
 * Static helpers between integer RGB and CMYK in 0..255. RGB index 0 pairs with C, index 1 with M
 * and index 2 with Y; index 3 holds K.
 */
final class CmykConverter {
	/**
	 * Converts RGB pixel to CMYK format.
	 * @param colorValue The rgb color.
	 * @param resultBuffer The conversion result.
	 */
	static void rgbToCmyk(int[] colorValue, int[] resultBuffer)
	{
		// k is 255 minus the largest channel. It reaches 255 only for black, where the divisor 255
		// − k would be zero, so that case writes zero C, M and Y. Example: (255, 0, 0) gives k 0,
		// C 0, M 255, Y 255.
		int k = Math.min(Math.min(255 - colorValue[2], 255 - colorValue[1]), 255 - colorValue[0]);
		if (k < 255)
		{
			int c = (255 * (255 - colorValue[0] - k)) / (255 - k);
			int m = (255 * (255 - colorValue[1] - k)) / (255 - k);
			int y = (255 * (255 - colorValue[2] - k)) / (255 - k);

			resultBuffer[0] = c;
			resultBuffer[1] = m;
			resultBuffer[2] = y;
		}
		else
		{
			Arrays.fill(resultBuffer, 0, 3, 0);
		}

		resultBuffer[3] = k;
	}

	/**
	 * Converts CMYK pixel to RGB format.
	 * @param colorValue The CMYK color.
	 * @param resultBuffer The conversion result.
	 */
	static void cmykToRgb(int[] colorValue, int[] resultBuffer)
	{
		// Each channel is (255 − ink)(255 − K)/255, and remainders above 127 round up. Example: C
		// 100 and K 50 give 155 × 205 = 31775, which is 124 remainder 155, so 125.
		resultBuffer[0] = (255 - colorValue[0]) * (255 - colorValue[3]);
		int mod = resultBuffer[0] % 255;
		resultBuffer[0] = (resultBuffer[0] / 255) + (mod > 127 ? 1 : 0);

		resultBuffer[1] = (255 - colorValue[1]) * (255 - colorValue[3]);
		mod = resultBuffer[1] % 255;
		resultBuffer[1] = (resultBuffer[1] / 255) + (mod > 127 ? 1 : 0);

		resultBuffer[2] = (255 - colorValue[2]) * (255 - colorValue[3]);
		mod = resultBuffer[2] % 255;
		resultBuffer[2] = (resultBuffer[2] / 255) + (mod > 127 ? 1 : 0);
	}

	private CmykConverter(){}

}
