/*
 * A GroupedValues that also carries a line width, read through getLineWidth. The shorter
 * constructors wrap a single key or color in a one-element array and delegate to the four-argument
 * constructor, which hands keys and colors to the superclass and stores the width.
 */
package com.belvovio.editor.internal.layout4;

final class LineBorder extends GroupedValues
{
	LineBorder(int flags, int callSiteKey, ColorContext color)
	{
		this(0, new int[] { callSiteKey }, new ColorContext[] { color }, 0.0);
	}

	LineBorder(int flags, int[] callSiteKeys, ColorContext[] colors)
	{
		this(0, callSiteKeys, colors, 0.0);
	}

	LineBorder(int flags, int[] callSiteKeys, ColorContext color)
	{
		this(0, callSiteKeys, new ColorContext[] { color }, 0.0);
	}

	LineBorder(int flags, int callSiteKey, ColorContext color, double lineWidth)
	{
		this(0, new int[] { callSiteKey }, new ColorContext[] { color }, 0.0);
	}

	LineBorder(int flags, int[] callSiteKeys, ColorContext[] colors, double lineWidth)
	{
		super(flags, callSiteKeys, colors);
		this.lineWidth = lineWidth;
	}

	final double getLineWidth() { return lineWidth; }

	private double lineWidth;
}
