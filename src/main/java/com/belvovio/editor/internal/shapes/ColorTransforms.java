package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static colour transforms. Channel operations run in linear light through the sRGB curves below,
 * and hue, saturation and lightness operations run through an HSL round trip.
 */
class ColorTransforms
{

	static Color AdjustLinearLight(Color color, double amount)
	{
		// Masking with 255 keeps only the low eight bits, so each channel enters the loop as
		// 0..255.
		int[] argb = new int[] {255 & color.getR(), 255 & color.getG(), 255 & color.getB()};
		for (int ix = 0; ix < 3; ix++)
		{
			double s = srgbChannelToLinear(argb[ix]);
			// Zero or negative amounts scale linear intensity by (2 - amount), so 0 doubles it.
			// Results of 1 or more take the full-intensity branch of linearChannelToSrgb.
			double adjust = s * (1.0 + (1.0 - amount));
			// Positive amounts blend toward white: s * amount + (1 - amount). With s 0.2 and
			// amount 0.75 this gives 0.4, and amount 1 leaves the channel unchanged.
			if (amount > 0.0)
			{
				adjust = s * (1.0 - (1.0 - amount)) + (1.0 - amount);
			}

			argb[ix] = linearChannelToSrgb(adjust);
		}

		return Color.fromArgb(argb[0], argb[1], argb[2]);
	}


	/**
	 * Multiplies each channel's linear intensity by amount. For example, 255 with amount 0.5
	 * becomes linear 0.5, which encodes back to about 187.
	 */
	static Color ScaleLinearLight(Color color, double amount)
	{
		int[] argb = new int[] { (255 & color.getR()), (255 & color.getG()), (255 & color.getB()) };
		for (int ix = 0; ix < 3; ix++)
		{
			double v = srgbChannelToLinear(argb[ix]);
			double s = v * amount;

			if (s < 0.0)
			{
				s = 0.0;
			}
			else if (s > 1.0)
			{
				s = 1.0;
			}

			argb[ix] = linearChannelToSrgb(s);
		}

		return Color.fromArgb(argb[0], argb[1], argb[2]);
	}


	/**
	 * HSL lightness, kept in the value slot of HsvColor. Negative amounts scale toward black and
	 * positive amounts blend toward white. With lightness 0.4, amount 0.5 gives 0.7 and amount
	 * -0.5 gives 0.2.
	 */
	static Color AdjustLightness(Color color, double amount)
	{
		// Returns the same instance and skips the HSL round trip, whose int casts truncate.
		if (amount == 0.0)
		{
			return color;
		}

		HsvColor hsl = colorToHsl(color);
		if (amount < 0.0)
		{
			hsl.setValue(hsl.getValue() * (1.0 + amount));
		}
		else if (amount > 0.0)
		{
			hsl.setValue(hsl.getValue() * (1.0 - amount) + amount);
		}

		return toColor(hsl);
	}

	static Color WithAlpha(Color color, double amount)
	{
		return Color.withAlpha((int)MathUtil.round((255.0 * amount), 0, 1), color);
	}

	static Color FadeOpacity(Color color, double amount)
	{
		// Alpha 128 with amount 0.5 gives 255 * (1 - 0.498 * 0.5), about 191.
		return Color.withAlpha((int)MathUtil.round(255 * (1.0 - (1.0 - (255 & color.getA()) / 255.0) * amount), 0, 1), color);
	}

	static Color ReduceOpacity(Color color, double amount)
	{
		// Math.max and Math.min keep the alpha within 0..255.
		return Color.withAlpha(Math.max(0, Math.min(255, (int)MathUtil.round(255 * (1 - (1 - (255 & color.getA()) / 255.0) - (amount)), 0, 1))), color);
	}

	static Color SetRedFraction(Color color, double amount)
	{
		// srgbChannelToLinear(255) is 1.0, so red becomes amount in linear light; 0.5 gives about
		// 187. The green and blue variants follow the same pattern.
		return Color.fromArgb(linearChannelToSrgb(srgbChannelToLinear(255) * amount), 255 & color.getG(), 255 & color.getB());
	}

	static Color ScaleRed(Color color, double amount)
	{
		return Color.fromArgb(linearChannelToSrgb(srgbChannelToLinear(255 & color.getR()) * amount), 255 & color.getG(), 255 & color.getB());
	}

	static Color OffsetRed(Color color, double amount)
	{
		// The offset is added in linear light. Sums below 0 or at or above 1 saturate inside
		// linearChannelToSrgb.
		return Color.fromArgb(linearChannelToSrgb(srgbChannelToLinear(255 & color.getR()) + amount), 255 & color.getG(), 255 & color.getB());
	}

	static Color SetGreenFraction(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), linearChannelToSrgb(srgbChannelToLinear(255) * amount), 255 & color.getB());
	}

	static Color ScaleGreen(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), linearChannelToSrgb(srgbChannelToLinear(255 & color.getG()) * amount), 255 & color.getB());
	}

	static Color OffsetGreen(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), linearChannelToSrgb(srgbChannelToLinear(255 & color.getG()) + amount), 255 & color.getB());
	}

	static Color SetBlueFraction(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), 255 & color.getG(), linearChannelToSrgb(srgbChannelToLinear(255) * amount));
	}

	static Color ScaleBlue(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), 255 & color.getG(), linearChannelToSrgb(srgbChannelToLinear(255 & color.getB()) * amount));
	}

	static Color OffsetBlue(Color color, double amount)
	{
		return Color.fromArgb(255 & color.getR(), 255 & color.getG(), linearChannelToSrgb(srgbChannelToLinear(255 & color.getB()) + amount));
	}


	static Color ComplementHue(Color color)
	{
		HsvColor hsl = colorToHsl(color);
		// Rotating by half a turn keeps the hue inside 0..360.
		if (hsl.getHue() < 180.0)
		{
			hsl.setHue(hsl.getHue() + 180.0);
		}
		else
		{
			hsl.setHue(hsl.getHue() - 180.0);
		}

		return toColor(hsl);
	}

	static Color InvertColor(Color color)
	{
		int[] argb = new int[] {255 & color.getR(), 255 & color.getG(), 255 & color.getB()};
		for (int ix = 0; ix < 3; ix++)
		{
			// Inverting in linear light maps mid-grey 128 to about 229, not 127.
			argb[ix] = linearChannelToSrgb(1.0 - srgbChannelToLinear(argb[ix]));
		}

		return Color.fromArgb(argb[0], argb[1], argb[2]);
	}


	/**
	 * sRGB decode with a linear segment up to 0.04045. Inputs below 0 give 0 and inputs above 255
	 * give 1. For example, 128 decodes to about 0.216.
	 */
	static double srgbChannelToLinear(int c)
	{
		double v = c / 255.0;
		double result = 0.0;
		if (v < 0.0)
		{
			result = 0.0;
		}
		else if (v <= 0.04045)
		{
			result = v / 12.92;
		}
		else if (v <= 1.0)
		{
			result = Math.pow((v + 0.055) / 1.055, 2.4);
		}
		else
		{
			result = 1.0;
		}
		return result;
	}

	/**
	 * Inverse of srgbChannelToLinear. Inputs below 0 give 0, and inputs of 1 or more give full
	 * intensity.
	 */
	static int linearChannelToSrgb(double v)
	{
		double result = 0.0;
		if (v < 0.0)
		{
			result = 0.0;
		}
		else if (v <= 0.0031308)
		{
			result = v * 12.92;
		}
		else if (v < 1.0)
		{
			// 0.41666… is 1/2.4, the sRGB encode exponent.
			result = 1.055 * Math.pow(v, 0.41666666666666669) - 0.055;
		}

		else
		{
			result = 1.0;
		}

		return (int)MathUtil.round(result * 255.0, 0, 1);
	}

	static Color SetHue(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		// Hue is in degrees, as colorToHsl produces it. The amount is stored without wrapping.
		hsl.setHue(amount);
		return toColor(hsl);
	}

	static Color ScaleHue(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setHue(hsl.getHue() * amount);
		return toColor(hsl);
	}

	static Color OffsetHue(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setHue(hsl.getHue() + amount);
		return toColor(hsl);
	}

	static Color SetSaturation(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		// Saturation and lightness are fractions in 0..1. The Set methods store amount as given.
		hsl.setSaturation(amount);
		return toColor(hsl);
	}

	static Color ScaleSaturation(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setSaturation(hsl.getSaturation() * amount);
		return toColor(hsl);
	}

	static Color OffsetSaturation(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setSaturation(hsl.getSaturation() + amount);
		return toColor(hsl);
	}

	static Color SetLightness(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setValue(amount);
		return toColor(hsl);
	}

	static Color ScaleLightness(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setValue(hsl.getValue() * amount);
		return toColor(hsl);
	}

	static Color OffsetLightness(Color color, double amount)
	{
		HsvColor hsl = colorToHsl(color);
		hsl.setValue(hsl.getValue() + amount);
		return toColor(hsl);
	}

	static Color ApplyGammaEncode(Color color)
	{
		int[] argb = new int[] { (255 & color.getR()), (255 & color.getG()), (255 & color.getB()) };
		for (int ix = 0; ix < 3; ix++)
		{
			// Adding 0.5 rounds to nearest. The decode below truncates instead, so 128 encodes to
			// 186 and decodes back to 127.
			argb[ix] = (int)MathUtil.round(Math.min(255.0, 255.0 * Math.pow(argb[ix] / 255.0, 1.0 / 2.2) + 0.5), 0, 1);
		}

		return Color.fromArgb(argb[0], argb[1], argb[2]);
	}

	static Color ApplyGammaDecode(Color color)
	{
		int[] argb = new int[] { (255 & color.getR()), (255 & color.getG()), (255 & color.getB()) };
		for (int ix = 0; ix < 3; ix++)
		{
			argb[ix] = (int)MathUtil.round((255.0 * Math.pow(argb[ix] / 255.0, 2.2)), 0, 1);
		}

		return Color.fromArgb(argb[0], argb[1], argb[2]);
	}

	static Color ToGrayscale(Color color)
	{
		// Rec. 709 luma weights applied to the encoded channels. The weights sum to 1, so white
		// stays 255.
		int v = (int)MathUtil.round((0.2126 * (255 & color.getR())) + (0.7152 * (255 & color.getG())) + (0.0722 * (255 & color.getB())), 0, 1);
		return Color.fromArgb(v, v, v);
	}

	/**
	 * Returns hue in degrees within [0, 360) and saturation and lightness in 0..1. Lightness is
	 * stored in the value slot.
	 */
	static HsvColor colorToHsl(Color color)
	{
		double h = 0.0;
		double s = 0.0;
		double l = 0.0;

		// normalize red, green, blue values
		double r = (255 & color.getR()) / 255.0;
		double g = (255 & color.getG()) / 255.0;
		double b = (255 & color.getB()) / 255.0;

		double max = Math.max(r, Math.max(g, b));
		double min = Math.min(r, Math.min(g, b));

		if (max == min)
		{
			// Grey has no hue, so 0 is used.
			h = 0.0;
		}
		else if (max == r && g >= b)
		{
			h = 60.0 * (g - b) / (max - min);
		}
		else if (max == r && g < b)
		{
			// Adding 360 keeps hue non-negative when red is largest and blue exceeds green.
			h = 60.0 * (g - b) / (max - min) + 360.0;
		}
		else if (max == g)
		{
			h = 60.0 * (b - r) / (max - min) + 120.0;
		}
		else if (max == b)
		{
			h = 60.0 * (r - g) / (max - min) + 240.0;
		}

		// luminance
		l = (max + min) / 2.0;

		// saturation
		if (l == 0.0 || max == min)
		{
			// Black and grey short-circuit here. For lightness 0 this also avoids dividing by max
			// + min = 0.
			s = 0.0;
		}
		else if (0.0 < l && l <= 0.5)
		{
			s = (max - min) / (max + min);
		}
		else if (l > 0.5)
		{
			// The denominator is positive here, because max + min < 2 whenever max differs from
			// min.
			s = (max - min) / (2.0 - (max + min));
		}

		return new HsvColor(h, s, l);
	}

	/**
	 * Expects hue in degrees and saturation and lightness in 0..1. Pure red (0, 1, 0.5) gives
	 * temp2 1 and temp1 0, so red stays 255.
	 */
	static Color toColor(HsvColor hslColor)
	{
		int r = 0, g = 0, b = 0;
		// normalized the data
		double h = hslColor.getHue() / 360.0;
		double s = hslColor.getSaturation();
		double l = hslColor.getValue();

		double temp1 = 0.0, temp2 = 0.0;
		double[] temp = new double[3];

		// if saturation is 0
		if (s == 0)
		{
			// the color is only in gray scale
			// red = green = blue = luminance * 255
			r = g = b = (int)(MathUtil.round(l * 255.0, 0, 1));
		}
		else
		{
			// temp2
			if (l < 0.5)
			{
				temp2 = l * (1.0 + s);
			}
			else
			{
				temp2 = l + s - l * s;
			}

			// temp1
			temp1 = 2.0 * l - temp2;

			// convert hue to red, green, blue temp value
			// red
			temp[0] = h + 1.0 / 3.0;

			// green
			temp[1] = h;

			// blue
			temp[2] = h - 1.0 / 3.0;

			// Red's term is a third of a turn ahead and blue's a third behind. Each term is folded
			// back into 0..1 at most once.
			for (int i = 0; i < temp.length; i++)
			{
				// if temp[i] is smaller than 0, than some value should plus 1
				if (temp[i] < 0)
				{
					temp[i] += 1.0;
				}

				// if temp[i] is bigger than 1, than some value should minus 1
				if (temp[i] > 1)
				{
					temp[i] -= 1.0;
				}

				// Ramp up below 1/6, hold temp2 until 1/2, ramp down to 2/3, then hold temp1.
				if (6.0 * temp[i] < 1.0)
				{
					temp[i] = temp1 + ((temp2 - temp1) * 6.0 * temp[i]);
				}
				else if (2.0 * temp[i] < 1.0)
				{
					temp[i] = temp2;
				}
				else if (3.0 * temp[i] < 2.0)
				{
					temp[i] = temp1 + (temp2 - temp1) * ((2.0 / 3.0) - temp[i]) * 6.0;
				}
				else
				{
					temp[i] = temp1;
				}
			}

			r = (int)MathUtil.round(temp[0] * 255.0, 0, 1);
			g = (int)MathUtil.round(temp[1] * 255.0, 0, 1);
			b = (int)MathUtil.round(temp[2] * 255.0, 0, 1);
		}
		return Color.fromArgb(r, g, b);
	}
}
