/*
 * Base for states that form a doubly linked chain. save asks the subclass for a deepClone, stores
 * it as previous, points the clone's next back at this state and returns the clone. restore only
 * returns next. The level is kept for subclasses, and each instance has its own listener list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.StateListener;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;

public abstract class GraphicsStateBase implements GraphicsState
{
	private GraphicsState previous;
	private GraphicsState next;
	private int level;

	protected GraphicsStateBase(int level)
	{
		this.previous = null;
		this.next = null;
		this.level = level;
	}

	@Override
	abstract public Object deepClone();

	@Override
	public GraphicsState getPrevious()
	{
		return previous;
	}

	@Override
	public GraphicsState getNext()
	{
		return next;
	}

	protected int getLevel()
	{
		return level;
	}

	@Override
	public boolean hasPrevious()
	{
		return previous != null;
	}

	@Override
	public boolean hasNext()
	{
		return next != null;
	}

	@Override
	public GraphicsState save()
	{
		// Replaces any earlier previous link, and the cast requires deepClone to return a
		// GraphicsStateBase.
		previous = (GraphicsStateBase) deepClone();
		((GraphicsStateBase) previous).next = this;

		return getPrevious();
	}

	@Override
	public GraphicsState restore()
	{
		return getNext();
	}

	@Override
	abstract public void dispose();

	@Override
	public ItemList<StateListener> getListeners()
	{
		return listeners;
	}

	/**
	 * Built per instance and never copied by deepClone, so listeners stay with the state they were
	 * added to.
	 */
	public final ItemList<StateListener> listeners = new ItemList<StateListener>() {};
}
