/*
 * Keeps a stack of serialized node entries on the renderer's graphics in step with the structured
 * document tags that enclose the layout being visited. Each insert method collects the tag chain
 * around a paragraph, cell, run or field target and pushes one ByteStream per tag, outermost
 * first; its matching remove method pops as many entries as the chain holds, so both calls must
 * see a chain of the same length. balanceTagPairs and processMarker push further entries that
 * pendingCount tracks, and flushPending, rebuildAfterChange and level-1 markers pop those again.
 * Every push and pop first calls visitParagraphEnd on the scope.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.ArrayList;

final class ContentRelocator
{
	/**
	 * Owner of the graphics whose current-entry stack receives every pushed ByteStream.
	 */
	private ContentRenderer history;
	private DocumentVisitor2 scope;

	/**
	 * Counts entries pushed through recordInsert and not yet undone by undoSteps; entries pushed
	 * by the insert methods are not counted here.
	 */
	private int pendingCount;

	ContentRelocator(ContentRenderer ex, DocumentVisitor2 treeWalker)
	{
		this.history = ex;
		this.scope = treeWalker;
	}

	/**
	 * Pushes a counted entry for each field node of a type other than 3 that has no earlier
	 * unmatched type-3 node before it among the siblings.
	 */
	final void balanceTagPairs(FieldAwareVisitor visitor)
	{
		if (((SplitLayoutItem) visitor.node).isLastSibling() || !((SplitLayoutItem) visitor.node).hasTrailingContent())
		{
			return;
		}

		ObjectStack openFields = new ObjectStack<NestedFieldNode>();
		ObjectStack pendingFields = new ObjectStack<NestedFieldNode>();

		// Identify end nodes without matching start nodes.

		SiblingLayoutItem node = (SiblingLayoutItem) ((SplitLayoutItem) visitor.node).getFirstChild();
		// The walk starts after the first child, so the first child itself is never paired or
		// recorded.
		SiblingLayoutItem nextSibling = (SiblingLayoutItem) node.getNextSibling();

		while (nextSibling != null)
		{
			// Only a breaking sibling from another layout node ends the scan; non-breaking
			// siblings of other layout nodes are still examined.
			if (nextSibling.getLayoutNode() != ((SplitLayoutItem) visitor.node).getLayoutNode() && nextSibling.isBreaking())
			{
				break;
			}

			NestedFieldNode fieldNode = MapUtil.castTo(nextSibling, NestedFieldNode.class);
			if (fieldNode != null)
			{
				// Type 3 opens; any other type closes the most recent open node or, with none
				// open, becomes pending. For siblings typed 3, 1, 1 the first 1 closes the 3 and
				// the second 1 is pending.
				if (fieldNode.getType() == 3)
				{
					openFields.push(fieldNode);
				}
				else if (openFields.size() > 0)
				{
					NestedFieldNode peek = (NestedFieldNode) openFields.pop();
					peek.getNode();
					fieldNode.getNode();
				}
				else
				{
					pendingFields.push(fieldNode);
				}
			}

			nextSibling = (SiblingLayoutItem) nextSibling.getNextSibling();
		}

		// Record a stack entry for all pending end nodes.

		while (pendingFields.size() > 0)
		{
			// Pops in reverse, so the last unmatched node found is recorded first; each call
			// raises pendingCount by one.
			recordInsert(((NestedFieldNode) pendingFields.pop()).getNode());
		}
	}

	/**
	 * Undoes the pending entries unless the visited item is the first sibling or has no leading content.
	 * 
	 * @param visitor The visitor of the layout item.
	 */
	final void rebuildAfterChange(FieldAwareVisitor visitor)
	{
		if (((SplitLayoutItem) visitor.node).isFirstSibling() || !((SplitLayoutItem) visitor.node).hasLeadingContent())
		{
			return;
		}

		flushPending();
	}

	/**
	 * Pops all counted entries at once; pendingCount reaches zero only if canUndo finds a
	 * ByteStream on top each time.
	 */
	final void flushPending()
	{
		if (this.pendingCount > 0)
		{
			undoSteps(this.pendingCount);
		}
	}

	/**
	 * Each insert/remove pair below works on one tag chain: insert pushes one entry per enclosing
	 * tag, remove pops as many entries as that chain currently has.
	 */
	final void insertNodes(ParagraphLayout2 visitor)
	{
		recordNodes(collectTags(visitor.getParagraph()));
	}

	final void removeNodes(ParagraphLayout2 visitor)
	{
		undoNodes(collectTags(visitor.getParagraph()));
	}

	final void insertStructure(TableCellLayout visitor)
	{
		recordNodes(collectTags(((CellLayoutItem) visitor.node).getLayoutNode()));
	}

	final void removeStructure(TableCellLayout visitor)
	{
		undoNodes(collectTags(((CellLayoutItem) visitor.node).getLayoutNode()));
	}

	final void insertRun(TimingNode visitor)
	{
		recordNodes(collectTags(((RunLayoutItem) visitor.node).getLayoutNode()));
	}

	final void removeRun(TimingNode visitor)
	{
		undoNodes(collectTags(((RunLayoutItem) visitor.node).getLayoutNode()));
	}

	/**
	 * Uses the tag chain of the field's target layout node rather than that of the run itself.
	 */
	final void insertField(RunChainMerger visitor)
	{
		recordNodes(collectTags(
				(TargetLayoutNode) ((OwnedLayoutNode) ((RunLayoutItem) visitor.node).getLayoutNode()).getTarget()));
	}

	final void removeField(RunChainMerger visitor)
	{
		undoNodes(collectTags(
				(TargetLayoutNode) ((OwnedLayoutNode) ((RunLayoutItem) visitor.node).getLayoutNode()).getTarget()));
	}

	/**
	 * Type 2 pushes a counted entry and returns; every other type, not only 1 and 3, reaches the
	 * check below, which pops one counted entry when the marker's node is at level 1.
	 */
	final void processMarker(VisitableNode2 visitor)
	{
		NestedFieldNode t = MapUtil.castTo(visitor.getMarker(), NestedFieldNode.class);
		switch (t.getType())
		{
			case 2:
				recordInsert(t.getNode());
				return;

			case 1:
			case 3:
				break;
		}

		// Undo one pending item.

		if (t.getNode().getLevel() == 1 && this.pendingCount != 0)
		{
			undoSteps(1);
		}
	}

	/**
	 * Serializes the node into a fresh ByteStream created with 65536 and pushes it as the new
	 * current entry; pendingCount is left unchanged.
	 */
	private void recordNode(Node node)
	{
		this.scope.visitParagraphEnd();

		ByteStream stream = new ByteStream(65536);
		stream.write(node);
		this.history.getGraphics().pushCurrent(stream);
	}

	private void recordInsert(Node node)
	{
		recordNode(node);
		this.pendingCount++;
	}

	/**
	 * Walks the innermost-first list backwards, so the outermost tag is pushed first and the
	 * innermost ends on top; a null list means no tags and pushes nothing.
	 */
	private void recordNodes(ArrayList<Node> nodes)
	{
		if (nodes == null)
			return;

		for (int i = nodes.size() - 1; i >= 0; i--)
			recordNode(nodes.get(i));
	}

	private void undoNodes(ArrayList<Node> nodes)
	{
		if (nodes != null)
		{
			undoCount(nodes.size());
		}
	}

	/**
	 * Resets each current entry before popping it; the cast expects every entry popped here to be
	 * a ByteStream.
	 */
	private void undoCount(int count)
	{
		this.scope.visitParagraphEnd();
		for (int i = 0; i < count; i++)
		{
			((ByteStream) this.history.getGraphics().getCurrent()).reset();
			this.history.getGraphics().popCurrent();
		}
	}

	// Undoes the given number of recorded entries; returns false on reaching an entry that is not a ByteStream.
	private boolean canUndo(int count)
	{
		this.scope.visitParagraphEnd();
		for (int i = 0; i < count; ++i)
		{
			// Compares exact classes, so a subclass of ByteStream also stops the loop; entries
			// popped before that point stay popped.
			if (this.history.getGraphics().getCurrent().getClass() != ByteStream.class)
			{
				return false;
			}

			((ByteStream) this.history.getGraphics().getCurrent()).reset();
			this.history.getGraphics().popCurrent();
		}

		return true;
	}

	/**
	 * pendingCount is lowered only when all requested entries were popped.
	 */
	private void undoSteps(int count)
	{
		if (canUndo(count))
		{
			this.pendingCount -= count;
		}
	}

	/**
	 * @param layout The layout node for whose position the tag list is requested.
	 * @return The enclosing structured document tags, innermost first, or null if there are none.
	 */
	private static ArrayList<Node> collectTags(LayoutNode3 layout)
	{
		BreakRun breakRun;
		if ((breakRun = resolveMarker(layout)) == null)
			return null;

		Node node;
		if ((node = breakRun.getParagraph()) == null)
			return null;

		// For these kinds, move up to an ancestor of the matching node type.
		switch (layout.getKind())
		{
			case 4:
				node = node.getAncestor(5);
				break;
			case 8:
				node = node.getAncestor(6);
				break;
			case 16:
				node = node.getAncestor(7);
				break;
		}

		ArrayList<Node> list = new ArrayList<Node>();
		// Starts at the node's parent and climbs while each parent is a StructuredDocumentTag, so
		// the innermost tag is added first and the first parent of another type ends the chain.
		for (Node tag = MapUtil.castTo(node.getParentNode(),
				StructuredDocumentTag.class); tag != null; tag = MapUtil.castTo(tag.getParentNode(),
						StructuredDocumentTag.class))
		{
			ListUtil.add(list, tag);
		}

		if (list.size() > 0)
		{
			return list;
		}

		return null;
	}

	// Try to get the break run from the layout node; otherwise, return null to abort the collection.
	private static BreakRun resolveMarker(LayoutNode3 layout)
	{
		switch (layout.getKind())
		{
			case 16:
			case 8:
			case 4:
				LayoutNode3 n = layout;
				// For kinds 4, 8 and 16, follows getTail links until a kind-32 node is reached;
				// that node supplies the break run.
				while (n.getKind() != 32)
					n = ((AbstractNodeList) n).getTail();
				layout = (ContainerNode5) n;
				break;
			case 32:
				break;
			default:
				return null;
		}

		return (BreakRun) ((ContainerNode5) layout).getBreakRun();
	}
}
