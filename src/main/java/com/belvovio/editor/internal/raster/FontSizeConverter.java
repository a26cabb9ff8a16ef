package com.belvovio.editor.internal.raster;

/**
 * Colour and unit conversions of the raster drawing code.
 */
public final class FontSizeConverter
{
	private FontSizeConverter()
	{
	}

	/**
	 * Gamma-encodes each channel of an ARGB value, alpha included: c' = 255 * (c / 255)^gamma,
	 * rounded. -1.0 stands for the default gamma 2.2.
	 */
	public static int applyGamma(int argb, double gamma)
	{
		if (gamma == -1.0)
		{
			gamma = 2.2;
		}

		int alpha = gammaEncode(argb >> 24 & 0xff, gamma);
		int red = gammaEncode(argb >> 16 & 0xff, gamma);
		int green = gammaEncode(argb >> 8 & 0xff, gamma);
		int blue = gammaEncode(argb & 0xff, gamma);

		return blue | green << 8 | red << 16 | alpha << 24;
	}

	/**
	 * An ARGB value through the default gamma 2.2 (applyGamma with -1.0), the form a gamma-corrected
	 * gradient interpolates its colours in.
	 */
	public static int toLinear(int argb)
	{
		return applyGamma(argb, -1.0);
	}

	private static int gammaEncode(int component, double gamma)
	{
		return (int) (Math.round(255 * Math.pow(component / 255.0, gamma)) & 0xffL);
	}
}
