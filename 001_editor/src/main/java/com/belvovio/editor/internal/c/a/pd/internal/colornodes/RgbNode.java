/*
 * Builds an RGB color from three fractional channel values, scaling each to the 0..255 byte range.
 * All channels start at 0.0, so a fresh node gives zero for red, green and blue. copy shares the
 * three value objects with the clone, while the operations are copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.values.PercentValue;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RgbNode extends ColorNode
{
	private PercentValue blue ;
	private PercentValue green;
	private PercentValue red;

	public RgbNode()
	{
		blue = new PercentValue(0.0);
		green = new PercentValue(0.0);
		red = new PercentValue(0.0);
	}

	@Override
	protected Color computeColor(ColorContext context)
	{
		// Each fraction is multiplied by 255 and rounded, so 0.2 gives 51 and 1.0 gives 255.
		// Values outside 0..1 are not clamped here and reach the Color constructor unchanged.
		int red = (int)MathUtil.round(getRed().getValue() * 255);
		int green = (int)MathUtil.round(getGreen().getValue() * 255);
		int blue = (int)MathUtil.round(getBlue().getValue() * 255);
		return new Color(red, green, blue);
	}

	@Override
	public ShapeFormat copy()
	{
		RgbNode copy = new RgbNode();
		copy.setRed(getRed());
		copy.setGreen(getGreen());
		copy.setBlue(getBlue());
		copyOperationsTo(copy);

		return copy;
	}

	public PercentValue getRed()
	{
		return red;
	}

	public void setRed(PercentValue red)
	{
		this.red = red;
	}

	public PercentValue getGreen()
	{
		return green;
	}

	public void setGreen(PercentValue green)
	{
		this.green = green;
	}

	public PercentValue getBlue()
	{
		return blue;
	}

	public void setBlue(PercentValue blue)
	{
		this.blue = blue;
	}
}
