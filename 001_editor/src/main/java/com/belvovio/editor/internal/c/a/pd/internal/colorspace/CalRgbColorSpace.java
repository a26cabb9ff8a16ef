/*
 * Maps calibrated RGB components to XYZ using the Matrix and Gamma entries of the color space's
 * dictionary, while RGB conversion copies the components through unchanged. toXyz raises each
 * component to its gamma, multiplies by the 3x3 matrix and divides each sum by the white point.
 * The matrix and gamma arrays are read once on first use, default to identity when their entry is
 * absent, and are kept in fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.color.CalRgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

public class CalRgbColorSpace extends CalibratedColorSpace
{
	/**
	 * Both stay null until getSrgbProfile or getGamma first runs, then hold the parsed values for
	 * the life of the object.
	 */
	private double[] matrix, gamma;

	public CalRgbColorSpace(PdfArray2 model)
	{
		super(model);
	}

	public CalRgbColorSpace(PdfArray2 model, PdfName cachedSpace)
	{
		this(model);
		this.cachedSpace = cachedSpace;
	}

	@Override
	public void convertToRgb(double[] decodedComponents, double[] rgbValues)
	{
		// No gamma or matrix is applied here, and rgbValues must hold at least as many entries as
		// decodedComponents.
		System.arraycopy(decodedComponents, 0, rgbValues, 0, decodedComponents.length);
	}

	@Override
	public int getMinComponents()
	{
		return 32;
	}

	@Override
	public int getComponentCount()
	{
		return 3;
	}

	@Override
	public PdfColor createDecoder()
	{
		return new CalRgbColor();
	}

	@Override
	protected  boolean isValidInput(double[] decodedComponents)
	{
		boolean valid = super.isValidInput(decodedComponents);
		if (!valid)
			return false;
		
		// A component outside 0 to 1 fails even when the base check passed, so 1.2 is rejected.
		for (double component : decodedComponents)
			if ((component < 0d) || (component > 1d))
				return false;
		return true;
	}

	@Override
	public double[] toXyz(double[] decodedComponents)
	{
		double r = decodedComponents[0];
		double g = decodedComponents[1];
		double b = decodedComponents[2];
		// Entries are read in column order: x combines entries 0, 3 and 6, y entries 1, 4 and 7,
		// and z entries 2, 5 and 8.
		double Xa11 = getSrgbProfile()[0];
		double Xa21 = getSrgbProfile()[3];
		double Xa31 = getSrgbProfile()[6];
		double Xa12 = getSrgbProfile()[1];
		double Xa22 = getSrgbProfile()[4];
		double Xa32 = getSrgbProfile()[7];
		double Xa13 = getSrgbProfile()[2];
		double Xa23 = getSrgbProfile()[5];
		double Xa33 = getSrgbProfile()[8];

		// Gamma is applied before the matrix, so with a gamma of 2 a red of 0.5 enters the sums as
		// 0.25.
		r = Math.pow(r, getGamma()[0]);
		g = Math.pow(g, getGamma()[1]);
		b = Math.pow(b, getGamma()[2]);

		double x = (Xa11 * r + Xa21 * g + Xa31 * b) / getWhitePoint()[0];
		double y = (Xa12 * r + Xa22 * g + Xa32 * b) / getWhitePoint()[1];
		double z = (Xa13 * r + Xa23 * g + Xa33 * b) / getWhitePoint()[2];

		return new double[] { x, y, z };
	}

	public double[] getSrgbProfile()
	{
		if (matrix == null)
		{
			matrix = new double[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }; // identity

			if (getDictionary().containsKey("Matrix"))
			{
				PdfArray2 array = getDictionary().get("Matrix").toArray();
				// A Matrix array shorter than nine entries overwrites only its leading positions
				// and leaves the rest of the identity.
				for (int i = 0; i < array.size(); i++)
					matrix[i] = array.getItem(i).asNumber().toDouble();
			}
		}
		return matrix;
	}

	public double[] getGamma()
	{
		if (gamma == null)
		{
			gamma = new double[] { 1, 1, 1 }; // identity
			if (getDictionary().containsKey("Gamma"))
			{
				PdfArray2 array = getDictionary().get("Gamma").toArray();
				// A shorter Gamma array likewise leaves the remaining channels at gamma 1.
				for (int i = 0; i < array.size(); i++)
					gamma[i] = array.getItem(i).asNumber().toDouble();
			}
		}
		return gamma;
	}

}
