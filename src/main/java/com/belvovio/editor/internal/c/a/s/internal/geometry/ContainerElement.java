package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 An element containing other elements.
 */
public abstract class ContainerElement extends Element2
{
	/**
	 The children.
	 */
	private final List<Element2> children = new List<Element2>();

	/**
	 Adds a node child.
	 
	 @param child The child to add.
	 @return The index of the added child.
	 */
	public final int addChild(Element2 child)
	{
		// The parent is set before the child is added. The child is not removed from a previous
		// parent, and duplicates are not rejected.
		child.setParent(this);
		children.addItem(child);
		return children.size() - 1;
	}

	/**
	 Removes a node child.
	 
	 @param child The child to remove.
	 */
	public final void removeChild(Element2 child)
	{
		// Only the first occurrence is removed. The parent is cleared only when the child was
		// found.
		int index = children.indexOf(child);
		if (index != -1)
		{
			child.setParent((Element2)null);
			children.removeAt(index);
		}
	}

	/**
	 Clears this instance.
	 */
	public final void clear()
	{
		// Removed children keep their parent reference.
		children.clear();
	}

	/**
	 Gets a child.
	 
	 @param index The index of the child to get.
	 @return The child at the specified index.
	 */
	public final Element2 getChild(int index)
	{
		// Returns null when the index is at or past the end.
		return children.size() > index ? children.get_Item(index) : null;
	}

	/**
	 Gets the child count.
	 
	 @return The number of children.
	 */
	public final int getChildCount()
	{
		return children.size();
	}

	public final List<Element2> getChildren()
	{
		// This is the live list. Adding to it directly does not set the parent.
		return children;
	}
}
