/*
 * Keeps an auto filter's columns in a list sorted by ascending field index and hands them out by
 * that index. get creates a missing column at its sorted place, findColumn only looks, and
 * insertColumn places a prebuilt column, replacing one with the same index. The AutoFilter given
 * here is how each FilterColumn reaches its worksheet.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class FilterColumnCollection extends CollectionBase<FilterColumn>
{
	private final AutoFilter autoFilter;
	AutoFilter getAutoFilter()
	{
		return autoFilter;
	}
	FilterColumnCollection(AutoFilter autoFilter)
	{
		this.autoFilter = autoFilter;
	}
	/**
	 * removeAt and getByIndex work by list position, while get and findColumn take a field index.
	 */
	@Override
	public void removeAt(int index)
	{
		InnerList.remove(index);
	}
	public FilterColumn getByIndex(int index)
	{
		return InnerList.get(index);
	}
	/**
	 * Never returns null: walking the sorted list, it returns an exact match or inserts a new
	 * column before the first larger index. Example: indices [1, 4], get(3) stops at 4 and yields
	 * [1, 3, 4].
	 */
	@Override
	public FilterColumn get(int columnIndex)
	{
		int i = 0;
		for (; i < InnerList.size(); ++i)
		{
			FilterColumn column = InnerList.get(i);
			if (column.getFieldIndex() == columnIndex)
			{
				return column;
			}
			else if (column.getFieldIndex() > columnIndex)
			{
				FilterColumn column2 = new FilterColumn(this, columnIndex);
				InnerList.add(i, column2);
				return column2;
			}
		}
		FilterColumn column3 = new FilterColumn(this, columnIndex);
		ListUtil.add(InnerList, column3);
		return column3;
	}
	
	/**
	 * Stops at the first larger index, relying on the sorted order; returns null when the index is
	 * absent.
	 */
	FilterColumn findColumn(int columnIndex)
	{
		int i = 0;
		for (; i < InnerList.size(); ++i)
		{
			FilterColumn column = InnerList.get(i);
			if (column.getFieldIndex() == columnIndex)
			{
				return column;
			}
			else if (column.getFieldIndex() > columnIndex)
			{
				return null;
			}
		}
		return null;
	}
	/**
	 * Scans from the end and returns the position used. Example: [2, 5] inserting 3 passes 5,
	 * finds 2 < 3 and inserts at 1; if every index is larger it goes to 0.
	 */
	int insertColumn(FilterColumn filterColumn)
	{
		if (InnerList.size() == 0)
		{
			ListUtil.add(InnerList, filterColumn);
			return 0;
		}

		for (int i = InnerList.size() - 1; i >= 0; --i)
		{
			FilterColumn column = InnerList.get(i);
			if (column.getFieldIndex() == filterColumn.getFieldIndex())
			{
				InnerList.set(i, filterColumn);
				return i;
			}
			else if (column.getFieldIndex() < filterColumn.getFieldIndex())
			{
				if (i == InnerList.size() - 1)
				{
					ListUtil.add(InnerList, filterColumn);
				}
				else
					InnerList.add(i + 1, filterColumn);
				return i + 1;
			}
		}
		InnerList.add(0, filterColumn);
		return 0;
	}
	/**
	 * Columns are matched by field index through get, which creates missing ones; destination
	 * columns absent from the source are kept.
	 */
	void copyFrom(FilterColumnCollection srcColumns)
	{
		if (srcColumns.InnerList == null || srcColumns.InnerList.size() == 0)
			return;

		for (FilterColumn srcColumn : srcColumns.InnerList)
		{
			FilterColumn dstColumn = this.get(srcColumn.getFieldIndex());
			dstColumn.copyFrom(srcColumn);
		}
	}
}
