package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * Node that groups child nodes of one root under a layout node.
 */
final class ShapeGroupNode extends ContainerNode2
{
	@Override
	final int getTypeId()
	{
		// reparentChild compares against this same code to tell group nodes from other children.
		return 16384;
	}

	/**
	 * The layout node that holds this group node (its container); attachToParent moves the node
	 * from one layout node to another.
	 */
	final LayoutNode getLayout()
	{
		return (LayoutNode) getParent();
	}

	/**
	 * The text frame of the shape root this group node was laid out for (its owner, a
	 * ShapeNodeBase); group nodes of one root share it.
	 */
	final CharacterInfo getRoot()
	{
		return ((ShapeNodeBase) getParentNode()).getRoot();
	}

	@Override
	final int getExtraSpace()
	{
		return getLayout().getExtraSpace();
	}

	@Override
	final int getWidth() throws Exception
	{
		return getLayout().getWidth();
	}

	/**
	 * The first group node of its root inside a layout takes the size from the layout's child
	 * layout; any other from the previous node in the same layout.
	 */
	final void updateChildSize() throws Exception
	{
		if (getPreviousInLayout() == null)
		{
			LayoutNode layoutNode = (LayoutNode) getLayout();

			layoutNode.getChildLayout().isHidden();
			setChildSize(layoutNode.getChildLayout().getSize());
		}
		else
		{
			setChildSize(getPreviousInLayout().getSize());
		}
	}

	@Override
	final int estimateExtent() throws Exception
	{
		isHidden();
		// An empty node has zero extent; otherwise it is the offset plus extent of the node
		// returned by getPreviousSibling.
		if (isEmpty())
			return 0;
		return getPreviousSibling().getOffset() + getPreviousSibling().estimateExtent();
	}

	@Override
	final int getHeight() throws Exception
	{
		isHidden();
		// The stored height is recomputed on every call before it is returned.
		super.setHeight(getPreviousSibling().getOffset() + getPreviousSibling().getHeight());
		return super.getHeight();
	}

	@Override
	final ActionContext getNextInLayout()
	{
		getRoot();
		getLayout();

		// Stops at a layout boundary: a next node under another layout gives null, as does no next
		// node.
		if (getNext() != null)
		{
			if (((ShapeGroupNode)getNext()).getLayout() == getLayout())
				return getNext();

			return null;
		}

		return null;
	}

	@Override
	final ActionContext getPreviousInLayout()
	{
		getRoot();
		getLayout();

		if (getPrevious() != null)
		{
			if (((ShapeGroupNode)getPrevious()).getLayout() == getLayout())
				return getPrevious();

			return null;
		}

		return null;
	}

	@Override
	final int getDepth()
	{
		return getLayout().getDepth();
	}

	@Override
	final void reparentChild(ActionContext child, ContainerNode3 destination) throws Exception
	{
		// When a non-group child moves into a layout node, reuse its first group node if it shares our root,
		// otherwise insert a copy of this node there.
		if (child.getNodeType() != 16384 && destination instanceof LayoutNode)
		{
			LayoutNode parLayout = (LayoutNode)((LayoutNode)destination);

			// The first child of a layout node is cast to ShapeGroupNode, so layout nodes must
			// hold only group nodes.
			if (parLayout.isEmpty() || ((ShapeGroupNode)parLayout.getFirstChild()).getRoot() != getRoot())
			{
				// The copy is linked into the root's chain just after this node before it joins
				// the layout.
				destination = (ContainerNode3)copyNode();
				getRoot().insertNodeAt(this, getNext(), destination, false);
				parLayout.appendChild(destination);
			}
			else
				destination = (ShapeGroupNode)parLayout.getFirstChild();
		}

		super.reparentChild(child, destination);
	}

	final void attachToParent(LayoutNode destination,
									  boolean attachAt) throws Exception
	{
		// When the neighbour shares this root, attachAt merges into the next node and the other
		// case into the previous one; this node keeps its place and only its children move.
		if (attachAt && getNext() != null && ((ShapeGroupNode)getNext()).getRoot() == getRoot())
		{
			// If the neighbouring node shares our root, move our children to it.
			((ShapeGroupNode)getNext()).getLayout();
			moveChildren((ShapeGroupNode)getNext(), true);
			getLayout();
			getRoot();
			return;
		}

		if (!attachAt && getPrevious() != null && ((ShapeGroupNode)getPrevious()).getRoot() == getRoot())
		{
			// If the neighbouring node shares our root, move our children to it.
			((ShapeGroupNode)getPrevious()).getLayout();
			moveChildren((ShapeGroupNode)getPrevious(), false);
			getLayout();
			getRoot();
			return;
		}

		// Already attached to destination, so there is nothing to relink.
		if (getLayout() == destination)
			return;

		LayoutNode currentLayout = (LayoutNode)getLayout();
		getLayout().updateSiblings(this, true);

		// Detach from the old layout
		applyFlags(1);
		// This unlink and the splice below both pair setNext with the following node and
		// setPrevious with the preceding one; keep that pairing when changing either.
		if (getPrevious() != null)
			((ShapeGroupNode)getPrevious())
				.setNext((ShapeGroupNode)getNext());

		if (getNext() != null)
			((ShapeGroupNode)getNext())
				.setPrevious((ShapeGroupNode)getPrevious());

		ShapeGroupNode beforeSibling, afterSibling;

		// Find the neighbours in the new layout
		if (attachAt)
		{
			beforeSibling = (ShapeGroupNode)(currentLayout.getPreviousSibling() != null
				? currentLayout.getPreviousSibling()
				: getPrevious());

			afterSibling =
				(ShapeGroupNode)(destination.getFirstChild() != null
				? destination.getFirstChild()
				: (destination.getNext() != null
				? ((ContainerNode3)destination.getNext()).getFirstChild()
				: null));

			// Circular placing prevention
			if (afterSibling == beforeSibling)
				afterSibling = null;
		}
		else
		{
			beforeSibling =
				(ShapeGroupNode)(destination.getPreviousSibling() != null
				? destination.getPreviousSibling()
				: (destination.getPrevious() != null
				? ((ContainerNode3)destination.getPrevious()).getPreviousSibling()
				: null));

			afterSibling =
				beforeSibling != null
				? (ShapeGroupNode)beforeSibling.getNext()
				: (currentLayout.getFirstChild() != null
				? (ShapeGroupNode)currentLayout.getFirstChild()
				: (ShapeGroupNode)getNext());

			// Circular placing prevention
			if (afterSibling == beforeSibling)
				beforeSibling = null;
		}

		// Cleared first so a null neighbour leaves the link empty instead of stale.
		setPrevious(null);
		setNext(null);

		// Apply changes
		{
			setPrevious(beforeSibling);
			if (beforeSibling != null)
				beforeSibling.setNext(this);

			setNext(afterSibling);
			if (afterSibling != null)
				afterSibling.setPrevious(this);
		}

		destination.applyFlags(3);
		// With attachAt this node becomes the destination's first child, and also its previous
		// sibling when none is set; otherwise the reverse.
		if (attachAt)
		{
			destination.setFirstChild(this);
			if (destination.getPreviousSibling() == null)
				destination
					.setPreviousSibling((ActionContext) this);
		}
		else
		{
			destination.setPreviousSibling((ActionContext) this);
			if (destination.getFirstChild() == null)
				destination
					.setFirstChild(this);
		}

		// The layout is switched only after the links are in place; currentLayout kept the old one
		// for the neighbour search.
		setParent(destination);
	}

	/**
	 *  Moves all children to the specified node.
	 * @param destination
	 * @param direction true to move from the last child to the first, false otherwise
	 */
	private void moveChildren(ShapeGroupNode destination, boolean direction) throws Exception
	{
		ArrayList children = getChildrenRange((ActionContext) null, (ActionContext) null);
		children.size();

		if (direction)
			for (int i = children.size() - 1; i >= 0; i--)
				((ActionContext) children.get(i)).moveTo(destination);
		else
			for (int i = 0; i < children.size(); i++)
				((ActionContext) children.get(i)).moveTo(destination);
	}
}
