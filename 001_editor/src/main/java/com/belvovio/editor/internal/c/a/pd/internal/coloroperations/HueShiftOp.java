package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

/**
 * LookupTable operation that changes the Hue of the lookup table by 180 degrees.
 */
public class HueShiftOp extends LookupTable
{
	@Override
	public Color apply(Color color)
	{
		HslColor hsl = new HslColor(color);
		// Hue is a 0..1 fraction, so adding 0.5 turns it half-way; 0.75 wraps to 0.25.
		double h = hsl.getHue() + 0.5;
		if (h > 1)
			h -= 1;

		hsl.setHue(h);
		return hsl.toColor();
	}

	@Override
	public ColorOperation copy()
	{
		return new HueShiftOp();
	}
}
