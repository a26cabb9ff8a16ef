/*
 * Lays cells side by side in a table row whose height is that of its tallest cell. Cells are
 * created through the factory with equal widths, and add sets the location of each cell after
 * appending it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;

public class Row2 extends AlignedContainer
{
	private final int cellCount;

	public Row2(float width, Margins2 margins, int cellCount, LayoutContext layout)
	{
		super(width, margins.duplicate(), layout);
		this.cellCount = cellCount;
	}

	public int getCellCount()
	{
		return this.cellCount;
	}

	public LookupTable addCell()
	{
		LookupTable table = this.layout.getFactory().createCursor(this);
		this.add(table);
		return table;
	}

	@Override
	public PositionedElement add(PositionedElement element)
	{
		// The horizontal position is read before the element is appended, so it reflects only the
		// earlier cells.
		float x = this.getContentBox().totalHeight() + this.contentWidth();
		PositionedElement inherited = super.add(element);
		inherited.setLocation(new PointF2(x, this.getContentBox().contentHeight() + inherited.getSize().getHeight()).copy());
		return inherited;
	}

	@Override
	public float totalHeight()
	{
		// Cells sit side by side, so the row height is that of the tallest cell, not the sum:
		// cells 20, 35 and 10 high give 35, and an empty row gives 0.
		float maxHeight = 0.0f;
		for (PositionedElement item : this)
			maxHeight = item.getSize().getHeight() > maxHeight ? item.getSize().getHeight() : maxHeight;
		return maxHeight;
	}

}
