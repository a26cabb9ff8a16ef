/*
 * Applies a padding-left value to tables and cell formats. Each visit reads the first item as a
 * number and sets left padding only when that read succeeds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

final class LeftPaddingRule extends NumericAggregate
{
	LeftPaddingRule()
	{
		super("padding-left");
	}

	@Override
	final void visitTable(ItemSet items, Table table) throws Exception
	{
		items.getCount();

		CssValue item = items.first();

		// The holder starts at 0.0, but that value is used only if tryGetDouble reports success;
		// otherwise the table keeps its current padding.
		RefDouble result = new RefDouble(0.0);
		boolean found = tryGetDouble(item, result);
		double value = result.get();
		
		if (found)
		{
			table.setLeftPadding(value);
		}
	}

	@Override
	final void visitCellFormat(ItemSet items, CellFormat cellProps)
	{
		items.getCount();

		CssValue item = items.first();

		RefDouble result = new RefDouble(0.0);
		boolean found = tryGetDouble(item, result);
		double value = result.get();
		
		if (found)
		{
			cellProps.setLeftPadding(value);
		}
	}
}
