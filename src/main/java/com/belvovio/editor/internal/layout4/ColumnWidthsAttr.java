/*
 * Wraps a non-null EdgeList of column widths as a non-inherited complex attribute, with equality
 * and hashing taken from the list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ColumnWidthsAttr implements ComplexAttribute2
{
	EdgeList widths;

	ColumnWidthsAttr(EdgeList columnWidths)
	{
		if (columnWidths == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: columnWidths");
		}
		this.widths = columnWidths;
	}

	@Override
	public boolean isInheritedComplexAttr()
	{
		return false;
	}

	@Override
	public ComplexAttribute2 deepCloneComplexAttr()
	{
		// Builds a new EdgeList sized to the current count and fills it with copyFrom, so the
		// clone holds its own list object.
		EdgeList newWidths = new EdgeList(this.widths.getCount());
		newWidths.copyFrom(this.widths);
		return new ColumnWidthsAttr(newWidths);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
			return false;

		if (MapUtil.referenceEquals(this, obj))
			return true;

		// An exact class match is required, so a subclass never equals this class even with equal
		// widths.
		if (obj.getClass() != ColumnWidthsAttr.class)
			return false;

		return this.widths.equals(((ColumnWidthsAttr) obj).widths);
	}

	@Override
	public int hashCode()
	{
		return this.widths.hashCode();
	}

}
