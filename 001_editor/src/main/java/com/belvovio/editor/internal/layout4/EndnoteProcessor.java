/*
 * Drives endnote placement within the wrap-processing loop of its base class. prepare attaches the
 * element list as block layout of shape groups, for endnote location 0 or 3. tryFastPath first
 * moves endnote references into the previous container's last column, then decides whether the
 * current column's endnote is dropped or relocated. processSegment computes the space left in the
 * column at the top of the element list. prepare and relocateEndnote reject other location codes
 * with IllegalStateException. Every helper reads its column from elementList.peek(), so the top of
 * that list is shared state that each step depends on.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

/**
 * Endnote processor.
 */
final class EndnoteProcessor extends AbstractWrapProcessor
{
	/**
	 * Override it to check, if column should be flushed.
	 */
	@Override
	protected final boolean processSegment(RefInt value) throws Exception
	{
		ColumnSection column = (ColumnSection) elementList.peek();
		// The anchor is reset to Integer.MIN_VALUE before the column is measured.
		column.setAnchor(Integer.MIN_VALUE);

		// The layout node's height counts only when the column has a layout node; otherwise it is
		// zero.
		int extra = 0;
		if (column.getLayoutNode() != null)
			extra = column.getLayoutNode().getHeight();

		// Remaining space is the start position minus the column offset, the node height and the
		// list's total extent, clamped at zero; e.g. start 1000, offset 200, height 150 and extent
		// 700 give max(0, -50) = 0.
		value.set(Math.max(0, startPosition - column.getOffset() - extra - elementList.getTotalExtent()));
		// With no room left, the endnote is relocated while the list holds elements, otherwise the
		// top entry is removed, and true reports the segment handled.
		if (value.get() == 0)
		{
			if (!elementList.isEmpty())
				relocateEndnote();
			else
				elementList.remove();

			return true;
		}

		// Positive space leaves the column in place for the caller to fill.
		return false;
	}

	/**
	 * Override it to check, if column should be flushed.
	 */
	@Override
	protected final boolean tryFinish() throws Exception
	{
		// All four conditions must hold, and processLine runs only after the depth, full-slot and
		// extent checks have passed, because of short-circuit evaluation.
		if (elementList.getMaxDepth() == 0x200 && elementList.getSlot().isFull() && baseIndex != elementList.getTotalExtent() && processLine())
			return true;

		return false;
	}

	@Override
	protected final boolean tryFastPath() throws Exception
	{
		// Reference moves come first; when they leave the original column without block layout,
		// nothing else is done.
		if (tryMoveEndnoteReference())
			return true;

		if (!shouldDropEndnote())
			return false;

		// This is the same relocate-or-remove branch that processSegment takes when space runs
		// out.
		if (!elementList.isEmpty())
			relocateEndnote();
		else
			elementList.remove();

		return true;
	}

	/**
	 * Overrides this method to prepare layout structure.
	 */
	@Override
	protected final void prepare() throws Exception
	{
		// Returns at once when the element list already holds elements.
		if (!elementList.isEmpty())
			return;

		ColumnSection column = (ColumnSection) elementList.peek();
		ContainerNode container = (ContainerNode) column.getContainer();
		CellMetrics metrics = (CellMetrics) container.getStyle();

		switch (metrics.getLocation())
		{
			case 0:
				// At location 0 with endnotes suppressed, a container that has a previous sibling
				// is left unprepared.
				if (metrics.getSuppressEndnotes() && (ContainerNode) container.getPrevSibling() != null)
					return;

				ShapeGroupNode first = null;
				ShapeGroupNode last = null;

				// Walks this column and each following sibling, keeping the first child of the
				// first non-empty block layout and the last child of the last one, so first..last
				// spans all block content.
				do
				{
					if (column.getBlockLayout() != null && !column.getBlockLayout().isEmpty())
					{
						if (first == null)
							first = (ShapeGroupNode) column.getBlockLayout().getFirstChild();
						last = (ShapeGroupNode) column.getBlockLayout().getLastChild();
					}
				}
				while ((column = (ColumnSection) column.getNextSibling()) != null);


				// The contains check keeps each parent once, even when several shape groups in the
				// span share it.
				ArrayList blockList = new ArrayList();
				ShapeGroupNode node = first;

				while (node != (ShapeGroupNode) last.getNextSibling())
				{
					if (!blockList.contains((ShapeNodeBase) node.getParentNode()))
						ListUtil.add(blockList, (ShapeNodeBase) node.getParentNode());

					node = (ShapeGroupNode) node.getNextSibling();
				}

				Object[] list = blockList.toArray();
				int i = 0;
				// Each collected parent is flushed, then its first shape group gets the element
				// list as block layout.
				while (i < list.length)
				{
					((ShapeNodeBase) list[i]).flushChildren(true);
					((ShapeGroupNode) ((ShapeNodeBase) list[i]).getFirstChild()).setBlockLayout(elementList);
					i++;
				}

				if (elementList.isEmpty())
					return;
				break;

			case 3:
				// Location 3 applies the same flush and block-layout assignment to each section,
				// starting at the owner's child-list head and following previous siblings.
				for (ShapeNodeBase section = (ShapeNodeBase) column.getOwner().getChildList().getHead(); section != null; section = (ShapeNodeBase) (DocumentStory2) section.getPrevSibling())
				{
					section.flushChildren(true);
					((ShapeGroupNode) section.getFirstChild()).setBlockLayout(elementList);
				}
				break;

			default:
				throw new IllegalStateException("Unexpected endnote location.");
		}
	}

	//region Helpers

	private boolean tryMoveEndnoteReference() throws Exception
	{
		if (elementList.isEmpty())
			return false;

		ColumnSection column = (ColumnSection) elementList.peek();
		ColumnSection origin = column;
		ContainerNode container = (ContainerNode) column.getContainer();
		ContainerNode firstSibling = (ContainerNode) container.getPrevSibling();
		CellMetrics metrics = (CellMetrics) container.getStyle();

		// References are moved only at location 0 and only when the container has a previous
		// sibling.
		if (metrics.getLocation() != 0)
			return false;

		if (firstSibling == null)
			return false;

		ArrayList points = collectPoints();

		// Scans points from last to first. Each reference whose column (getNodeAt(2)) belongs to
		// the previous container has its span's first child reattached to the candidate that its
		// slot layout finds for that container's last column.
		for (int i = points.size() - 1; i >= 0; i--)
		{
			column = (ColumnSection) ((FootnoteReference) points.get(i)).getNodeAt(2);
			if ((ContainerNode) column.getContainer() == firstSibling)
			{
				ReferenceSpan span = (ReferenceSpan) ((FootnoteReference) points.get(i)).getSpan();
				ElementSlotLayout reference = (ElementSlotLayout) span.getContainer();
				ShapeGroupNode node = (ShapeGroupNode) span.getFirstChild();
				LayoutNode candidate = reference.findCandidate(firstSibling.getLastColumn(), true);
				node.attachToParent(candidate, true);
			}
		}

		// True once the original column has no block layout after the moves, which tells
		// tryFastPath the work is done.
		if (origin.getBlockLayout() == null)
			return true;

		return false;
	}

	private void relocateEndnote() throws Exception
	{
		ColumnSection column = (ColumnSection) elementList.peek();
		ColumnSection origin = column;
		ContainerNode container = (ContainerNode) column.getContainer();
		ContainerNode firstSibling = (ContainerNode) container.getPrevSibling();
		CellMetrics metrics = (CellMetrics) container.getStyle();
		ColumnSection target;

		// Location 0 targets the endnote column of the previous container when endnotes are
		// suppressed and such a container exists, otherwise of the current one. Location 3 targets
		// that of the tail of the owner's node list.
		switch (metrics.getLocation())
		{
			case 0:
				if (metrics.getSuppressEndnotes() && firstSibling != null)
					target = locateEndnoteNode(firstSibling);
				else
					target = locateEndnoteNode(container);
				break;

			case 3:
				target = locateEndnoteNode((ContainerNode) origin.getOwner().getNodeList().getTail());
				break;

			default:
				throw new IllegalStateException("Unexpected endnote location.");
		}

		// When the target is the original column, detachedHead stays null, so the original's first
		// block child gets a null layout.
		LayoutNode detachedHead = null;
		if (target != origin)
			detachedHead = origin.getOwner().getChildList().layoutFor(target, true);

		origin.getBlockLayout().getFirstChild().setLayout(detachedHead);
	}

	private boolean isHiddenEndnote(ColumnSection column) throws Exception
	{
		// Hidden and marked checks both classify the code of getItem(true, true) from the column's
		// last child: isStructuralCode here, isFieldCode in isMarkedEndnote.
		if (!isEndnoteRecord(column))
			return false;

		ControlItemList items = (ControlItemList) column.getLastChild();
		return CharacterClassifier.isStructuralCode(items.getItem(true, true).getCode());
	}

	private boolean isMarkedEndnote(ColumnSection column) throws Exception
	{
		if (!isEndnoteRecord(column))
			return false;

		ControlItemList items = (ControlItemList) column.getLastChild();
		return CharacterClassifier.isFieldCode(items.getItem(true, true).getCode());
	}

	private static boolean isEndnoteRecord(ColumnSection column)
	{
		// An endnote record is a non-empty column whose last child reports a max depth of 32.
		if (column.isEmpty())
			return false;

		if (column.getLastChild().getMaxDepth() != 32)
			return false;

		return true;
	}

	private ColumnSection locateEndnoteNode(ContainerNode container) throws Exception
	{
		ColumnSection column = container.getFirstColumn();
		CellMetrics metrics = (CellMetrics) container.getStyle();
		// A single-column container returns its first column unchecked. Otherwise the first column
		// holding a hidden endnote is returned, and finding none throws.
		if (metrics.getColumns().length == 1)
			return column;

		while (column != null)
		{
			if (isHiddenEndnote(column))
				return column;

			column = (ColumnSection) column.getNextColumn();
		}

		throw new IllegalStateException("Unexpected endnote location.");
	}

	private boolean shouldDropEndnote() throws Exception
	{
		ColumnSection column = (ColumnSection) elementList.peek();
		ColumnSection origin = column;
		ContainerNode container = (ContainerNode) column.getContainer();
		CellMetrics metrics = (CellMetrics) container.getStyle();
		// Drop rules, checked in order: at location 3, a non-empty column that is not marked. At
		// location 0, suppression on a container that is not the first sibling, or a non-empty
		// column that is not hidden. Then, at any location, an empty column with empty block
		// layout, or an empty column whose next sibling is non-empty.
		if (metrics.getLocation() == 3 && !origin.isEmpty() && !isMarkedEndnote(origin))
			return true;

		if (metrics.getLocation() == 0)
		{
			if (((CellMetrics) ((ContainerNode) origin.getContainer()).getStyle()).getSuppressEndnotes() && !((ContainerNode) origin.getContainer()).isFirstSibling())
				return true;

			if (!origin.isEmpty() && !isHiddenEndnote(origin))
				return true;
		}
		if (origin.isEmpty() && origin.getBlockLayout().isEmpty())
			return true;
		if (origin.isEmpty() && (ColumnSection) origin.getNextSibling() != null && !((ColumnSection) origin.getNextSibling()).isEmpty())
			return true;
		return false;
	}

	//endregion
}
