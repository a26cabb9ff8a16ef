/*
 * Lays out table cells side by side rather than stacked. Each cell added through addCell gets its
 * width from the factory, and its x is the inner left edge plus the widths of the cells already
 * present, with the point rounded. The row's height is the tallest cell's height without padding,
 * and it is 0 for an empty row.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.Padding;

public class TableRow extends ContainerNode
{


	private final int columnCount;

	public int getColumnCount()
	{
		return columnCount;
	}

	public TableRow(float parentWidth, Padding padding, int columnCount, LayoutContext context)
	{
		super(parentWidth, padding.duplicate(), context);
		this.columnCount = columnCount;
	}

	public TableCell addCell()
	{
		TableCell cell = context.getNodesFactory().createCell(this);
		this.addChild(cell);
		return cell;
	}

	@Override
	public BaseElement addChild(BaseElement node)
	{
        //cells are placed side by side
		RectangleF2 rect = getInnerBounds();
		// Computed before super.addChild, so the new cell's own width is excluded. For example,
		// two 75-wide cells put a third cell at inner x + 150.
		float newX = rect.getX() + getChildrenWidth();
		BaseElement added = super.addChild(node);
		// This overwrites the stacked, aligned position that ContainerNode.addChild has just set.
		added.copyLocationTo((new PointF2(newX, getInnerBounds().getY() + added.getSize().getHeight())).getRounded());
		return added;
	}

	@Override
	public float getTotalHeight()
	{
		float height = 0;
		for (BaseElement cell : this)
		{
			height = Math.max(cell.getSize().getHeight(), height);
		}
		return height;
	}
}
