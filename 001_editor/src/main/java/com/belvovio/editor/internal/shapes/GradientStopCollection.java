/*
 * Keeps the ordered gradient stops of one gradient fill in the base class's inner list, building
 * stops from either a CellsColor or a Color plus a transparency mode. Each stop is created
 * pointing back at this collection so it can reach the fill's workbook. copyFrom rebuilds the list
 * with new stops owned by this collection, and the comparison helpers walk the stops by index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.c.Color;

public class GradientStopCollection extends CollectionBase
{
	private GradientFill fill;

	/// <summary>
	/// Type: GradientFill
	/// Owner: the fill object.
	/// </summary>
	GradientFill getFill()
	{
		return fill;
	}

	GradientStopCollection(GradientFill gradientFill)
	{
		super();

		fill = gradientFill;
	}

	public void add(double position, CellsColor color, int transparency)
	{
		GradientStop gs = new GradientStop(this);
		gs.setPosition(position);
		// The stop takes the passed color's value object directly, replacing the default made by
		// the GradientStop constructor, and the mode is then applied on top of it.
		gs.colorData = color.colorValue;
		gs.setColorMode(transparency);

		addStop(gs);
	}

	public void add(double position, Color color, int transparency)
	{
		GradientStop gs = new GradientStop(this);
		gs.setPosition(position);
		// A fresh color value is built here, so the caller's Color is only read for its ARGB
		// integer.
		gs.colorData = new ColorValue2(true);
		gs.colorData.setColor(2, color.toArgb());

		gs.setColorMode(transparency);

		addStop(gs);
	}

	void addStop(GradientStop gs)
	{
		ListUtil.add(InnerList, gs);
	}

	@Override
	public GradientStop get(int index)
	{
		return (GradientStop)InnerList.get(index);
	}

	public void set(int index, GradientStop value)
	{
		InnerList.set(index, value);
	}

	void insertStop(int index, GradientStop gs)
	{
		InnerList.add(index, gs);
	}

	void copyFrom(GradientStopCollection gsCol, CopyOptions copyOpts)
	{
		// Existing stops are dropped first, so afterwards the list holds one new stop per source
		// stop, in source order.
		InnerList.clear();

		for(int i = 0; i < gsCol.getCount(); i++)
		{
			GradientStop gs = new GradientStop(this);
			gs.copyFrom(gsCol.get(i), copyOpts);

			ListUtil.add(InnerList, gs);
		}
	}

	boolean isEqualTo(GradientStopCollection gsCol)
	{
		// Lists of different length are unequal; otherwise stops are compared pairwise by index,
		// so the same stops in another order are unequal.
		if(this.getCount() != gsCol.getCount())
			return false;

		for(int i = 0; i < gsCol.getCount(); i++)
		{
			if(!this.get(i).isEqualTo(gsCol.get(i)))
				return false;
		}

		return true;
	}

	boolean hasAllColorMode(int mode)
	{
		// An empty collection returns true, since no stop can fail the check.
		for(int k = 0; k < this.getCount(); k++)
		{
			if(!this.get(k).hasColorMode(mode))
				return false;
		}
		return true;
	}
}
