/*
 * Holds an ordered list of NestingLimits columns and reads their sizes in one of two modes fixed
 * at construction. In preferred mode, widths come from each column's text-buffer maximum and
 * heights from its depth level. Otherwise they come from the minimum and the effective level.
 * measure sums all columns into a SizeRange. Range checks throw IllegalArgumentException before
 * any summing.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class ColumnCollection
{
	/**
	 * Selects, per instance, which bound getWidth and getHeight return.
	 */
	private boolean preferred;
	private ArrayList<NestingLimits> columns = new ArrayList<NestingLimits>();
	
	ColumnCollection(boolean preferred)
	{
		this.preferred = preferred;
	}
	
	final boolean isPreferred()
	{
		return preferred;
	}
	
	final int getCount()
	{
		return columns.size();
	}
	
	final NestingLimits getColumn(int index)
	{
		return columns.get(index);
	}
	
	final void addColumn(NestingLimits column)
	{
		ListUtil.add(columns, column);
	}
	
	final int getWidth(int index)
	{
		NestingLimits item = getColumn(index);
		
		if(preferred)
			return item.getTextBuffer().getMax();
			
		return item.getTextBuffer().getMin();
	}
	
	final int getHeight(int index)
	{
		NestingLimits item = getColumn(index);
		
		if(preferred)
			return item.getDepthLevel();
			
		return item.getEffectiveLevel();
	}
	
	/**
	 * Throws on a bad start index first, so a bad count is only reported once the index is valid.
	 */
	private void checkRange(int firstColumn, int columnCount)
	{
		if (!isValidIndex(firstColumn))
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + "firstColumn");
		if (!isValidRange(firstColumn, columnCount))
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + "columnCount");
	}
	
	/**
	 * checkRange is called with 0, so it throws whenever the collection is empty or columnCount is
	 * outside 1..getCount(). For example, with 3 columns a count of 4 throws.
	 */
	final int sumWidth(int firstColumn, int columnCount)
	{
		checkRange(0, columnCount);

		int width = 0;
		
		// Always sums from the first column
		for(int i = 0, n = columnCount + 0; i < n; i++)
			width += getColumn(i).getFixedLevel();

		return width;
	}
	
	/**
	 * Example for one column with min 10, max 30, preferred 40 and no secondary level: fixedWidth
	 * 10, borderWidth max(10,30)=30, explicitWidth max(40,30)=40. Each of the three totals sums
	 * these values over every column.
	 */
	final SizeRange measure()
	{
		int fixedWidth = 0;
		int borderWidth = 0;
		int explicitWidth = 0;
		
		for(int i = 0; i < getCount(); i++)
		{
			NestingLimits column = getColumn(i);
			
			fixedWidth += column.getTextBuffer().getMin();
			borderWidth += Math.max(column.getTextBuffer().getMin(), column.getTextBuffer().getMax());
			explicitWidth += Math.max(column.hasSecondaryLevel() ? column.getSecondaryLevel() : column.getTextBuffer().getPreferred(), Math.max(column.getTextBuffer().getMin(), column.getTextBuffer().getMax()));
		}
		
		return new SizeRange(fixedWidth, borderWidth, explicitWidth);
	}
	
	private boolean isValidIndex(int columnIndex)
	{
		if (columnIndex < 0 || columnIndex >= getCount())
			return false;

		return true;
	}
	
	/**
	 * Example with 5 columns: index 3 with count 2 gives 3+2=5<=5 and is valid, while count 3
	 * gives 6 and is rejected, as is any count of zero or less.
	 */
	private boolean isValidRange(int columnIndex, int columnCount)
	{
		if (!isValidIndex(columnIndex))
			return false;

		if(columnCount <= 0)
			return false;
			
		if (columnIndex + columnCount <= getCount())
			return true;
		return false;
	}
	
	final void removeColumn(int index)
	{
		columns.remove(index);
	}
	
	final void clearColumns()
	{
		columns.clear();
	}
}
