/*
 * Holds the drawing settings of a polyline: vertex coordinates, colour, width, visibility, dash
 * pattern and border style. The array and style setters check their input and throw
 * ArgumentException2 before a bad value is stored, so the previous value stays in place.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.awt.Color;

public final class LineInfo
{
	private float[] verticeCoordinate;
	public float[] getVerticeCoordinate()
	{
		return this.verticeCoordinate;
	}
	public void setVerticeCoordinate(float[] value)
	{
		// An odd length means a trailing x without its y: for example, [10, 20, 30] has length 3,
		// and 3 % 2 == 1, so it is rejected. An empty array passes, and a null array fails on its
		// length read.
		if((value.length % 2) == 1)
		{
			throw new ArgumentException2(
					"Array must have even number of values, i.e. [x1, y1, x2, y2, ..., xn, yn]");
		}

		this.verticeCoordinate = value;
	}

	/** 
	 <p>Color of the line</p>
	*/
	private java.awt.Color lineColor = Color.BLACK;
	public java.awt.Color getLineColor()
	{
		return this.lineColor;
	}
	public void setLineColor(java.awt.Color value)
	{
		this.lineColor = value;
	}

	/** 
	 <p>Width of the line</p>
	*/
	private int lineWidth;
	public int getLineWidth()
	{
		return this.lineWidth;
	}
	/**
	 * No range check is made here, so zero or a negative width is stored as given.
	 */
	public void setLineWidth(int value)
	{
		this.lineWidth = value;
	}

	/** 
	 <p>Visibility of the line</p>
	*/
	private boolean visibility = true;
	public boolean getVisibility()
	{
		return this.visibility;
	}
	public void setVisibility(boolean value)
	{
		this.visibility = value;
	}

	/** 
	 <p>Dash pattern of the line; must have 1 or 2 values</p>
	*/
	private int[] lineDashPattern;
	public int[] getLineDashPattern()
	{
		return this.lineDashPattern;
	}
	public void setLineDashPattern(int[] value)
	{
		// Only lengths 1 and 2 pass; an empty array or one of three values throws.
		if((value.length < 1) || (value.length > 2))
		{
			throw new ArgumentException2("Array must have only 1 or 2 value(s)");
		}

		this.lineDashPattern = value;
	}

	/** 
	 <p>Border style, possible values 0 -- 4: Solid = 0; Dashed = 1; Beveled = 2; Inset = 3; Underline = 4;</p>
	*/
	private int borderStyle;
	/**
	 * Until the setter runs, the style reads 0, which the list above names solid.
	 */
	public int getBorderStyle()
	{
		return this.borderStyle;
	}
	public void setBorderStyle(int value)
	{
		// For example, 5 or -1 throws here.
		if((value < 0) || (value > 4))
		{
			throw new ArgumentException2(StringUtil.concat(new String[]{
					"Value must be in the range [0..4], where \n",
					"0 - solid, 1 - dashed, 2 - beveled, 3 - inset, 4 - underline"}));
		}

		this.borderStyle = value;
	}
}
