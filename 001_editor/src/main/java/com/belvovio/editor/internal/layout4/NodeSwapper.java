/*
 * Deletes node ranges through one shared instance: swapNodes hands both end nodes and the column
 * count to the inherited processNodes. The overridden hooks remove nodes, and mergeSimple also
 * shifts the surviving children between groups, all through removeRange.
 */
package com.belvovio.editor.internal.layout4;

final class NodeSwapper extends NodeMerger
{
	static void swapNodes(Node firstNode, Node lastNode, int columns) throws Exception
	{
		instance.processNodes(firstNode, lastNode, columns);
	}

	private NodeSwapper()
	{
		super();
	}

	@Override
	protected final void mergeSimple(Node firstNode, Node lastNode)
	{
		CompositeNode firstRowGroup = firstNode.getParentNode();
		CompositeNode secondRowGroup = lastNode.getParentNode();
		if (firstRowGroup == secondRowGroup)
		{
			// Both nodes share a group, so they and every sibling between them are dropped;
			// lastNode must follow firstNode among its siblings.
			removeRange(firstNode, lastNode);
		}
		else if (firstRowGroup.getParentNode() == secondRowGroup.getParentNode())
		{
			swapWithParents(firstNode, lastNode, true);
		}
		else
		{
			swapAcrossParents(firstNode, lastNode);
		}
	}

	private static void swapWithParents(Node firstNode, Node lastNode, boolean merge)
	{
		CompositeNode firstRowGroup = firstNode.getParentNode();
		CompositeNode secondRowGroup = lastNode.getParentNode();
		// Removes the tail of the first group from firstNode and the head of the second up to
		// lastNode, then merges what remains of both groups (the first's children move to the
		// front of the second, which stays).
		removeRange(firstNode, firstRowGroup.getLastChild());
		removeRange(secondRowGroup.getFirstChild(), lastNode);
		secondRowGroup.moveNodesBefore(firstRowGroup.getFirstChild(), null, secondRowGroup.getFirstChild());
		if (merge)
		{
			// After the move the first group is empty, so this deletes it along with any groups
			// lying between it and the second group.
			removeRange(firstRowGroup, secondRowGroup.getPreviousSibling());
		}
	}

	private void swapAcrossParents(Node firstNode, Node lastNode)
	{
		CompositeNode firstRowGroup = firstNode.getParentNode();
		CompositeNode secondRowGroup = lastNode.getParentNode();
		CompositeNode firstSecondLevel = firstRowGroup.getParentNode();
		CompositeNode secondSecondLevel = secondRowGroup.getParentNode();
		int secondLevelType = firstSecondLevel.getNodeType();
		int secondSecondLevelType = secondSecondLevel.getNodeType();
		CompositeNode firstTopLevel = firstSecondLevel.getParentNode();
		CompositeNode secondTopLevel = secondSecondLevel.getParentNode();
		// Passing false keeps the first group alive, so the next line removes it together with its
		// later siblings.
		swapWithParents(firstNode, lastNode, false);
		removeRange(firstRowGroup, firstSecondLevel.getLastChild());
		// When the second group is already the first child, nothing comes before it to remove.
		if (secondRowGroup.getPreviousSibling() != null)
		{
			removeRange(secondSecondLevel.getFirstChild(), secondRowGroup.getPreviousSibling());
		}

		secondSecondLevel.moveNodesBefore(firstSecondLevel.getFirstChild(), null, secondSecondLevel.getFirstChild());
		// Deletes the emptied first top-level node and any top-level nodes between it and the
		// second.
		removeRange(firstTopLevel, secondTopLevel.getPreviousSibling());
	}

	@Override
	protected final void processBlock(Node block1, Node block2)
	{
		removeRange(block1, block2);
	}

	@Override
	protected final void processSingle(Node newCurrentRow)
	{
		newCurrentRow.remove();
	}

	@Override
	protected final void mergeCells(Cell firstRow, Cell secondRow)
	{
		removeRange(firstRow, secondRow);
	}

	// removes the siblings from startNode up to and including endNode
	private static void removeRange(Node startNode, Node endNode)
	{
		Node node = startNode;
		Node prevNode;
		// Reads the next sibling before removing; startNode is always removed, so for siblings A,
		// B, C and the range A to B, only C stays.
		do
		{
			prevNode = node;
			node = node.getNextSibling();
			prevNode.remove();
		}
		while (prevNode != endNode);
	}
	private static NodeSwapper instance = new NodeSwapper();
}
