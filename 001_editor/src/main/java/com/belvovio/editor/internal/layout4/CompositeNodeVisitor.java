package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/// <summary>
/// Extends a single node visitor, providing a mechanism for applying multiple actions to single node in a single pass.
/// </summary>
final class CompositeNodeVisitor implements NodePairComparer
{
	/**
	 * Visitors are called in the order they were added.
	 */
	private ArrayList<NodePairComparer> children;

	/// <summary>
	/// Create an instance of the composite node visitor.
	/// </summary>
	CompositeNodeVisitor()
	{
		children = new ArrayList<NodePairComparer>();
	}

	/// <summary>
	/// Add a new node visitor.
	/// </summary>
	final void addVisitor(NodePairComparer visitor)
	{
		ListUtil.add(children, visitor);
	}

	/// <summary>
	/// Remove visitor from the collection.
	/// </summary>
	final void removeVisitor(NodePairComparer visitor)
	{
		// This removes only the first element equal to the argument. Later duplicates stay.
		children.remove(visitor);
	}

	/// <summary>
	/// Invoke all visitors one by one.
	/// </summary>
	@Override
	public final void compare(Node firstNode, Node secondNode)
	{
		// Adding or removing visitors from inside compare breaks this iteration with a
		// ConcurrentModificationException.
		for (NodePairComparer visitor : children)
		{
			NodePairComparer inner;
			(inner = visitor).compare(firstNode, secondNode);
		}
	}

	/// <summary>
	/// Combine the first two of the given node visitors, skipping null ones.
	/// </summary>
	static NodePairComparer combineVisitors(NodePairComparer... visitors)
	{
		CompositeNodeVisitor composite = new CompositeNodeVisitor();

		NodePairComparer[] copy = visitors;
		// Exactly two entries are read. Fewer than two arguments throws, and extras are ignored.
		for (int index = 0, len = 2; index < len; index++)
		{
			NodePairComparer visitor;
			if ((visitor = copy[index]) != null)
			{
				composite.addVisitor(visitor);
			}
		}

		// A composite is returned even when both inputs are null. It then does nothing.
		return composite;
	}
}
