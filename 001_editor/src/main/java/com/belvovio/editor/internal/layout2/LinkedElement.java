/*
 * Represents a table container whose rows are created by the context's node factory with the
 * stored column count and stacked through ContainerNode.addChild. copyEmpty produces a childless
 * table with the same width, padding, column count and location.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.layout.elements.Padding;

public class LinkedElement extends ContainerNode
{
	protected int columnCount;

	/**
	 Initializes a new instance of the <see cref="LinkedElement" /> class. Default alignment - Left
	 <param name="context">The context.</param>
	 */
	public LinkedElement(float width, Padding padding, int colCount, LayoutContext context)
	{
		super(width, padding, context);
		this.columnCount = colCount;
	}

	public TableRow addRow()
	{
		TableRow row = context.getNodesFactory().createRow(columnCount, this);
		this.addChild(row);
		return row;
	}

	@Override
	public ContainerNode copyEmpty()
	{
		LinkedElement table = new LinkedElement(width, getPadding(), columnCount, context);
		table.copyLocationTo(this.getLocation());
		return table;
	}
}
