/*
 * Walks forward from a control item through its siblings, preparing each one for layout, to find
 * the item where layout should resume and a result code (0, 3 or 5), both read back through the
 * getters. The floating flag chosen at the start of each search decides whether prepareNode
 * registers items in the frame list or the frame table, so it must be set before any item is
 * prepared. Both collections are created lazily and persist across searches. The walk stops early
 * on a container mismatch or a hidden symbol, or once enough items lie past the vertical offset.
 */
package com.belvovio.editor.internal.layout4;

final class LayoutSearcher
{
	private FrameList frameList;
	private FrameTable frameTable;
	private boolean floating;
	private ControlItemList resultNode;
	private int resultCode;

	final void layout(ControlItemList node, int verticalOffset, boolean mode) throws Exception
	{
		Object[] traceArgs = new Object[] { node, verticalOffset };
		layoutFrom(node, verticalOffset, mode);
		Object[] traceResult = new Object[] { node, resultNode };
	}

	final ControlItemList getResultNode()
	{
		return resultNode;
	}

	final int getResultCode()
	{
		return resultCode;
	}

	private void layoutFrom(ControlItemList node, int verticalOffset, boolean mode) throws Exception
	{
		if (node != null)
			node.tryPrepare();

		resultCode = 0;
		resultNode = null;

		// Items that are neither block nor inline keep the floating value left from the previous
		// search.
		if (node.getNodeKind().isBlock())
			floating = node.getContainer().getKind() == 16 || !NodeTypeChecker.isWrapped(node);
		else if (node.getNodeKind().isInline())
			floating = node.getContainer().getKind() == 16 || (node.getSettings().isFlagged() && !NodeTypeChecker.isWrapped(node));

		// A positive layout-box height caps the span; otherwise the cap is effectively unlimited.
		// Because the span starts positive, the first pass always goes through prepareNode, so
		// previous is set before it is read.
		int span = Integer.MAX_VALUE;

		if (node.getIndex() != Integer.MIN_VALUE && node.hasLayout())
		{
			LayoutBox2 box;
			if ((box = node.getLayoutBox()) != null && box.getHeightValue() > 0)
				span = box.getHeightValue();
		}

		int distance = 0;
		ControlItemList current = node;
		ControlItemList previous = null;

		// maxSpan bounds how many items past the offset are visited: with 2, the item that crosses
		// verticalOffset and two more are processed; with 0, the crossing item ends the walk.
		int maxSpan = ((ContainerNode2)node.getContainer()).getKind() == 0x0400 ? 0 : 2;

		for (; current != null && distance <= maxSpan; current = (ControlItemList)previous.getNext())
		{
			current.setContainer(node.getContainer());

			// Once a prepared item has exceeded the cap (span set to -1), later items are not
			// prepared; they are placed at the previous offset and marked floating.
			if (span <= 0 && current.getIndex() != Integer.MIN_VALUE)
			{
				current.setPos(previous.getOffset());
				current.setFloating(true);

				previous = current;
			}
			else
			{
				previous = prepareNode(current);
				if (previous.getSpan() > span)
					span = -1;
			}

			if (hasSameContainer(current, previous))
			{
				if (!node.getSettings().isFlagged())
				{
					ControlItemList item;
					if ((item = ((ContainerNode5)node.getOwnerNode()).getOwner()).getContainer() == node.getContainer())
					{
						if (!item.isLocked())
						{
							resultNode = item;
							resultCode = 5;
							break;
						}
					}
				}

				// resultNode is still null only on the first pass, because the end of each pass
				// stores the prepared item. So a mismatch on the first item returns node itself,
				// and a mismatch on a later item returns current with code 5.
				if (resultNode == null)
				{
					resultNode = node;

					if (mode)
					{
						resultCode = 5;
					}
					else
					{
						markLayoutFlags(node, previous);
						resultCode = 3;
					}
				}
				else
				{
					resultNode = current;
					resultCode = 5;
				}
				break;
			}

			if (distance <= 0)
				resultNode = previous;

			if (distance > 0 || previous.getSpan() + previous.getIndex() > verticalOffset)
				++distance;

			if (HiddenSymbolChecker.isHiddenSymbol(previous.getRenderInfo(true, true).getType()))
				break;
		}

		if (resultCode == 5)
			resultNode.setElement(resultNode.getContainer());
	}

	// true when some item from first up to last does not match its own container
	private static boolean hasSameContainer(ControlItemList first, ControlItemList last)
	{
		// The walk stops at the item after last, so last itself is checked; with no frame owner on
		// first, nothing is checked and the result is false.
		if (first.getFrameInfo().getOwner() == null)
			return false;

		boolean flag = false;
		ControlItemList current = first;

		while (true)
		{
			if (current == (ControlItemList)last.getNext())
				return flag;

			if (flag = !BaseItem.matchesNode((ContainerNode2)current.getContainer(), current))
				break;

			current = (ControlItemList)current.getNext();
		}

		Object[] mismatch = new Object[] { current, first.getContainer() };
		Object[] firstArgs = new Object[] { first };

		return flag;
	}

	private void markLayoutFlags(ControlItemList node, ControlItemList last) throws Exception
	{
		// Walks the character children from node's first child up to, but not including, the
		// sibling after last's parent. Every merged cell found there is flagged, and each one that
		// is not first in its merge is reset before that.
		CharacterInfo lastParent = (CharacterInfo)last.getParent();
		CharacterInfo end = (CharacterInfo)lastParent.getNext();

		for (CharacterInfo e = (CharacterInfo)node.getFirstChild(); e != end; e = (CharacterInfo)e.getNext())
		{
			if (e.getType() == 25604)
			{
				CellElement cell = CellElement.of(e);
				if (cell != null && cell.isMerged())
				{
					if (!cell.isFirst())
						cell.reset();

					cell.setFlag(true);
				}
			}
		}
	}

	private ControlItemList prepareNode(ControlItemList node) throws Exception
	{
		// An item already done is returned as it is, without being registered in either frame
		// collection.
		if (node.isDone())
			return node;

		int offset;
		CharacterInfo container;
		// The offset and the parent of the first item are captured before preparation, with
		// MIN_VALUE standing for an unset offset, so the comparison after tryPrepare can tell
		// whether preparation moved the node or reparented its first item.
		if (node.getSpan() != Integer.MIN_VALUE && node.getHeightValue() != Integer.MIN_VALUE)
			offset = node.getOffset();
		else
			offset = Integer.MIN_VALUE;

		container = (CharacterInfo)node.getFirst().getParent();

		if (floating)
		{
			if (frameList == null)
				frameList = new FrameList();

			frameList.add(node);
		}
		else
		{
			if (frameTable == null)
				frameTable = new FrameTable();

			frameTable.attach(node, Integer.MIN_VALUE);
		}

		// A failed preparation returns null instead of an item.
		if (!node.tryPrepare())
			return null;

		ControlItemList current = node.getFirst();

		boolean changed = node.getOffset() != offset || container != (CharacterInfo)current.getParent();

		if (changed)
		{
			ActionContext item = ((ContainerNode2)current.getContainer()).findFrame(current);

			if (item != null && item.isDone())
				item.setMode(3);
		}

		// Returns the node's first item rather than the node; the caller uses it as previous.
		return current;
	}
}
