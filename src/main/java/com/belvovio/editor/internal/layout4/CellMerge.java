package com.belvovio.editor.internal.layout4;

/**
 * The merge codes of a table cell, horizontal or vertical (CellAttrCollection.getHorizontalMerge,
 * getVerticalMerge): a cell on its own, the first cell of a merged range, or a cell that
 * continues the range of the cell before it (left of it, or above it).
 */
public final class CellMerge
{
	private CellMerge()
	{
	}

	public static final int NONE = 0;
	public static final int FIRST = 1;
	public static final int PREVIOUS = 2;
}
