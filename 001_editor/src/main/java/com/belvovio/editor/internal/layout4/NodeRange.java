package com.belvovio.editor.internal.layout4;

/**
 Represents a range between a start node and an end node.
 */
final class NodeRange
{
	/**
	 The constructor.
	 */
	NodeRange(RangeMarkerNode startNode)
	{
		this.startNode = startNode;
		// The end is found by the start id in the document; both stay null when there is no start.
		this.endNode = startNode != null ? NodeFinder.findRangeById(startNode.getDocument(), startNode.getId()) : null;
	}

	NodeRange(Node parent, boolean isBookmark)
	{
		this.startNode = NodeFinder.findMarkerChild(parent, isBookmark);
		this.endNode = startNode != null ? NodeFinder.findRangeById(parent.getDocument(), startNode.getId()) : null;
	}

	/**
	 Start node of the range.
	 */
	private RangeMarkerNode startNode;

	final RangeMarkerNode getStartNode()
	{
		return startNode;
	}

	/**
	 End node of the range.
	 */
	private IdentifiedNode endNode;

	final IdentifiedNode getEndNode()
	{
		return endNode;
	}

	/**
	 Determines whether the range is valid.
	 */
	final boolean isValid()
	{
		return startNode != null && endNode != null && !startNode.isDetached() && !endNode.isDetached();
	}

	/**
	 Determines whether no node between the start and the end node is significant.
	 */
	final boolean isEmpty()
	{
		// An invalid range counts as not empty.
		if (isValid() == false)
			return false;

		// Walks pre-order from start up to end; the test depends on whether the start is a
		// VisitableNode3.
		for (Node child = startNode.nextPreOrder(endNode); child != null; child = child.nextPreOrder(endNode))
		{
			if (NodeTypeChecker.isSignificant(child, startNode instanceof VisitableNode3))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 Determines whether the range start node is a {@link VisitableNode3}.
	 */
	final boolean isStartNodeBlock()
	{
		return startNode instanceof VisitableNode3;
	}

	/**
	 Removes the range.
	 */
	final void remove()
	{
		// Both nodes must be non-null; call only when isValid holds.
		startNode.remove();
		endNode.remove();
	}
}
