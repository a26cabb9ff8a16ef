/*
 * Converts RGB pixels to YCbCr using 16.16 fixed-point lookup tables. prepare must run before
 * convertLine. It fills eight 256-entry segments, one per coefficient, so each output channel
 * costs three table reads and a shift.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbToYCbCr extends ColorConverterBase
{
	/**
	 * Holds 2048 ints: eight segments of 256 at the offsets below, each entry a coefficient times
	 * a channel value in 16.16 fixed point.
	 */
	private int[] yccTable;

	// Constants
	private final static int RED_Y_FACTOR = 0;
	private final static int GREEN_Y_FACTOR = 256;
	private final static int BLUE_Y_FACTOR = 512;
	private final static int RED_CB_FACTOR = 768;
	private final static int GREEN_CB_FACTOR = 1024;
	private final static int BLUE_CR_FACTOR = 1280;
	private final static int RED_CR_FACTOR = 1536;
	private final static int GREEN_CR_FACTOR = 1792;

	@Override
	protected void prepare()
	{
		this.yccTable = new int[4 * 256 * 2];

		for (int i = 0; i <= 255; i++)
		{
			this.yccTable[i + RED_Y_FACTOR] = RgbToYCbCr.toFixed(0.299) * i;
			this.yccTable[i + GREEN_Y_FACTOR] = RgbToYCbCr.toFixed(0.587) * i;
			// Adding half of 1 << 16 makes the final shift round Y to nearest instead of
			// truncating.
			this.yccTable[i + BLUE_Y_FACTOR] = RgbToYCbCr.toFixed(0.114) * i + (1 << 15);
			this.yccTable[i + RED_CB_FACTOR] = -RgbToYCbCr.toFixed(0.16874) * i;
			this.yccTable[i + GREEN_CB_FACTOR] = -RgbToYCbCr.toFixed(0.33126) * i;
			// This 0.5 segment also carries the 128 chroma offset plus rounding, so it is the one
			// used for blue in Cb and for red in Cr.
			this.yccTable[i + BLUE_CR_FACTOR] = RgbToYCbCr.toFixed(0.5) * i + (128 << 16) + (1 << 15) - 1;
			this.yccTable[i + RED_CR_FACTOR] = -RgbToYCbCr.toFixed(0.41869) * i;
			this.yccTable[i + GREEN_CR_FACTOR] = -RgbToYCbCr.toFixed(0.08131) * i;
		}
	}

	@Override
	protected void convertLine(byte[] rgbPixels, int rgbOffset, int start, int width, int lines, byte[] yccPixels,
							   int yccOffset, int step)
	{
		for (int n = 0; n < lines; n++)
		{
			int sourceLineStart = rgbOffset + n * this.sourceLineSize;
			int resultLineStart = yccOffset + n * step;

			for (int i = 0, s = sourceLineStart, r = resultLineStart; i < width; i++)
			{
				byte red = rgbPixels[s++];
				byte green = rgbPixels[s++];
				byte blue = rgbPixels[s++];

				int y = this.yccTable[(red & 0xFF) + RED_Y_FACTOR]
						+ this.yccTable[(green & 0xFF) + GREEN_Y_FACTOR]
						+ this.yccTable[(blue & 0xFF) + BLUE_Y_FACTOR];
				// For gray input the three Cb coefficients cancel, leaving about 128; white input
				// gives Y of about 255.
				int cb = this.yccTable[(red & 0xFF) + RED_CB_FACTOR]
						 + this.yccTable[(green & 0xFF) + GREEN_CB_FACTOR]
						 + this.yccTable[(blue & 0xFF) + BLUE_CR_FACTOR];
				int cr = this.yccTable[(red & 0xFF) + BLUE_CR_FACTOR]
						 + this.yccTable[(green & 0xFF) + RED_CR_FACTOR]
						 + this.yccTable[(blue & 0xFF) + GREEN_CR_FACTOR];

				yccPixels[r++] = (byte) (y >> 16);
				yccPixels[r++] = (byte) (cb >> 16);
				yccPixels[r++] = (byte) (cr >> 16);
			}
		}
	}

	private static int toFixed(double input)
	{
		// Scales by 65536 and adds 0.5, so 0.5 becomes 32768 and 0.299 about 19595.
		return TypeHelper.toInt(input * (1 << 16) + 0.5, 14);
	}
}
