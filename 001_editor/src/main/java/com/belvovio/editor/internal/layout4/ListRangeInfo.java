/*
 * Walks a paragraph and each sibling after it, growing a bounding box from their shape bounds and
 * narrowing an extent over those with the first paragraph's list id. The constructor does all the
 * work, and the getters return the stored results.
 */
package com.belvovio.editor.internal.layout4;

final class ListRangeInfo
{
	private ShapeBounds firstRange;
	private Extent bounds;
	private ShapeBounds lastRange;
	private int count;

	ListRangeInfo(LinkOwner para)
	{
		computeRange(para);
	}

	final ShapeBounds getFirstRange()
	{
		return firstRange;
	}

	final Extent getBounds()
	{
		return bounds;
	}

	final ShapeBounds getLastRange()
	{
		return lastRange;
	}

	final boolean hasItems()
	{
		return count > 0;
	}

	private void computeRange(LinkOwner para)
	{
		LineNode line = (LineNode)para.getLine();
		firstRange = ShapeBounds.fromElement((LinkOwner)line.getElement());
		ShapeBounds bbox = ShapeBounds.fromElement(para);
		// Starts at 0 with the largest length, so the min below can only shrink it.
		bounds = new Extent(0, 1073741823);
		int notSet = 1073741823;
		int listId = NodeTypeChecker.getListId(para);
		for (; para != null; para = (LinkOwner)para.getNext())
		{
			ShapeBounds pb = ShapeBounds.fromElement(para);
			// Each corner is replaced only when a sibling's corner ends later, so the box only
			// grows.
			if (bbox.getTopLeft().getEndWithDefault() < pb.getTopLeft().getEndWithDefault())
			{
				bbox.setTopLeft(pb.getTopLeft());
			}
			if (bbox.getBottomRight().getEndWithDefault() < pb.getBottomRight().getEndWithDefault())
			{
				bbox.setBottomRight(pb.getBottomRight());
			}
			// Only same-list siblings narrow the extent: the start rises to the largest
			// bottom-right start and the length falls to the smallest.
			if (hasListId(para, listId))
			{
				notSet = Math.min(notSet, pb.getBottomRight().getStart());
				bounds.setStart(Math.max(bounds.getStart(), pb.getBottomRight().getStart()));
				bounds.setLength(Math.min(bounds.getLength(), pb.getBottomRight().getLength()));
			}
		}
		bounds.getLength();
		ShapeBounds tmp2 = bbox;
		lastRange = tmp2;
		count = notSet;
	}

	private static boolean hasListId(LinkOwner para, int listId)
	{
		return para.getListId() == listId;
	}
}
