/*
 * Handles device gray with one component. convertToRgb spreads the value to red, green and blue
 * unchanged, and convertToGray copies it straight through rather than taking the base luminance
 * path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class GrayColorSpace extends ColorSpace2
{
	@Override
	public void convertToRgb(double[] from, double[] to)
	{
		to[0] = from[0];
		to[1] = from[0];
		to[2] = from[0];
	}
	
	@Override
	public void convertToGray(double[] from, double[] to)
	{
		to[0] = from[0];
	}
	
	@Override
	public int getTypeCode()
	{
		return 15;
	}
	
	@Override
	public int getMinComponents()
	{
		return 1;
	}
	
	@Override
	public int getComponentCount()
	{
		return 1;
	}
	
	@Override
	public PdfColor createDecoder()
	{
		return new GrayColor();
	}
	
	@Override
	public PdfObject getSpace()
	{
		return getCachedSpace();
	}
	
	@Override
	protected boolean isValidInput(double[] tmpComp)
	{
		if (!super.isValidInput(tmpComp))
		{
			return false;
		}
		// Beyond the base length check, the single component must lie in [0, 1].
		for (double val : tmpComp)
		{
			if (val < 0 || val > 1)
			{
				return false;
			}
		}
		return true;
	}
}
