/*
 * Walks the nodes a NodeCursor yields, starting from the cursor's container. hasNext calls
 * getNextMatchingNode from the current position and keeps its result as nextNode, then takes
 * getCurrentNode as the node to return. next calls hasNext itself and then moves cursor to that
 * node. If the node last returned has lost its parent, hasNext resumes from nextNode; if that node
 * is detached too, it throws. count drives hasNext alone to tally the matches.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * Iterates over the nodes matched by a node cursor.
 */
final class NodeIterator<T extends Node> implements Iterator<T>
{
	private NodeCursor navigator;
	private T nextNode;
	private T cursor;
	private T currentNode;

	NodeIterator(NodeCursor navigator)
	{
		this.navigator = navigator;
		reset();
	}

	@SuppressWarnings("unchecked")
	private T advance()
	{
		hasNext();
		// Throws when nothing is left (null) or when the result is the container itself.
		cursor = currentNode;

		if ((cursor == navigator.getContainer()) || (cursor == null))
		{
			throw new IllegalStateException("Invalid position of the enumerator.");
		}

		return cursor;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean hasNext()
	{
		if (cursor == null)
		{
			return false;
		}

		// A removed node continues from the node matched after it
		if ((cursor == navigator.getContainer()) || (cursor.getParentNode() != null))
		{
			currentNode = cursor;
		}
		else
		{
			currentNode = nextNode;
		}

		if ((currentNode == navigator.getContainer()) || (currentNode.getParentNode() != null))
		{
			try
			{
				nextNode = (T)navigator.getNextMatchingNode(currentNode);
				currentNode = (T)navigator.getCurrentNode();
			}
			catch (Exception ex)
			{
				throw new RuntimeException(ex);
			}
		}
		else
		{
			throw new IllegalStateException("Document structure was changed.");
		}

		return currentNode != null;
	}

	@SuppressWarnings("unchecked")
	private void reset()
	{
		// The container is accepted as a position even though the parent check does not apply to
		// it.
		cursor = (T)navigator.getContainer();
	}

	public static <T extends Node> int count(NodeCursor nodes)
	{
		NodeIterator<T> enumerator = new NodeIterator<T>(nodes);
		int count = 0;

		while (enumerator.hasNext())
		{
			// count never calls next, so it moves cursor itself; without this, each hasNext call
			// would start from the same node.
			enumerator.cursor = enumerator.currentNode;
			count++;
		}

		return count;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final T next() {
		return advance();
	}
}
