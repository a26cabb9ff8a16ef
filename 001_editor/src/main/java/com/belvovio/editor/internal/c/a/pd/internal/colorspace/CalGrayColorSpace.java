/*
 * Converts a single calibrated gray value to sRGB by way of CIE XYZ. It uses the white point and
 * the optional Gamma from the space's parameter dictionary, and relies on the base class for the
 * scaling and the ICC conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.colors.CalGrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class CalGrayColorSpace extends CalibratedColorSpace
{
	public CalGrayColorSpace(PdfArray2 array)
	{
		super(array);
	}
	
	public CalGrayColorSpace(PdfArray2 array, PdfName name)
	{
		this(array);
		// Storing the given name makes getCachedSpace return it instead of building a name from
		// getMinComponents.
		this.cachedSpace = name;
	}
	
	@Override
	public void convertToRgb(double[] from, double[] to)
	{
		// The gray value is copied into all three slots only to fill a three-element array,
		// because toXyz reads just element 0.
		double[] temp = new double[3];
		temp[0] = from[0];
		temp[1] = from[0];
		temp[2] = from[0];
		this.convertScaled(temp, to);
	}
	
	@Override
	public int getMinComponents()
	{
		return 16;
	}
	
	@Override
	public int getComponentCount()
	{
		return 1;
	}
	
	@Override
	public PdfColor createDecoder()
	{
		return new CalGrayColor();
	}
	
	@Override
	protected boolean isValidInput(double[] tmpComp)
	{
		if (!super.isValidInput(tmpComp))
		{
			return false;
		}
		for (double val : tmpComp)
		{
			if (val < 0 || val > 1)
			{
				return false;
			}
		}
		return true;
	}
	
	@Override
	public double[] toXyz(double[] source)
	{
		if (source == null || source.length == 0)
		{
			throw new ArgumentException2("parameters");
		}
		double[] values = new double[3];
		// Each XYZ component is the white point scaled by gray raised to Gamma. For gray 0.5,
		// Gamma 2 and white point (0.95, 1, 1.09) this gives (0.2375, 0.25, 0.2725); with no Gamma
		// the result is linear in gray.
		values[0] = this.getWhitePoint()[0] * Math.pow(source[0], this.getGamma());
		values[1] = this.getWhitePoint()[1] * Math.pow(source[0], this.getGamma());
		values[2] = this.getWhitePoint()[2] * Math.pow(source[0], this.getGamma());
		return values;
	}
	
	protected double getGamma()
	{
		if (this.getDictionary().containsKey("Gamma"))
		{
			return this.getDictionary().get("Gamma").asReal().getValue();
		}
		return (double)1;
	}
}
