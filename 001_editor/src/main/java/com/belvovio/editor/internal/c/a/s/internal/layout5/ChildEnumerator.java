/*
 * Hands out positions from a list window, from start up to but excluding end, on top of
 * LayoutCursor. Each nextPosition call lowers remaining, and once it reaches zero advance calls
 * finish and reports no more items. Items are cast to SequenceElement for owner and position.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.rendering.ListCursor;

public class ChildEnumerator<TParentElement> extends LayoutCursor
{
	private int remaining;

	public ChildEnumerator(List<TParentElement> items, int start, int end)
	{
		super(new ListCursor<>(items, start));
		// Start 2 and end 5 give three positions before advance stops.
		remaining = end - start;
	}

	public ChildEnumerator(List<TParentElement> items)
	{
		this(items, 0, items.size());
	}

	@Override
	protected boolean advance()
	{
		if (remaining > 0)
		{
			return super.advance();
		}
		else
		{
			finish();
			return false;
		}
	}

	@Override
	public Position2 nextPosition()
	{
		remaining--;
		return super.nextPosition();
	}

	@Override
	protected ItemTransform ownerOf(Object i)
	{
		return ((SequenceElement)i).getOwner();
	}

	@Override
	protected Position2 positionOf(Object i)
	{
		return ((SequenceElement)i).getPosition();
	}

	@Override
	public Object next()
	{
		return nextPosition();
	}
}
