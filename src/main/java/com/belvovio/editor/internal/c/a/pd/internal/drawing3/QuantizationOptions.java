/*
 * Mutable holder for five int settings. Each setter stores its argument as given, with no range
 * check. A new instance starts with entriesCount 256 and the other four fields at their declared
 * initial values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

public class QuantizationOptions
{
	/**
	 * Set in the constructor, while the other fields use initializers. Java runs those
	 * initializers before the constructor body, so all five defaults are in place once
	 * construction finishes.
	 */
	private int entriesCount;

	public QuantizationOptions()
	{
		entriesCount = 256;
	}

	public int getEntriesCount()
	{
		return entriesCount;
	}

	public void setEntriesCount(int entriesCount)
	{
		this.entriesCount = entriesCount;
	}

	private int mode = 9;

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	private int filterType = 2;

	public int getFilterType()
	{
		return filterType;
	}

	public void setFilterType(int filterType)
	{
		this.filterType = filterType;
	}

	private int colorQuantizationMethod = 1;

	public int getColorQuantizationMethod()
	{
		return colorQuantizationMethod;
	}

	public void setColorQuantizationMethod(int occColorQuantizationAlgorithm)
	{
		this.colorQuantizationMethod = occColorQuantizationAlgorithm;
	}

	private int colorCompareMethod = 0;

	public int getColorCompareMethod()
	{
		return colorCompareMethod;
	}

	public void setColorCompareMethod(int xeUseAccurateCompare)
	{
		this.colorCompareMethod = xeUseAccurateCompare;
	}
}
