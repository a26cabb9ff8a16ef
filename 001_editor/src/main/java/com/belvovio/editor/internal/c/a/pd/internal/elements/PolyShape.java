/*
 * Parses one element whose content depends on the colour model in the reader's context: either two
 * integer triples or three reals. Only readPolyShape fills the fields, so a bare instance has null
 * triples and zero reals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.attributes4.ColourAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.RealAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class PolyShape extends Element2
{
	private double offsetX;
	private double offsetY;
	private double scale;

	/**
	 * Null unless the colour model was 1 or 4.
	 */
	private int[] xs = null;
	private int[] ys = null;

	public PolyShape()
	{
		super(1, 10);
	}

	public int[] getXs()
	{
		return xs;
	}

	public int[] getYs()
	{
		return ys;
	}

	public double getOffsetX()
	{
		return offsetX;
	}

	public double getOffsetY()
	{
		return offsetY;
	}

	public double getScale()
	{
		return scale;
	}

	public static PolyShape readPolyShape(CgmBinaryReader reader)
	{
		PolyShape polyShape = new PolyShape();

		// Models 1 and 4 read two triples of integers, models 2, 3 and 5 read three reals
		if (1 == reader.getContext().getColourModel() || 4 == reader.getContext().getColourModel())
		{
			// Each read must yield at least three components; indexes 0 to 2 are copied.
			ColourAttribute pt = reader.readVdc();
			polyShape.xs = new int[]
			{ pt.getComponents()[0].getValue(), pt.getComponents()[1].getValue(), pt.getComponents()[2].getValue() };
			// The first triple also becomes the context's minimum colour value and the second its
			// maximum, so parsing changes the reader's state, not only the returned object.
			reader.getContext().setMinColourValue(polyShape.getXs());
			pt = reader.readVdc();
			polyShape.ys = new int[]
			{ pt.getComponents()[0].getValue(), pt.getComponents()[1].getValue(), pt.getComponents()[2].getValue() };
			reader.getContext().setMaxColourValue(polyShape.getYs());
		}
		else if (2 == reader.getContext().getColourModel() || 3 == reader.getContext().getColourModel() || 5 == reader.getContext().getColourModel())
		{
			// Read in stream order: offset X, offset Y, then scale.
			polyShape.offsetX = new RealAttribute(reader.getBuffer(), reader.getContext()).getValue();
			polyShape.offsetY = new RealAttribute(reader.getBuffer(), reader.getContext()).getValue();
			polyShape.scale = new RealAttribute(reader.getBuffer(), reader.getContext()).getValue();
		}

		return polyShape;
	}
}
