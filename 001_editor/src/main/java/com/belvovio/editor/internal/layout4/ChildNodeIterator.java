/*
 * Steps through the table cells under a layout box, starting at its first child and then following
 * getNextNode. moveNext reports false once the current cell is collapsed, and the iterator then
 * stays on that cell.
 */
package com.belvovio.editor.internal.layout4;

final class ChildNodeIterator extends NodeIterator2
{
	ChildNodeIterator(LayoutBox x)
	{
		super(x);
	}

	@Override
	final boolean moveNext()
	{
		if (!hasCurrent())
			current = (TableCell)((LayoutBox)source).getFirstChild();
		else if (!isEndReached())
			current = current.getNextNode();

		if (!this.isEndReached())
			return true;

		return false;
	}

	@Override
	protected final boolean hasCurrent()
	{
		if (current != null)
			return true;

		return false;
	}

	@Override
	protected final boolean isEndReached()
	{
		if (this.hasCurrent() && ((TableCell)current).isCollapsed())
			return true;

		return false;
	}
}
