/*
 * Implements a tree walker that moves a current node within the subtree under root and returns
 * only nodes for which filterNode gives 1. A result of 2 makes the moves skip that node's
 * children, while 3 lets them look inside the node. Each successful move stores the found node as
 * current. A failed move returns null and keeps the current node unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class TreeWalkerImpl extends AbstractTraversal implements ITreeWalker, Disposable
{

	public TreeWalkerImpl(Node root, long whatToShow, INodeFilter filter)
	{
		super(root, whatToShow, filter);
		setCurrentNode(root);
	}

	private Node currentNode;

	public Node getCurrentNode()
	{
		return currentNode;
	}

	public void setCurrentNode(Node value)
	{
		currentNode = value;
	}

	public Node parentNode()
	{
		Node curr = getCurrentNode();
		// Climbs the ancestors until one is accepted, never past root. Reaching a null parent also
		// returns null.
		while (curr != getRoot())
		{
			curr = curr.getParentNode();
			if (curr == null)
			{
				break;
			}
			else if (1 == filterNode(curr))
			{
				setCurrentNode(curr);
				return curr;
			}
		}
		return null;
	}

	public Node firstChild()
	{
		return traverseChildren(this, true);
	}

	public Node lastChild()
	{
		return traverseChildren(this, false);
	}

	public Node previousSibling()
	{
		return traverseSiblings(this, false);
	}

	public Node nextSibling()
	{
		return traverseSiblings(this, true);
	}

	/**
	 * Steps to the previous sibling and dives to its last descendants unless a node returns 2,
	 * testing each node on the way. If no sibling is accepted, it tries the parent, and it stops
	 * at root.
	 */
	public Node previousNode()
	{
		Node node = getCurrentNode();
		while (node != getRoot())
		{
			Node sibling = node.getPreviousSibling();
			while (sibling != null)
			{
				node = sibling;
				int result = filterNode(node);
				while (2 != result)
				{
					Node child = node.getFirstChild();
					if (child != null)
					{
						node = node.getLastChild();
						result = filterNode(node);
					}
					else
					{
						break;
					}
				}
				if (result == 1)
				{
					setCurrentNode(node);
					return node;
				}
				sibling = node.getPreviousSibling();
			}
			if (node == getRoot() || node.getParentNode() == null)
			{
				break;
			}
			node = node.getParentNode();
			if (1 == filterNode(node))
			{
				setCurrentNode(node);
				return node;
			}
		}
		return null;
	}

	public Node nextNode()
	{
		Node node = getCurrentNode();
		// Starting with 1 lets the first pass look at the children of the current node.
		int result = 1;
		while (true)
		{
			if (result != 2 && node != null)
			{
				Node child = node.getFirstChild();
				if (child != null)
				{
					node = child;
					result = filterNode(node);
					if (result == 1)
					{
						setCurrentNode(node);
						return node;
					}
					continue;
				}
			}
			// Climbs to the nearest ancestor-or-self that has a next sibling. Reaching root first
			// ends the walk with null, so the walk never leaves the root's subtree.
			Node p = node;
			while (p != null)
			{
				if (p == getRoot())
				{
					return null;
				}

				Node sibling = p.getNextSibling();
				if (sibling != null)
				{
					node = sibling;
					break;
				}
				p = p.getParentNode();
			}
			result = filterNode(node);
			if (result == 1)
			{
				setCurrentNode(node);
				return node;
			}
		}
	}

	private static Node traverseChildren(TreeWalkerImpl walkerImpl, boolean forward)
	{
		Node curr = walkerImpl.getCurrentNode();
		// Only a result of 3 descends into a child. Nodes rejected with 2, and nodes with no
		// children, move on to a sibling.
		Node context = forward ? curr.getFirstChild() : curr.getLastChild();
		while (context != null)
		{
			int result = walkerImpl.filterNode(context);
			if (result == 1)
			{
				walkerImpl.setCurrentNode(context);
				return context;
			}
			if (result == 3)
			{
				Node child = forward ? context.getFirstChild() : context.getLastChild();
				if (child != null)
				{
					context = child;
					continue;
				}
			}

			while (context != null)
			{
				Node sibling = forward ? context.getNextSibling() : context.getPreviousSibling();
				if (sibling != null)
				{
					context = sibling;
					break;
				}

				Node parent = context.getParentNode();
				// Climbing back to root, to the current node or out of the tree means no child was
				// accepted.
				if (parent == null || walkerImpl.getRoot() == parent || walkerImpl.getCurrentNode() == parent)
				{
					return null;
				}
				else
				{
					context = parent;
				}
			}
		}

		return null;
	}

	private static Node traverseSiblings(TreeWalkerImpl walkerImpl, boolean forward)
	{
		Node curr = walkerImpl.getCurrentNode();
		if (curr == walkerImpl.getRoot())
		{
			return null;
		}
		while (true)
		{
			Node sibling = forward ? curr.getNextSibling() : curr.getPreviousSibling();
			while (sibling != null)
			{
				curr = sibling;
				int result = walkerImpl.filterNode(curr);
				if (result == 1)
				{
					walkerImpl.setCurrentNode(curr);
					return curr;
				}
				// Looks inside a skipped node first. A node rejected with 2, or a node with no
				// children, moves on to its own sibling.
				sibling = forward ? curr.getFirstChild() : curr.getLastChild();
				if (result == 2 || sibling == null)
				{
					sibling = forward ? curr.getNextSibling() : curr.getPreviousSibling();
				}
			}
			curr = curr.getParentNode();
			if (curr == null || walkerImpl.getRoot() == curr)
			{
				return null;
			}
			// An accepted parent ends the search with null, because nodes beyond it are not
			// siblings of the current node.
			if (1 == walkerImpl.filterNode(curr))
			{
				return null;
			}
		}
	}
}
