/*
 * Converts between 0..255 sRGB components and linear values using the piecewise sRGB curve. Inputs
 * outside the range are clamped to the ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Conversions between 8-bit sRGB components and linear values.
 */
public class SrgbGamma
{
	public static double toLinear(int value)
	{
		final double M_DS = 0.04045;
		final double M_A = 0.055;
		final double M_GAMMA = 2.4;

		double encoded = value / (double)255;

		if (encoded < 0)
			return 0.0;
		// Near black the curve is a straight line. For example, 10 gives 10/255 ≈ 0.0392, and
		// dividing by 12.92 gives about 0.00304.
		if (encoded <= M_DS)
			return encoded / 12.92;
		if (encoded <= 1.0)
			return MathUtil.pow((encoded + M_A) / (1.0 + M_A), M_GAMMA);

		return 1.0;
	}

	public static int toEncoded(double linear)
	{
		final double M_DL = 0.0031308;
		final double M_A = 0.055;
		final double M_INVGAMMA = 1.0 / 2.4;

		double encoded;
		if (linear < 0)
			encoded = 0.0;
		else if (linear <= M_DL)
			encoded = linear * 12.92;
		else if (linear < 1.0)
			encoded = (1.0 + M_A) * MathUtil.pow(linear, M_INVGAMMA) - M_A;
		else
			encoded = 1.0;

		// The encoded fraction is scaled back to 0..255. Linear 1.0 or more gives 255, and
		// negative input gives 0.
		return (int)MathUtil.round(encoded * 255);
	}
}
