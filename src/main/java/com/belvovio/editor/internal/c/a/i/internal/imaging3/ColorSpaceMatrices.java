/*
 * Conversion matrices between RGB and XYZ and the matching reference white, chosen by an int: 1
 * gives the D65 set, 0 the D50 set, and any other value throws ArgumentOutOfRangeException. Each
 * method returns the shared static array itself, so a caller that writes into a result changes it
 * for every later caller.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// <summary>
/// Provides color space conversion matrices and reference white points.
/// </summary>
public final class ColorSpaceMatrices
{
	private static final String UNSUPPORTED_WHITE_MESSAGE = "Unsupported Reference White";

	private ColorSpaceMatrices()
	{
		// Utility class, prevent instantiation
	}

	private static final double[][] XYZ_TO_RGB_D65 = {
			{ 3.2404542, -1.5371385, -0.4985314 },
			{ -0.9692660, 1.8760108, 0.0415560 },
			{ 0.0556434, -0.2040259, 1.0572252 }
	};

	private static final double[][] XYZ_TO_RGB_D50 = {
			{ 3.1338561, -1.6168667, -0.4906146 },
			{ -0.9787684, 1.9161415, 0.0334540 },
			{ 0.0719453, -0.2289914, 1.4052427 }
	};

	/**
	 * Each row sum gives one white point coordinate on a scale of 1: 0.4124564 + 0.3575761 +
	 * 0.1804375 = 0.95047, which is WHITE_D65's 95.047 divided by 100.
	 */
	private static final double[][] RGB_TO_XYZ_D65 = {
			{ 0.4124564, 0.3575761, 0.1804375 },
			{ 0.2126729, 0.7151522, 0.0721750 },
			{ 0.0193339, 0.1191920, 0.9503041 }
	};

	private static final double[][] RGB_TO_XYZ_D50 = {
			{ 0.4360747, 0.3850649, 0.1430804 },
			{ 0.2225045, 0.7168786, 0.0606169 },
			{ 0.0139322, 0.0971045, 0.7141733 }
	};

	// XYZ values for D65 and D50 reference whites
	private static final double[] WHITE_D65 = { 95.047, 100.000, 108.883 };
	/**
	 * Both white points have Y = 100, while the matrices map RGB of 1 to Y near 1, so matrix
	 * output is on a scale 100 times smaller.
	 */
	private static final double[] WHITE_D50 = { 96.420, 100.000, 82.510 };

	public static double[][] rgbToXyzMatrix(int referenceWhite)
	{
		switch (referenceWhite)
		{
			case 1:
				return RGB_TO_XYZ_D65;
			case 0:
				return RGB_TO_XYZ_D50;
			default:
				throw new ArgumentOutOfRangeException(
						"referenceWhite", referenceWhite, UNSUPPORTED_WHITE_MESSAGE);
		}
	}

	public static double[][] xyzToRgbMatrix(int referenceWhite)
	{
		switch (referenceWhite)
		{
			case 1:
				return XYZ_TO_RGB_D65;
			case 0:
				return XYZ_TO_RGB_D50;
			default:
				throw new ArgumentOutOfRangeException(
						"referenceWhite", referenceWhite, UNSUPPORTED_WHITE_MESSAGE);
		}
	}

	public static double[] whitePoint(int referenceWhite)
	{
		switch (referenceWhite)
		{
			case 1:
				return WHITE_D65;
			case 0:
				return WHITE_D50;
			default:
				throw new ArgumentOutOfRangeException(
						"referenceWhite", referenceWhite, UNSUPPORTED_WHITE_MESSAGE);
		}
	}
}
