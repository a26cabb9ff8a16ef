package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Holds at most one SmartTagCollection per cell, because add returns the existing one.
 */
public class SmartTagSetting extends CollectionBase<SmartTagCollection>
{
	private Worksheet worksheet;

	Worksheet getWorksheet()
	{ return worksheet; }

	SmartTagSetting(Worksheet worksheet)
	{
		this.worksheet = worksheet;
	}

	/** 
	 Creates a collection of smart tags that are attached to a particular cell.
	 
	 @param row The zero-based row index of the contents of a cell.
	 @param column The zero-based column index of the contents of a cell.
	 @return The index of the SmartTagCollection object in the SmartTagSetting object.
	*/
	public int add(int row, int column)
	{
		// When a collection for the same cell already exists, its index is returned and nothing is
		// added.
		for (int i = 0; i < getCount(); i++)
		{
			SmartTagCollection tags = InnerList.get(i);
			if (tags.getRow() == row && tags.getColumn() == column)
			{
				return i;
			}
		}
		SmartTagCollection tags = new SmartTagCollection(this, row, column);
		ListUtil.addItem(InnerList, (Object)tags);
		return getCount() - 1;
	}

	/** 
	 Adds a new, empty smart tag collection for the cell.
	 
	 @param cellName Cell name.
	 @return The index of the SmartTagCollection object in the SmartTagSetting object.
	*/
	public int add(String cellName)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		CellsHelper.cellNameToIndex(cellName, rows, columns);
		return add(rows[0], columns[0]);
	}

	/** 
	 Gets the smart tag collection at the specified index.
	 
	 @param index Specifies the position in SmartTagSetting collection to access a  SmartTagCollection.
	 @return Smart tag collection object in the SmartTagSetting collection.
	*/
	@Override
	public SmartTagCollection get(int index)
	{
		return InnerList.get(index);
	}

	/** 
	 Gets the smart tag collection of the cell.
	 
	 @param row Row index of the cell.
	 @param column Column index of the cell.
	 @return Smart tag collection object in the SmartTagSetting collection, or null.
	*/
	public SmartTagCollection get(int row, int column)
	{
		// Linear scan by cell. Returns null when the cell has no collection.
		for (int i = 0; i < getCount(); i++)
		{
			SmartTagCollection tags = InnerList.get(i);
			if (tags.getRow() == row && tags.getColumn() == column)
			{
				return tags;
			}
		}
		return null;
	}

	/** 
	 Gets the smart tag collection of the cell.
	 
	 @param cellName Cell name.
	 @return Smart tag collection object in the SmartTagSetting collection, or null.
	*/
	public SmartTagCollection get(String cellName)
	{
		int row = 0;
		int column = 0;
		int[] rows = { row };
		int[] columns = { column };
		CellsHelper.cellNameToIndex(cellName, rows, columns);
		return get(rows[0], columns[0]);
	}

	/** 
	 Copies SmartTagSetting from source object.
	 
	 @param source The source object.
	*/
	void copyFrom(SmartTagSetting source)
	{
		// Rebuilds the list with one new collection per source cell, in source order, each owned
		// by this setting.
		this.InnerList.clear();
		for (int i = 0; i < source.InnerList.size(); i++)
		{
			SmartTagCollection srcTags = source.InnerList.get(i);
			SmartTagCollection tags = new SmartTagCollection(this, srcTags.getRow(), srcTags.getColumn());
			ListUtil.addItem(InnerList, (Object)tags);
		}
	}
}
