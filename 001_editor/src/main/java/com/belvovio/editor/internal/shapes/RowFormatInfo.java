package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Row properties shared by the inclusive run of rows from startIndex to endIndex.
 */
class RowFormatInfo
{
	/**
	 * Index of first row at which these row properties apply.
	 */
	int startIndex;
	
	/**
	 * Index of the last row with these row properties.
	 */
	int endIndex;
	
	FormatKey style;
	byte outlineLevel;
	Row row;
	int formatIndex;
	int columnSpan;
	boolean hasStyleChange;
	boolean hidden;
	boolean isLast;
	
	RowFormatInfo(int rowIndex)
	{
		this.startIndex = rowIndex;
		this.endIndex = rowIndex;
	}
	
	/**
	 * The row span is not copied, so the target keeps its own startIndex and endIndex.
	 */
	void copyFrom(RowFormatInfo t)
	{
		this.style = t.style;
		this.outlineLevel = t.outlineLevel;
		this.row = t.row;
		this.formatIndex = t.formatIndex;
		this.columnSpan = t.columnSpan;
		this.hasStyleChange = t.hasStyleChange;
		this.hidden = t.hidden;
		this.isLast = t.isLast;
	}
	
	static RowFormatInfo create(WorkbookContext context, RowCollection rows, AbstractTreeMap childRowIndices, FormatKey style)
	{
		boolean hasStyle = childRowIndices.getFlagCount() != 0;
		boolean hasStyleChange = (style != null) && !StringHelper.equalsText(context.defaults.getName(), style.getName());
		int columnSpan = childRowIndices.getCapacity();
		byte outlineLevel = (byte)RowFormat.levelOf(childRowIndices.getFlagAt(0));
		// A span of -1 or 15 counts as no column span.
		boolean hasColumnSpan = (columnSpan != -1) && (columnSpan != 15);
		
		// Returns null when nothing differs from the defaults; callers must handle null.
		if (!(hasStyle || hasStyleChange || hasColumnSpan || outlineLevel != 0))
			return null;

		RowFormatInfo result = new RowFormatInfo(childRowIndices.getCount());
		result.row = new Row(context.sheet, rows, childRowIndices, false);
		result.style = style;
		result.formatIndex = (outlineLevel & 0xFF);
		result.columnSpan = hasColumnSpan ? columnSpan : -1;
		result.hasStyleChange = hasStyleChange;
		result.isLast = hasStyle;

		return result;		
	}
	
	/**
	 * Determines whether this object and another represent the characteristics
	 * of rows that could be neighboring each other within a row grouping.
	 *
	 * @param other      The row properties to check.
	 * @return A value indicating whether the rows can go in the same row group.
	 */
	boolean canMerge(WorkbookContext context, RowFormatInfo other)
	{
		if (other == null)
			return false;

		// A row flagged isLast never merges with a neighbour.
		if (this.isLast || other.isLast)
			return false;

		//Case: these rows are not adjacent.
		if (this.endIndex + 1 != other.startIndex)
			return false;
		
		if (this.outlineLevel != other.outlineLevel)
		{
			return false;
		}

		if (this.formatIndex != other.formatIndex)
		{
			return false;
		}

		if (this.columnSpan != other.columnSpan)
		{
			return false;
		}

		// Style names are compared only when both sides changed style; create sets hasStyleChange
		// only for a non-null style.
		if (this.hasStyleChange)
		{
			if (!other.hasStyleChange)
				return false;
			else if (!StringHelper.equalsText(this.style.getName(), other.style.getName()))
				return false;
		}
		else if (other.hasStyleChange)
			return false;

		return true;
	}
}
