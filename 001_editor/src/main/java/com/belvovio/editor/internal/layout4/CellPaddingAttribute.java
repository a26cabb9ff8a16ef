/*
 * Reads the first CSS item as a double and stores it as one padding side of a cell format. The
 * side is picked by where the attribute's name sits among four padding keywords.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

class CellPaddingAttribute extends NumericAggregate
{
	private static final KeywordTable paddingNames = new KeywordTable(
			"-aw-padding-top",
			"-aw-padding-right",
			"-aw-padding-bottom",
			"-aw-padding-left");

	CellPaddingAttribute(String name)
	{
		super(name);
	}
	
	@Override
	final void visitCellFormat(ItemSet immutableItems, CellFormat format)
	{
		immutableItems.getCount();
		CssValue item = immutableItems.first();
		RefDouble padding = new RefDouble(0.0);
		boolean result = tryGetDouble(item, padding);
		
		if (result)
			switch (paddingNames.indexOf(getName()))
			{
				case 0: // -aw-padding-top
					format.setTopPadding(padding.get());
					break;
				case 1: // -aw-padding-right
					format.setRightPadding(padding.get());
					break;
				case 2: // -aw-padding-bottom
					format.setBottomPadding(padding.get());
					break;
				case 3: // -aw-padding-left
					format.setLeftPadding(padding.get());
					break;
			}
	}
}
