package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * The pen object that a played PenRecord stores in the object table: the stroke built from the WMF pen
 * style and width, and the pen colour. A PS_NULL pen has no stroke.
 */
final class PenStyleHelper
{
	final Stroke stroke;
	final Color color;

	PenStyleHelper(Stroke stroke, Color color)
	{
		this.stroke = stroke;
		this.color = color;
	}

	/**
	 * The stroke of a pen: the low nibble is the line style (PS_SOLID 0, PS_DASH 1, PS_DOT 2, PS_DASHDOT 3,
	 * PS_DASHDOTDOT 4, PS_NULL 5, PS_INSIDEFRAME 6), 0x0F00 the end cap (round 0, square 0x100, flat 0x200),
	 * 0xF000 the join (round 0, bevel 0x1000, miter 0x2000). A width of 0 is one pixel; dashes are in
	 * multiples of the width.
	 */
	static Stroke create(int penStyle, int width)
	{
		int style = penStyle & 0x0F;
		if (style == 5)
		{
			return null;
		}

		float w = Math.max(1, width);
		int cap;
		switch (penStyle & 0x0F00)
		{
			case 0x100:
				cap = BasicStroke.CAP_SQUARE;
				break;
			case 0x200:
				cap = BasicStroke.CAP_BUTT;
				break;
			default:
				cap = BasicStroke.CAP_ROUND;
				break;
		}
		int join;
		switch (penStyle & 0xF000)
		{
			case 0x1000:
				join = BasicStroke.JOIN_BEVEL;
				break;
			case 0x2000:
				join = BasicStroke.JOIN_MITER;
				break;
			default:
				join = BasicStroke.JOIN_ROUND;
				break;
		}
		float[] dashes;
		switch (style)
		{
			case 1:
				dashes = new float[]{18, 6};
				break;
			case 2:
				dashes = new float[]{3, 3};
				break;
			case 3:
				dashes = new float[]{9, 6, 3, 6};
				break;
			case 4:
				dashes = new float[]{9, 3, 3, 3, 3, 3};
				break;
			default:
				return new BasicStroke(w, cap, join);
		}
		for (int i = 0; i < dashes.length; i++)
		{
			dashes[i] *= w;
		}
		return new BasicStroke(w, cap, join, 10f, dashes, 0f);
	}
}
