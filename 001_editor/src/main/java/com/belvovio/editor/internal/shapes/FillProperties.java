/*
 * Holds a shape style's fill state: a color, an optional fill descriptor and a flag set through
 * setFillSet, which isNoFill combines into one answer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class FillProperties
{
	private ShapeStyle2 owner;
	private boolean fillSet = false;
	private Color fillColor = Color.getEmpty();
	private FillInfo fillInfo = null;
	boolean hidden = false;
	boolean locked = false;
	int lineWeight = 1;

	FillProperties(ShapeStyle2 owner)
	{
		this.owner = owner;
	}

	public boolean isNoFill()
	{
		if (((com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.isNullOrEmpty(fillColor) && (getFillInfo() == null))))
			return true;

		return fillSet;
	}

	public void setFillSet(boolean filled)
	{
		fillSet = filled;
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(Color color)
	{
		fillColor = color;
	}

	public FillInfo getFillInfo()
	{
		// When nothing is stored, each call returns a new FillInfo bound to this object without
		// keeping it, so edits to that object stay only in it unless it is passed to setFillInfo;
		// hasFillInfo tells the two cases apart.
		if (fillInfo == null)
			return new FillInfo(this);

		return fillInfo;
	}

	public void setFillInfo(FillInfo filler)
	{
		this.fillInfo = filler;
	}

	public boolean hasFillInfo()
	{
		return fillInfo != null;
	}

}
