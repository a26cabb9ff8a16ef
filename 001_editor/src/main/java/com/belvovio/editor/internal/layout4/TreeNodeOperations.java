/*
 * Implements three hooks of the wrap processor that shift run nodes between the list held in
 * elementList and neighbouring column sections, removing elementList once it has nothing left to
 * hold. prepare pulls cells referenced by the list's parent section into the list and then relinks
 * them. tryFastPath moves referenced cells out to a placement in the body section. processSegment
 * handles a backward step that lands at or before the list's extent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

final class TreeNodeOperations extends AbstractWrapProcessor
{
	@Override
	protected final boolean processSegment(RefInt outTotalPages) throws Exception
	{
		// Distance of startPosition beyond the list's total extent, clamped at zero: start 120
		// with extent 100 gives 20, and start 80 gives 0.
		outTotalPages.set(Math.max(0, startPosition - elementList.getTotalExtent()));
		if (outTotalPages.get() == 0 && !forward)
		{
			if (!elementList.isEmpty())
			{
				ReferenceNode paraRef = (ReferenceNode)elementList.getParentNode();
				// Prefers the parent's next node when it is a column section, and otherwise casts
				// the parent's previous node.
				ColumnSection cellAnchor = MapUtil.tryCast(paraRef.getNextNode(), ColumnSection.class);
				if (cellAnchor == null)
					cellAnchor = (ColumnSection)elementList.getParentNode().getPreviousNode();
				LayoutNode beforePara = ((CompositeNode)elementList.getContainer()).findCandidate(cellAnchor, true);
				elementList.getLastNode().linkTo(beforePara);
				elementList.isEmpty();
			}

			elementList.remove();
			return true;
		}
		return false;
	}

	@Override
	protected final boolean tryFastPath() throws Exception
	{
		if (elementList.isEmpty())
			return false;

		ColumnSection rowAnchor = (ColumnSection)elementList.getParentNode();
		ColumnSection cellAnchor = findBodyNode(rowAnchor);
		if (cellAnchor == null)
			return false;

		ArrayList<FootnoteReference> paras = collectPoints();

		for (int i = paras.size() - 1; i >= 0; i--)
		{
			if (paras.get(i).findAncestor(2) == cellAnchor)
			{
				ShapeGroupNode para = (ShapeGroupNode)paras.get(i).getFirstChild();
				LayoutNode placement = ((CompositeNode)para.getContainer()).findCandidate(cellAnchor, true);
				((RunNode)para.getLastNode()).moveTo(placement, true);
			}
		}

		// The list is removed only if the moves emptied it; otherwise the fast path reports
		// failure.
		if (!elementList.isEmpty())
			return false;

		elementList.remove();
		return true;
	}

	@Override
	protected final void prepare() throws Exception
	{
		// Nothing is gathered when adjustEnds is set.
		if (adjustEnds)
			return;

		ArrayList<FootnoteReference> attachedCells = ((ColumnSection)elementList.getParentNode()).getReferences();

		for (FootnoteReference cellRef : attachedCells)
		{
			ShapeGroupNode cell = (ShapeGroupNode)cellRef.getFirstChild();

			// Cells whose last and first runs both already belong to this list are left as they are.
			boolean rowIndexChanged = ((RunNode)cell.getLastNode()).getParentNode() != elementList;

			// A cell is moved when either its first run or its last run lies outside this list.
			if (rowIndexChanged || ((RunNode)cell.getFirstNode()).getParentNode() != elementList)
			{
				unlinkChildren((RunSequence)elementList);
				cell.setDetached(true);
				((RunNode)cell.getLastNode()).moveTo((RunSequence)elementList, false);
			}
		}

		((RunSequence)elementList).relinkRuns(attachedCells);
	}

	private static void unlinkChildren(RunSequence row) throws Exception
	{
		if (row.isEmpty())
			return;

		// A single run has nothing after it to pull in.
		if (((RunNode)row.getFirstNode()).getNextNode() == null)
			return;

		do
		{
			// Stop as soon as the following run belongs to another container.
			if (((RunNode)row.getFirstNode()).getContainer() != ((RunNode)((RunNode)row.getFirstNode()).getNextNode()).getContainer())
				return;

			((RunNode)((RunNode)row.getFirstNode()).getNextNode()).moveTo(row, false);
		}
		while (((RunNode)row.getFirstNode()).getNextNode() != null);
	}

	private static ColumnSection findBodyNode(ColumnSection cell) throws Exception
	{
		cell.getItems().isEmpty();

		// An empty section, or one that starts with a layout box, resolves straight to the main
		// section.
		if (cell.isEmpty() || cell.getFirstNode() instanceof LayoutBox)
			return cell.getMainSection();

		for (CharacterInfo i = ((ControlItemList)cell.getFirstNode()).getFirstCharacter(true, true); i != null; i = (CharacterInfo)i.getNext())
		{
			// Scans the leading characters: either of these two codes selects getSection(false),
			// codes 0 and 21537 are skipped, and any other code ends the scan with the main
			// section.
			if (i.getCode() == 21788 || i.getCode() == 10528)
				return cell.getSection(false);

			if (i.getCode() != 0 && i.getCode() != 21537)
				break;
		}

		return cell.getMainSection();
	}
}
