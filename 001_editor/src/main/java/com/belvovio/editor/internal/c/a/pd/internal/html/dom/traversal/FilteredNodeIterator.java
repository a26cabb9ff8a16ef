/*
 * Implements a node iterator that tracks a reference node and whether its pointer sits before or
 * after that node. Moves are delegated to an internal TreeWalkerImpl over the same root and
 * whatToShow. Each node the walker yields is tested again with this iterator's own filterNode
 * until one returns 1. NodeIteratorList repositions registered iterators when a node is removed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.extensions2.NodeExtensions;

public class FilteredNodeIterator extends AbstractTraversal implements INodeIterator, Disposable
{

	public FilteredNodeIterator(Node root, long whatToShow, INodeFilter filter)
	{
		super(root, whatToShow, filter);
		setReferenceNode(root);
		setPointerBeforeReferenceNode(true);
		// The walker keeps its own current node, and only nextNode and previousNode move it.
		// setReferenceNode does not reposition the walker.
		treeWalker = new TreeWalkerImpl(root, whatToShow, NodeFilter.Any);
	}

	private ITreeWalker treeWalker;

	private Node referenceNode;

	public Node getReferenceNode()
	{
		return referenceNode;
	}

	private void setReferenceNode(Node value)
	{
		referenceNode = value;
	}

	private boolean pointerBeforeReferenceNode;

	public boolean getPointerBeforeReferenceNode()
	{
		return pointerBeforeReferenceNode;
	}

	private void setPointerBeforeReferenceNode(boolean value)
	{
		pointerBeforeReferenceNode = value;
	}

	public Node nextNode()
	{
		return findNextNode();
	}

	public Node previousNode()
	{
		return findPreviousNode();
	}

	@Override
	public void detach()
	{

	}

	private Node findPreviousNode()
	{
		Node current = getReferenceNode();
		boolean before = getPointerBeforeReferenceNode();
		do
		{
			// With the pointer before the reference node, the walker must step back. Otherwise the
			// reference node itself is the first candidate and the pointer flips to before.
			if (before)
			{
				current = treeWalker.previousNode();
				if (current == null)
				{
					// Running off the start returns null and leaves the reference node and pointer
					// unchanged.
					return null;
				}
			}
			else
			{
				before = true;
			}
		} while (1 != filterNode(current));
		setReferenceNode(current);
		setPointerBeforeReferenceNode(before);
		return current;
	}

	private Node findNextNode()
	{
		Node current = getReferenceNode();
		boolean before = getPointerBeforeReferenceNode();
		do
		{
			if (!before)
			{
				current = treeWalker.nextNode();
				if (current == null)
				{
					return null;
				}
			}
			else
			{
				// With the pointer before, the reference node is tested first. For example, a new
				// iterator returns root itself if root gets 1 from filterNode.
				before = false;
			}
		} while (1 != filterNode(current));
		setReferenceNode(current);
		setPointerBeforeReferenceNode(before);
		return current;
	}

	@Override
	protected void release(boolean disposing)
	{
		if (disposing)
		{
			setReferenceNode(null);
		}
		super.release(disposing);
	}

	public static class NodeIteratorList extends GenericList<FilteredNodeIterator>
	{
		// Moves the reference node of the first iterator of the removed node's document off the removed subtree
		public void onNodeRemoved(Node removedNode)
		{
			for (FilteredNodeIterator iterator : this)
			{
				if (iterator.getRoot().getOwnerDocument() == removedNode.nodeDocument)
				{
					// This break ends the whole scan, so iterators later in the list are not
					// adjusted.
					if (removedNode == iterator.getRoot() || NodeExtensions.isDescendantOf(iterator.getReferenceNode(), removedNode))
					{
						break;
					}
					if (iterator.getPointerBeforeReferenceNode())
					{
						// nextNode also moves the reference node as it advances past nodes inside
						// the removed subtree.
						Node next = iterator.nextNode();
						while (next != null)
						{
							if (!NodeExtensions.isDescendantOf(next, removedNode))
							{
								break;
							}
							next = iterator.nextNode();
						}
						if (next != null)
						{
							iterator.setReferenceNode(next);
							break;
						}
						// No node follows the subtree, so the pointer is placed after, and the
						// code below picks the new reference node.
						iterator.setPointerBeforeReferenceNode(false);
					}

					// The reference node becomes the removed node's previous sibling, or its
					// parent when the removed node has no previous sibling.
					if (removedNode.getPreviousSibling() == null)
					{
						iterator.setReferenceNode(removedNode.getParentNode());
					}
					else
					{
						iterator.setReferenceNode(removedNode.getPreviousSibling());
					}
				}
			}
		}
	}
}
