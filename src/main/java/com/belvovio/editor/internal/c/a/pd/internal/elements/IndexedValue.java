/*
 * Holds two integers, index and count, and two doubles, ratio and offset, with plain getters and
 * setters and no range checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class IndexedValue extends Element2
{
	private int index;
	private int count;
	private double ratio;
	private double offset;

	/**
	 * Values are stored as passed; negative counts or any ratio are accepted, since every setter
	 * only assigns.
	 */
	public IndexedValue(int index, int count, double ratio, double offset)
	{
		super(4, 4);
		setIndex(index);
		setCount(count);
		setRatio(ratio);
		setOffset(offset);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int value)
	{
		count = value;
	}

	public double getRatio()
	{
		return ratio;
	}

	public void setRatio(double value)
	{
		ratio = value;
	}

	public double getOffset()
	{
		return offset;
	}

	public void setOffset(double value)
	{
		offset = value;
	}
}
