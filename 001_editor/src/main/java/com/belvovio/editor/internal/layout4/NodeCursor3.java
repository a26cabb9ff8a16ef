/*
 * Finds, one call at a time, each CharacterInfo whose kind equals the state field in a tree of
 * layout boxes, table cells, item lists and character entries, and returns it as a
 * FootnoteReference. advance resumes from the last match kept in current. findMatch repeats single
 * steps taken by findMatchIn, and at an empty cell in mode 2 or 3 it searches the linked cell
 * first. findMatchIn moves down, sideways or up depending on the node type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class NodeCursor3
{
	private ColumnSection source;

	private ActionContext current;

	private int state;

	private boolean forward;

	NodeCursor3(ColumnSection source, int type, boolean forward, ActionContext current)
	{
		if (current != null)
			current.getParent();

		this.source = source;

		// An empty source is stored as null, so advance returns null straight away.
		if (this.source.isEmpty())
			this.source = null;

		this.current = current;
		state = 2;
		this.forward = true;
	}

	final FootnoteReference advance() throws Exception
	{
		if (source == null)
			return null;

		// Only on the first call: start at the source's first child (its last child when walking
		// backward); later calls step on from the previous match.
		if (current == null)
			current = forward ? source.getFirstChild() : source.getLastChild();

		current = findMatch(current, forward, state, null);

		// With no further match, clearing source makes every later call return null.
		if (current == null)
			source = null;

		return (FootnoteReference)current;
	}

	static FootnoteReference findMatch(ActionContext node, boolean forward, int type, TableCell stop) throws Exception
	{
		while (node != null)
		{
			TableCell cell;
			// An empty cell whose cell context is in mode 2 or 3 is searched through its linked
			// cell, with that cell passed as the stop bound. If nothing matches there, the outer
			// walk continues past the empty cell.
			if ((cell = MapUtil.safeCast(node = findMatchIn(false, node, forward, stop), TableCell.class)) != null && cell.isEmpty() && (((CellContext)cell.getCellContext()).getMode() == 2 || ((CellContext)cell.getCellContext()).getMode() == 3))
			{
				TableCell linked;
				FootnoteReference found;
				if ((found = findMatch(linked = StyleResolver2.getLinkedCell(cell), forward, type, linked)) != null)
					return found;
			}

			if (node instanceof CharacterInfo)
				if (((CharacterInfo)node).getKind() == type)
					break;
		}

		return (FootnoteReference)node;
	}

	/**
	 * One step of the walk. With descended false, a box, a non-empty cell or a list is entered
	 * through a child. Otherwise the next or previous node is taken, climbing to parents (now
	 * marked descended) until one exists. Returns null at the stop cell, for any other node type,
	 * or when no parent is left.
	 */
	private static ActionContext findMatchIn(boolean descended, ActionContext node, boolean forward, TableCell stop)
	{
		while (node != null)
		{
			switch (node.getNodeType())
			{
				case 8:
				{
					LayoutBox box = (LayoutBox)node;
					if (descended)
					{
						ActionContext sibling;
						if ((sibling = pickSibling(node, forward)) != null)
							return sibling;

						node = box.getParent();
					}
					else
					{
						TableCell cell;
						cell = forward ? (TableCell)box.getFirstChild() : (TableCell)box.getPreviousSibling();
						cell = cell;
						return cell;
					}
				}
				continue;

				case 16:
				{
					TableCell cell = (TableCell)node;
					if (descended || cell.isEmpty())
					{
						if (cell == stop)
							return null;

						ActionContext sibling;
						if ((sibling = pickSibling(node, forward)) != null)
							return sibling;

						descended = true;
						node = (LayoutBox)cell.getParent();
						cell = cell;
					}
					else
					{
						ActionContext sibling;
						return sibling = forward ? cell.getFirstChild() : cell.getPreviousSibling();
					}
				}
				continue;

				case 32:
				{
					ControlItemList list = (ControlItemList)node;
					if (descended)
					{
						ActionContext sibling;
						if ((sibling = pickSibling(node, forward)) != null)
							return sibling;

						node = list.getParent();
					}
					else
					{
						CharacterInfo charInfo;
						charInfo = forward ? (CharacterInfo)list.getFirstChild() : (CharacterInfo)list.getLastChild();
						charInfo = charInfo;
						return charInfo;
					}
				}
				continue;

				case 64:
				{
					CharacterInfo charInfo = (CharacterInfo)node;
					ActionContext sibling;
					if ((sibling = pickSibling(node, forward)) != null)
						return sibling;

					descended = true;
					node = (ControlItemList)charInfo.getParent();
					charInfo = charInfo;
				}
				continue;

				default:
				{
					Object unused = null;
					return null;
				}
			}
		}

		return node;
	}

	private static ActionContext pickSibling(ActionContext node, boolean forward)
	{
		if (forward)
			return node.getNextNode();

		return node.getPreviousNode();
	}
}
