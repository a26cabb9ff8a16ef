/*
 * Table container that builds rows of its column count through the factory and appends them in
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;

public class Table2 extends AlignedContainer
{
	protected int columnCount;

	public Table2(float width, Margins2 margins, int columnCount, LayoutContext context)
	{
		super(width, margins.duplicate(), context);
		this.columnCount = columnCount;
	}

	public Row2 addRow()
	{
		Row2 row = this.layout.getFactory().createRow(this.columnCount, this);
		this.add(row);
		return row;
	}

	@Override
	public AlignedContainer copy()
	{
		// The copy keeps width, margins, column count and location, but it has no rows and, unlike
		// SpacedLine.copy, no parent.
		Table2 table = new Table2(this.width, this.getMargin().duplicate(), this.columnCount, this.layout);
		table.setLocation(this.getLocation().copy());
		return table;
	}

}
