/*
 * Adjusts ARGB pixel arrays in place, changing only the red, green and blue channels while keeping
 * alpha. Gamma uses per-channel lookup tables, brightness adds an offset, and contrast scales each
 * channel around mid-grey. All results are clamped to 0..255. A separate method picks a
 * binarisation threshold with Otsu's method over a luminance histogram.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.internal;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ImageCorrection
{
	public static void gammaCorrection(int[] argbValues, float red, float green, float blue)
	{
		byte[] gr = new byte[256];
		byte[] gg = new byte[256];
		byte[] gb = new byte[256];
		// Each table entry is round(255 * (i/255)^(1/gamma)), capped at 255. For example, with
		// gamma 2.0 and i = 64: 0.251^0.5 = 0.501, times 255 = 127.75, plus 0.5 gives 128.
		for (int i = 0; i < 256; i++)
		{
			gr[i] = Operators.castToByte(msMath.min(255, Operators.castToInt32(255.0 * msMath.pow(((double)i / 255.0), (1.0 / (double)red)) + 0.5d, 14)), 9);
			gg[i] = Operators.castToByte(msMath.min(255, Operators.castToInt32(255.0 * msMath.pow(((double)i / 255.0), (1.0 / (double)green)) + 0.5d, 14)), 9);
			gb[i] = Operators.castToByte(msMath.min(255, Operators.castToInt32(255.0 * msMath.pow(((double)i / 255.0), (1.0 / (double)blue)) + 0.5d, 14)), 9);
		}
		for (int i = 0; i < argbValues.length; i++)
		{
			int a = argbValues[i] >> 24 & 0xff;
			int r = argbValues[i] >> 16 & 0xff;
			int g = argbValues[i] >> 8 & 0xff;
			int b = argbValues[i] & 0xff;
			argbValues[i] = a << 24 | Operators.castToInt32(gr[r], 6) << 16 | Operators.castToInt32(gg[g], 6) << 8 | Operators.castToInt32(gb[b], 6);
		}
	}

	public static void correctBrightness(int[] argbValues, int level)
	{
		// The level is clamped to -255..255, then added to each channel and the sum clamped. For
		// example, level 40 turns red 230 into 270, which is clamped to 255.
		if (level < -255)
		{
			level = -255;
		}
		if (level > 255)
		{
			level = 255;
		}
		for (int i = 0; i < argbValues.length; i++)
		{
			int a = argbValues[i] >> 24 & 0xff;
			int r = argbValues[i] >> 16 & 0xff;
			int g = argbValues[i] >> 8 & 0xff;
			int b = argbValues[i] & 0xff;
			r += level;
			if (r < 0)
			{
				r = 0;
			}
			if (r > 255)
			{
				r = 255;
			}
			g += level;
			if (g < 0)
			{
				g = 0;
			}
			if (g > 255)
			{
				g = 255;
			}
			b += level;
			if (b < 0)
			{
				b = 0;
			}
			if (b > 255)
			{
				b = 255;
			}
			argbValues[i] = a << 24 | r << 16 | g << 8 | b;
		}
	}

	public static void correctContrast(int[] pixels, float level)
	{
		if (level < -100.0)
		{
			level = (float) -100.0;
		}
		if (level > 100.0)
		{
			level = (float) 100.0;
		}
		// Maps the clamped level to a squared factor. For example, 50 gives 1.5 squared = 2.25, so
		// channel 200 becomes ((0.784-0.5)*2.25+0.5)*255 = 290.7, clamped to 255. At level -100
		// the factor is 0 and every channel collapses to mid-grey.
		level = (100.0f + level) / 100.0f;
		level *= level;
		for (int i = 0; i < pixels.length; i++)
		{
			int a = pixels[i] >> 24 & 0xff;
			int r = pixels[i] >> 16 & 0xff;
			int g = pixels[i] >> 8 & 0xff;
			int b = pixels[i] & 0xff;
			float rd = r / 255.0f;
			float gd = g / 255.0f;
			float bd = b / 255.0f;
			rd = (((rd - 0.5f) * level) + 0.5f) * 255.0f;
			gd = (((gd - 0.5f) * level) + 0.5f) * 255.0f;
			bd = (((bd - 0.5f) * level) + 0.5f) * 255.0f;
			if (rd < 0.0f)
			{
				rd = 0.0f;
			}
			if (rd > 255.0f)
			{
				rd = 255.0f;
			}
			if (gd < 0.0f)
			{
				gd = 0.0f;
			}
			if (gd > 255.0f)
			{
				gd = 255.0f;
			}
			if (bd < 0.0f)
			{
				bd = 0.0f;
			}
			if (bd > 255.0f)
			{
				bd = 255.0f;
			}
			pixels[i] = a << 24 | Operators.castToInt32(Operators.castToByte(rd, 13), 6) << 16 | Operators.castToInt32(Operators.castToByte(gd, 13), 6) << 8 | Operators.castToInt32(Operators.castToByte(bd, 13), 6);
		}
	}

	public static byte getThresholdOtsuMethod(int[] pixels)
	{
		int[] hist = new int[256];
		for (int pixel : pixels)
		{
			// The luminance weights sum to 1 and index a 256-bin histogram.
			hist[Operators.castToInt32(0.2126 * (pixel >> 16 & 0xff) + 0.7152 * (pixel >> 8 & 0xff) + 0.0722 * (pixel & 0xff), 14)]++;
		}
		int pixelsCount = pixels.length;
		float sum = 0.0f;
		for (int i = 0; i < 256; i++)
		{
			sum += (float)(i * hist[i]);
		}
		float sumB = 0.0f;
		int wB = 0;
		int wF = 0;
		float max = 0.0f;
		int threshold = 0;
		// Each i splits the bins into background 0..i and foreground above i. The i with the
		// largest wB*wF*(mB-mF)^2 wins, and the first one wins on ties. For example, 2 pixels at
		// 10 and 2 at 200 give 4*190^2 at i = 10, kept through 199, so the result is 10. An empty
		// array or an image with a single luminance returns 0.
		for (int i = 0; i < 256; i++)
		{
			wB += hist[i];
			if (wB == 0)
			{
				continue;
			}
			wF = pixelsCount - wB;
			if (wF == 0)
			{
				break;
			}
			sumB += (float)(i * hist[i]);
			float mB = sumB / (float)wB;
			float mF = (sum - sumB) / (float)wF;
			float varianceBetween = (float)wB * (float)wF * (mB - mF) * (mB - mF);
			if (varianceBetween > max)
			{
				max = varianceBetween;
				threshold = i;
			}
		}
		return Operators.castToByte(threshold, 9);
	}
}
