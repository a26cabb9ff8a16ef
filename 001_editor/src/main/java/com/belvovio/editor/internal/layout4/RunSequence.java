/*
 * Wraps a column section as a layout node and answers width, end offset, sibling and positioning
 * queries from the column and its enclosing cell style. The end offset depends on the column index
 * taken from that style. For index 1 it also depends on an estimated extent plus any trailing
 * field width. A separate relinking pass stitches the shape-group chains of several footnote
 * references into one run, reattached between this node's original neighbours.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class RunSequence extends LayoutNode {
	@Override
	final int getWidth() throws java.lang.Exception {
		return getNode().getWidth();
	}
	@Override
	final int getEndOffset() throws java.lang.Exception {
		ColumnSection column = (ColumnSection)getNode();
		// Only a resolved column index of 1 takes the measured path; every other index falls back
		// to measureEnd.
		switch (resolveEndOffset(column)) {
			case 1: {
				int fieldOffset = computeFieldOffset(column);
				// Example: column height 1000, node height 200 and field offset 700 leave 300,
				// which is at least 200, so the result is 800. With a field offset of 900 only 100
				// remains, and unless collapsed, 900 is returned.
				boolean fresh = column.getHeight() - fieldOffset >= getHeight();
				if (getLayoutContext().isCollapsed() || fresh)
					return column.getHeight() - getHeight();
				else
					return fieldOffset;
			}
		}
		return NodeTypeChecker.measureEnd(column, true);
	}
	@Override
	final int getTypeId() {
		return 256;
	}
	@Override
	final ActionContext getNextSibling() throws java.lang.Exception {
		ColumnSection node = (ColumnSection)getNode();
		// A first sibling steps by getNextSibling and any other node by getNext, before the parent
		// slot layout picks the candidate.
		if (node.isFirstSibling())
			node = (ColumnSection)node.getNextSibling();
		else node = (ColumnSection)node.getNext();
		return ((ElementSlotLayout)getParentNode()).findCandidate(node, true);
	}
	@Override
	protected final int getChildIndex() {
		return 12;
	}
	@Override
	protected final int getAlternateIndex() {
		return 13;
	}
	@Override
	protected final int getFallbackIndex() {
		return 14;
	}
	@Override
	protected final boolean isAbsolute() {
		// Positioning is absolute only when expanded and the column has content. In addition,
		// either the container must be unlinked or the story's body column (root child at index 2)
		// must share this column's parent.
		if (getLayoutContext().isCollapsed())
			return false;
		ColumnSection column = (ColumnSection)getNode();
		if (!ColumnBalancer.hasContent(column))
			return false;
		LayoutNode3 container = getNode().getParentNode();
		if (!container.getLayoutContext().isLinked())
			return true;
		ColumnSection body = (ColumnSection)ShapeNodeBase.resolveRoot(column.getStory().getFirst()).getChildAt(2);
		return body.getParentNode() == column.getParentNode();
	}
	final void relinkRuns(ArrayList<FootnoteReference> footers) {
		// With one reference the pair loop has nothing to join, so dirty stays false and the chain
		// is left as is.
		if (footers.size() == 0)
			return;
		ShapeGroupNode parent = (ShapeGroupNode)getFirstChild();
		// The neighbours outside this run are captured before relinking so they can be reattached
		// afterwards.
		ShapeGroupNode prev = (ShapeGroupNode)parent.getPrevious();
		ShapeGroupNode next = (ShapeGroupNode)getLastChild().getNext();
		boolean dirty = false;
		for (int i = 0; i < footers.size() - 1; i++) {
			NodeWrapper container = (NodeWrapper)footers.get(i).getFirstChild();
			NodeWrapper containerNext = (NodeWrapper)footers.get(i + 1).getFirstChild();
			((ShapeGroupNode)container.getFirstChild()).getNode();
			((ShapeGroupNode)containerNext.getFirstChild()).getNode();
			ShapeGroupNode node = (ShapeGroupNode)container.getLastChild().getNext();
			// Adjacent references are joined last child to first child only where they are not
			// already linked; dirty records that a change was made.
			if (node != (ShapeGroupNode)containerNext.getFirstChild()) {
				((ShapeGroupNode)container.getLastChild()).setNext((ShapeGroupNode)containerNext.getFirstChild());
				((ShapeGroupNode)containerNext.getFirstChild()).setPrevious((ShapeGroupNode)container.getLastChild());
				dirty = true;
			}
		}
		if (!dirty)
			return;
		NodeWrapper last = (NodeWrapper)footers.get(footers.size() - 1).getFirstChild();
		setLastChild((ShapeGroupNode)last.getFirstChild());
		getLastChild().setNext(next);
		if (next != null)
			next.setPrevious(getLastChild());
		FootnoteReference id = (FootnoteReference)ShapeNodeBase.resolveRoot((ShapeGroupNode)getFirstChild());
		NodeWrapper first = (NodeWrapper)footers.get(0).getFirstChild();
		ShapeGroupNode nextNode = (ShapeGroupNode)first.getFirstChild();
		// When this node is the root's body child, the run's head is linked back to the captured
		// previous node. Otherwise the chain is scanned forward to the first node whose wrapper
		// root has this node as body child, and that node's predecessor is pointed at the first
		// reference's head.
		if (id.getChildAt(2) == getNode()) {
			relinkToPrevious(nextNode);
			getFirstChild().setPrevious(prev);
			if (prev != null)
				prev.setNext(getFirstChild());
		} else {
			for (parent = (ShapeGroupNode)getFirstChild(); ((NodeWrapper)parent.getParentNode()).getRoot().getChildAt(2) != getNode(); parent = (ShapeGroupNode)parent.getNext())
				;
			prev = (ShapeGroupNode)parent.getPrevious();
			prev.setNext(nextNode);
			nextNode.setPrevious(prev);
		}
	}
	private int resolveEndOffset(ColumnSection column) throws java.lang.Exception {
		// In collapsed layout, outside the first row and with a single-column style, the column
		// index comes from the story's body column instead of this column.
		if (((ContainerNode)column.getParentNode()).isFirstRow() || !getLayoutContext().isCollapsed())
			return ((CellMetrics)((ContainerNode)column.getParentNode()).getStyle()).getColumnIndex();
		else if (((CellMetrics)((ContainerNode)column.getParentNode()).getStyle()).getColumns().length != 1)
			return ((CellMetrics)((ContainerNode)column.getParentNode()).getStyle()).getColumnIndex();
		else return ((CellMetrics)((ContainerNode)((ColumnSection)ShapeNodeBase.resolveRoot(column.getStory().getFirst()).getChildAt(2)).getParentNode()).getStyle()).getColumnIndex();
	}
	static int computeFieldOffset(ColumnSection column) throws java.lang.Exception {
		// Example: an extent of 400 plus a trailing footnote-reference field 150 twips wide in a
		// single-column cell gives 550.
		int offset = column.estimateExtent();
		ControlItemList field = MapUtil.findOfType(unwrapFieldStart(column), ControlItemList.class);
		if (field != null && ((CellMetrics)((ContainerNode)column.getParentNode()).getStyle()).getColumns().length <= 1)
			if (ControlItemList.isOfType(field, FootnoteReference.class) || column.getLayoutContext().isCollapsed())
				offset += field.getMetrics().getWidthTwips();
		return offset;
	}
	private static LayoutItem unwrapFieldStart(ColumnSection column) throws java.lang.Exception {
		LayoutItem node = (ColumnItem)column.getLastChild();
		// A last child at depth 32 that is an unsealed start marker is stepped over, so the field
		// search starts from the node before it.
		if (node != null && node.getMaxDepth() == 32) {
			ControlItemList parent = (ControlItemList)node;
			if (parent.isStartMarker() && !parent.isSealed())
				return node.getPreviousNode();
		}
		return node;
	}
}
