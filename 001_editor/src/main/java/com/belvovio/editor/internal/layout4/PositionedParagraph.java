package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;

// <summary>
// Represents a layout slice consisting of a slice of a vertically partitioned paragraph.
// </summary>
final class PositionedParagraph extends ShapeLayout
{
	/**
	 * Packs two ints: the low 32 bits shift x and the high 32 bits shift y, e.g. (5000L << 32) |
	 * 2000 gives x 2000 and y 5000.
	 */
	private long origin = 0;
	private int depth;

	/**
	 * Initializes a new instance of the PositionedParagraph class.
	 */
	PositionedParagraph(ActionContext node, long origin, int depth)
	{
		super(node);
		this.origin = origin;
		this.depth = depth;
	}

	/**
	 * Applies the slice of a vertically partitioned paragraph to a visitor.
	 */
	@Override
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		ColumnSection slice = (ColumnSection)this.sourceNode;
		visitor.enterParagraph(this);
		writeList(visitor, slice.getPrimaryList());
		writeList(visitor, slice.getSecondaryList());
		writeList(visitor, slice.getTertiaryList());
		visitor.leaveParagraph(this);
	}

	/**
	 * Writes a list of layout items to a visitor.
	 */
	private static void writeList(NodeVisitor3 visitor, LayoutNode node) throws Exception
	{
		if (node == null || node.isEmpty())
			return;

		ShapeLayout item = new ShapeLayout(node);
		// Offsets are in thousandths, so 12500 becomes 12.5.
		item.setTop(node.getTopOffset() / 1000F);

		visitor.enterFrame(item);
		// The child layout is written before the children, and the fallback layout after them only
		// when it is visible.
		writeList(visitor, node.getChildLayout());
		for (ShapeGroupNode child = (ShapeGroupNode)node.getFirstChild(); child != null; child = (ShapeGroupNode)child.getNextSibling())
			writeNode(visitor, child);
		if (node.getFallbackLayout() != null && node.getFallbackLayout().isVisible())
			writeList(visitor, node.getFallbackLayout());
		visitor.leaveFrame(item);
	}

	/**
	 * Writes a layout item to a visitor.
	 */
	private static void writeNode(NodeVisitor3 visitor, ContainerNode3 node) throws Exception
	{
		ShapeLayout item = new ShapeLayout(node);
		item.setTop(node.getTopOffset() / 1000F);

		visitor.enterFrame(item);
		writeNode(visitor, node.getFirstChild());
		visitor.leaveFrame(item);
	}

	/**
	 * Gets the relative x-coordinate for the current position-preserving frame.
	 */
	final int getRelativeOffset()
	{
		ColumnSection slice = (ColumnSection)this.sourceNode;
		if (slice.isHidden() || slice.isEmpty())
			return Integer.MIN_VALUE;
		CellMetrics table = (CellMetrics)((ContainerNode)slice.getContainer()).getMetrics();
		if (!table.isGrid())
			return Integer.MIN_VALUE;

		int x = this.sourceNode.getX() - (int)this.origin;
		// Half of the parent column's width. Structural slices place it past the node's right
		// edge, and others place it before its x.
		int width = ((CellMetrics)((ContainerNode)slice.getContainer()).getMetrics()).getColumns()[((ColumnSection)slice.getParentSection()).getIndex()] / 2;
		if (slice.isStructural())
			return x + this.sourceNode.getWidth() + width;
		else
			return x - width;
	}

	// <summary>
	// Gets the depth of the current partition.
	// </summary>
	final int getDepth()
	{
		return this.depth;
	}

	@Override
	final float getLeft()
	{
		return (this.sourceNode.getX() - (int)this.origin) / 1000F;
	}

	@Override
	final float getTop() throws Exception
	{
		return getLength() / 1000F;
	}

	// <summary>
	// Gets the length of the current vertical partition.
	// </summary>
	final int getLength() throws Exception
	{
		// Only the high half of origin is used here; the x half is ignored.
		return this.sourceNode.getTopOffset() - (int)(this.origin >> 32);
	}

	// <summary>
	// Gets the bounds of the element's node, shifted by the origin.
	// </summary>
	final CellRange getBounds(CellElement element) throws Exception
	{
		CellRange rect = element.getNode().getRect();
		return new CellRange(rect.getX() - (int)this.origin, rect.getY() - (int)(this.origin >> 32), rect.getWidth(), rect.getHeight());
	}
}
