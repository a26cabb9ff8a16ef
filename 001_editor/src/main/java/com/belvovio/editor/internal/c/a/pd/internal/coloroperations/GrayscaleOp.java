package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * LookupTable operation that converts the lookup table to a grayscale mapping.
 */
public class GrayscaleOp extends LookupTable
{
	@Override
	public Color apply(Color color)
	{
		// The weights sum to 1, so gray stays within the input range. The cast truncates: pure red
		// 255 gives 76.245, which becomes 76.
		double gray = 0.299 * color.getR() + 0.587 * color.getG() + 0.114 * color.getB();
		return new Color(color.getA(), (int)gray, (int)gray, (int)gray);
	}

	@Override
	public ColorOperation copy()
	{
		return new GrayscaleOp();
	}
}
