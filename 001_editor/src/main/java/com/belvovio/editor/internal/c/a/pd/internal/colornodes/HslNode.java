/*
 * Builds a color from hue, saturation and lightness by loading them into an HslColor and letting
 * it convert to RGB. The three value objects start with zero-valued defaults. copy hands these
 * same value objects to the clone instead of duplicating them, while the operations are copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.values.Angle;
import com.belvovio.editor.internal.c.a.pd.internal.values.PercentValue;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

public class HslNode extends ColorNode
{
	private Angle hue;
	private PercentValue saturation;
	private PercentValue lightness;

	public HslNode()
	{
		// Defaults mean computeColor never reads a null value; a fresh node has saturation and
		// lightness of 0.0.
		hue = new Angle();
		saturation = new PercentValue(0.0);
		lightness = new PercentValue(0.0);
	}

	@Override
	public ShapeFormat copy()
	{
		HslNode copy = new HslNode();
		copy.setHue(getHue());
		copy.setSaturation(getSaturation());
		copy.setLightness(getLightness());
		copyOperationsTo(copy);

		return copy;
	}

	@Override
	protected Color computeColor(ColorContext context)
	{
		HslColor hsl = new HslColor();
		// The hue is read with getGradians and divided by 360, so a reading of 90 reaches HslColor
		// as 0.25.
		hsl.setHue(getHue().getGradians() / (double)360);
		hsl.setSaturation(getSaturation().getValue());
		hsl.setLightness(getLightness().getValue());
		return hsl.toColor();
	}

	public PercentValue getLightness()
	{
		return lightness;
	}

	public void setLightness(PercentValue lightness)
	{
		this.lightness = lightness;
	}

	public PercentValue getSaturation()
	{
		return saturation;
	}

	public void setSaturation(PercentValue saturation)
	{
		this.saturation = saturation;
	}

	public Angle getHue()
	{
		return hue;
	}

	public void setHue(Angle hue)
	{
		this.hue = hue;
	}
}
