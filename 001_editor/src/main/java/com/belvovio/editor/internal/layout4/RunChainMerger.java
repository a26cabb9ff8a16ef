/*
 * Lays out a chain of layout boxes that share one owner line node. The constructor can take its
 * position from a side-list entry. apply first merges marker runs, then visits each box of the
 * chain through a TimingNode between enterRunChain and leaveRunChain, and records where the chain
 * ends. mergeRuns collects the runs that have no sub items and gathers the bookmark and marker
 * items found before them. It lays out copies of those items in a cloned composite inside a
 * ParagraphLayout2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.Collections;

final class RunChainMerger extends ShapeLayout
{
	RunChainMerger(ActionContext node) throws Exception
	{
		super(node);
		LayoutBox parent = (LayoutBox)node;
		if (StyleResolver2.isAnchoredBox(parent))
		{
			// A parent of node type 16 is treated as a table cell whose side list is used; any
			// other parent falls back to the story's side list.
			ElementCollection footnotes = node.getParent().getNodeType() == 16 ? ((TableCell)node.getParent())
				.getSideList(false) : node.getStory().getSideList(false);
			if (footnotes != null)
			{
				FootnoteLayoutSource sourceFootnote = (FootnoteLayoutSource)parent.getSource();
				CellElement footnote = footnotes.findByKey((LineNode)sourceFootnote.getOwnerNode());
				if (footnote != null)
				{
					// The layout is ensured first, so the bounding box read next is current.
					footnote.ensureLayout();
					Rectangle bbox = footnote.getBoundingBox();
					setLeft(bbox.getLeft());
					setTop(bbox.getTop());
				}
			}
		}
	}

	@Override
	final void apply(NodeVisitor3 scope) throws Exception
	{
		// Merging happens before enterRunChain, so the merged paragraph is visited outside the
		// chain; the returned restart flag is not used here.
		mergeRuns(scope);
		scope.enterRunChain(this);
		FootnoteLayoutSource rsBookmark = (FootnoteLayoutSource)((LayoutBox)sourceNode).getSource();
		LineNode pair = (LineNode)rsBookmark.getOwnerNode();
		ActionContext currentNode = (LayoutBox)sourceNode;
		// The walk stops at the first node owned by a different line node, or at the end.
		while (currentNode != null && currentNode.getSource().getOwnerNode() == pair)
		{
			TimingNode run = new TimingNode(currentNode);
			run.apply(scope);
			currentNode = currentNode.getNextNode();
		}
		// nextNode points to the first node past the chain.
		this.nextNode = currentNode;
		scope.leaveRunChain(this);
	}

	private boolean mergeRuns(NodeVisitor3 scope) throws Exception
	{
		int runCount = 0;
		ArrayList<LayoutBox> wRuns = new ArrayList<LayoutBox>();

		// The walk goes forward through consecutive layout boxes and stops at the first non-box.
		for (LayoutBox run = (LayoutBox)this.sourceNode; run != null; run = MapUtil.tryCast(run.getNextNode(), LayoutBox.class))
		{
			runCount++;
			// collect only runs without sub items
			if (!TimingNode.hasSubItems(run))
			{
				ListUtil.add(wRuns, run);
			}
			// The run marked as first sibling is counted and then ends the walk.
			if (run.getSource().isFirstSibling())
				break;
		}

		// restart is true only when every visited run lacks sub items.
		boolean restart = runCount == wRuns.size();

		if (wRuns.size() > 0)
		{
			ArrayList<BookmarkMarkerNode> bookmarkEnds = new ArrayList<BookmarkMarkerNode>();
			ControlItemList tableCellComposite = null;
			for (LayoutBox wRun : wRuns)
			{
				ActionContext previousNode = wRun.getPreviousNode();
				LayoutBox cellSibling = MapUtil.tryCast(previousNode, LayoutBox.class);
				if (cellSibling != null)
				{
					// When the previous node is a box, the composite is looked for two siblings
					// back from it.
					previousNode = MapUtil.tryCast(((TableCell)cellSibling.getPreviousSibling()).getPreviousSibling(), ControlItemList.class);
				}
				ControlItemList endTableCellComposite = MapUtil.tryCast(previousNode, ControlItemList.class);
				LayoutItem endItemSub = endTableCellComposite != null
					? (LayoutItem)endTableCellComposite.getPreviousSibling() : null;
				ControlItemList startTableCell = MapUtil.tryCast(MapUtil.tryCast(wRun.getPreviousSibling(),
					TableCell.class).getPreviousSibling(), ControlItemList.class);
				if (startTableCell != null)
				{
					if (tableCellComposite == null)
						tableCellComposite = startTableCell;
					ItemCursor startItemSub = wRun.getItemList().createCursor();
					// The cursor starts at the start composite's previous sibling, and the loop
					// moves back before its first read, so that item is not examined.
					startItemSub.moveTo((LayoutItem)startTableCell.getPreviousSibling());
					LayoutItem item;
					// walk back to the previous chain end, collecting bookmark markers
					while (startItemSub.movePrevious()
						&& (item = MapUtil.tryCast(startItemSub.getCurrent(), LayoutItem.class)) != endItemSub)
					{
						BookmarkMarkerNode bookmarkItem;
						// Only bookmark or marker items that are BookmarkMarkerNode instances are
						// gathered, stopping at the previous chain's end item.
						if ((item.isBookmark() || item.isMarker())
							&& (bookmarkItem = MapUtil.tryCast(item, BookmarkMarkerNode.class)) != null)
							ListUtil.add(bookmarkEnds, bookmarkItem);
					}
				}
			}

			if (bookmarkEnds.size() > 0)
			{
				(new Object[1])[0] = bookmarkEnds.size();
				ModelNode pwRuns = tableCellComposite.getSource();
				ContainerNode3 pwCell = tableCellComposite.getParent();

				// The first start composite found is deep-cloned and given its source and parent,
				// with index -1, to host the copies.
				ControlItemList node = MapUtil.tryCast(tableCellComposite.deepClone(), ControlItemList.class);
				node.setSource(pwRuns);
				node.setParent(pwCell);
				node.setIndex(-1);

				// replace markers by their clones
				for (int b = 0; b < bookmarkEnds.size(); b++)
				{
					ModelNode ps = bookmarkEnds.get(b).getSource();
					// Each marker is swapped for its copy, which keeps the original source; the
					// original markers' links are not changed here.
					bookmarkEnds.set(b,
						MapUtil.tryCast(bookmarkEnds.get(b).copy(), BookmarkMarkerNode.class));
					bookmarkEnds.get(b).setSource(ps);
				}
				// The markers were gathered walking backward, so reversing gives each run's
				// stretch forward order.
				Collections.reverse(bookmarkEnds);

				// link bookmarks
				for (int b = 0; b < bookmarkEnds.size(); b++)
				{
					if (b > 0)
					{
						// Neighbours are linked both ways, e.g. markers A, B, C end up as
						// A<->B<->C, with all three parented to the clone.
						bookmarkEnds.get(b - 1).setNext(bookmarkEnds.get(b));
						bookmarkEnds.get(b).setPrevious(bookmarkEnds.get(b - 1));
					}
					if (b < bookmarkEnds.size() - 1)
					{
						bookmarkEnds.get(b + 1).setPrevious(bookmarkEnds.get(b));
						bookmarkEnds.get(b).setNext(bookmarkEnds.get(b + 1));
					}
					bookmarkEnds.get(b).setParent(node);
				}

				// set first and last child
				node.setFirstChild(bookmarkEnds.get(0));
				// The first and last children come from the ends of the reversed list.
				node.setLastChild(bookmarkEnds.get(bookmarkEnds.size() - 1));

				// The copies are laid out as one paragraph through a FieldAwareVisitor between the
				// paragraph enter and leave calls.
				ParagraphLayout2 paragraph = new ParagraphLayout2(node);
				scope.enterParagraphLayout(paragraph);

				FieldAwareVisitor l = new FieldAwareVisitor(node, 0L);
				l.apply(scope);
				scope.leaveParagraphLayout(paragraph);
			}
		}
		return restart;
	}

	static long getPositionKey(LayoutBox node) throws Exception
	{
		// packs left and top into one key
		LayoutBox wCellLay = node.getLinkedBox();
		// The linked box's left and top are packed into one long, for use as a position key.
		return MapUtil.makeLong(wCellLay.getLeft(), wCellLay.getTop());
	}

	final String getDescriptionText()
	{
		FootnoteLayoutSource holder = ((FootnoteLayoutSource)((LayoutBox)this.sourceNode).getSource());
		LineNode comment = (LineNode)holder.getOwnerNode();
		return comment.getProperties().getDescription();
	}

	final int hashOfItem()
	{
		FootnoteLayoutSource holder = ((FootnoteLayoutSource)((LayoutBox)this.sourceNode).getSource());
		LineNode comment = (LineNode)holder.getOwnerNode();
		// The hash is that of the owner line node, so every box in one chain gives the same value.
		return comment.hashCode();
	}
}
