package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 Layout node that keeps a doubly linked chain of child nodes between a head and a tail node.
*/
abstract class AbstractNodeList extends LayoutNode3
{
	/** 
	 Head node of the chain.
	*/
	private LayoutNode3 head;
	/** 
	 Tail node of the chain.
	*/
	private LayoutNode3 tail;

	/** 
	 Returns the layout of the tail node.
	 
	 @return The layout of the tail node, or null when there is no tail.
	*/
	@Override
	final CharacterInfo createLayout()
	{
		// An empty chain has no tail, so there is no layout to delegate to.
		if (tail == null)
		{
			return null;
		}
		else
		{
			return this.tail.createLayout();
		}
	}

	/** 
	 Runs both update passes on every node, starting from the tail.
	*/
	@Override
	void recalculate() throws Exception
	{
		// There are two separate passes: every node finishes removeAllChildren before any node
		// runs detachChildren. Both passes walk from the tail along next siblings.
		for (LayoutNode3 node = tail; node != null; node = node.getNextSibling())
		{
			node.removeAllChildren();
		}

		for (LayoutNode3 node = tail; node != null; node = node.getNextSibling())
		{
			node.detachChildren();
		}
	}

	/** 
	 Takes over the style of the previous sibling and calls prependTo on every node of its chain.
	*/
	@Override
	void verifyStructure() throws Exception
	{
		getTree();
		if (null == getPrevSibling())
		{
			return;
		}

		setStyle(this.getPrevSibling().getStyle());

		getPrevSibling();
		// Null bounds select the whole previous chain, from its head to its end.
		Iterator<LayoutNode3> sibling = getPrevSibling().getChildNodeRange((LayoutNode3)null, (LayoutNode3)null).iterator();
		while (sibling.hasNext())
		{
			sibling.next().prependTo((AbstractNodeList)null);
		}
	}

	/** 
	 Links a node into the chain, after prevListRoot or before nextListRoot, and updates head and tail.
	 
	 @param nextListRoot Node before which the new node is placed when prevListRoot is null.
	 @param prevListRoot Node after which the new node is placed.
	 @param node Node to insert.
	*/
	@Override
	void onChildInserted(LayoutNode3 nextListRoot, LayoutNode3 prevListRoot, LayoutNode3 node) throws Exception
	{
		node.getTree();

		if (nextListRoot != null)
		{
			nextListRoot.getTree();
		}

		if (prevListRoot != null)
		{
			prevListRoot.getTree();
		}

		// With no neighbour given, the node is linked after the head and becomes the new head.
		if (prevListRoot == null && nextListRoot == null && null != head)
		{
			prevListRoot = head;
		}

		if (prevListRoot != null)
		{
			node.setNextSibling(prevListRoot.getNextSibling());
			node.setPrevSibling(prevListRoot);
		}
		else if (nextListRoot != null)
		{
			node.setNextSibling(nextListRoot);
			node.setPrevSibling(nextListRoot.getPrevSibling());
		}
		else
		{
			// For an empty chain, the node stays unlinked; the checks below then make it both head
			// and tail.
			isEmpty4();
		}

		if (null != node.getPrevSibling())
		{
			node.getPrevSibling().setNextSibling(node);
		}

		if (null != node.getNextSibling())
		{
			node.getNextSibling().setPrevSibling(node);
		}

		// The head moves only when the node landed directly next to it on the next side. Likewise,
		// the tail moves only when the node landed on its previous side.
		if (null == head ? true : head.getNextSibling() == node)
		{
			head = node;
		}

		if (null == tail ? true : tail.getPrevSibling() == node)
		{
			tail = node;
		}

		node.setParentList((LayoutNode3)this);
	}

	@Override
	void onChildRemoved(LayoutNode3 node) throws Exception
	{
		// Head and tail are moved to a neighbour before the links are cut, while those links are
		// still readable.
		if (head == node)
		{
			head = head.getPrevSibling();
		}

		if (tail == node)
		{
			tail = tail.getNextSibling();
		}

		if (null != node.getNextSibling())
		{
			node.getNextSibling().setPrevSibling(node.getPrevSibling());
		}

		if (null != node.getPrevSibling())
		{
			node.getPrevSibling().setNextSibling(node.getNextSibling());
		}

		node.setNextSibling(null);
		node.setPrevSibling(null);
		node.setParentList((LayoutNode3)null);

		// Removing the last node also removes this list itself.
		if (null == head)
		{
			remove();
		}
	}

	/** 
	 Collects the nodes from lowerBound, following previous siblings, until upperBound is reached.
	 
	 @return List with the collected nodes.
	*/
	@Override
	final ArrayList<LayoutNode3> getChildNodeRange(LayoutNode3 lowerBound, LayoutNode3 upperBound)
	{
		// The result runs from the lower bound toward the tail via previous siblings and excludes
		// upperBound. A null upperBound collects up to the end of the chain.
		if (lowerBound == null)
		{
			lowerBound = head;
		}

		lowerBound.getTree();

		ArrayList<LayoutNode3> result = new ArrayList<LayoutNode3>();
		while (lowerBound != null && upperBound != lowerBound)
		{
			ListUtil.add(result, lowerBound);
			lowerBound = lowerBound.getPrevSibling();
		}

		return result;
	}

	/** 
	 Inserts a new node before this one and releases every node from the previous sibling of the starting node onward.
	 
	 @param startingNode Node whose previous siblings are released.
	*/
	@Override
	void detachChild(LayoutNode3 startingNode) throws Exception
	{
		getTree();
		startingNode.getTree();
		// The split node is always inserted, even when the starting node has no previous sibling
		// and nothing is released.
		getTree().notifyChange(this, null, createSplitNode());

		if (startingNode.getPrevSibling() == null)
		{
			return;
		}

		ArrayList<LayoutNode3> children = getChildNodeRange(startingNode.getPrevSibling(), (LayoutNode3)null);
		{
			// Parents are cleared starting from the far end of the collected range.
			int i = children.size() - 1;
			while (i >= 0)
			{
				((LayoutNode3)children.get(i)).setParentList((AbstractNodeList)null);
				i--;
			}

		}
	}

	/** 
	 Returns the head node.
	*/
	final LayoutNode3 getHead()
	{
		return head;
	}

	/** 
	 Returns the tail node.
	*/
	final LayoutNode3 getTail()
	{
		return tail;
	}

	/** 
	 Tells whether the chain has no head node.
	 
	 @return <code>true</code> if there is no head node; otherwise <code>false</code>.
	*/
	final boolean isEmpty4()
	{
		if (null == head)
		{
			return true;
		}

		return false;
	}

	final LayoutNodeBase getIterator()
	{
		return LayoutNodeBase.resolveSibling(head, true);
	}
}
