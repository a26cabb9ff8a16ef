/*
 * A node iterator that never has a node: it reports a count and position of 0, has no current node
 * and cannot move.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

import com.belvovio.editor.internal.c.a.s.internal.navigation.NodeIterator;
import com.belvovio.editor.internal.c.a.s.internal.navigation.NodeNavigator;

public final class EmptyNode extends IteratorBase
{
	private EmptyNode()
	{
	}

	/**
	 * The shared instance; copy and deepClone return it because there is no state to duplicate.
	 */
	public static EmptyNode instance = new EmptyNode();

	@Override
	public NodeIterator copy()
	{
		return this;
	}

	@Override
	public NodeNavigator getCurrent()
	{
		return null;
	}

	@Override
	public int getCurrentPosition()
	{
		return 0;
	}

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public boolean moveNext()
	{
		return false;
	}

	@Override
	public void reset()
	{
		return;
	}

	@Override
	public Object deepClone()
	{
		return copy();
	}
}
