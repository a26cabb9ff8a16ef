/*
 * Forwards chain navigation to a wrapped GraphicsState and replaces that reference on save and
 * restore. After each replacement it calls onStateChanged, so subclasses can refresh their own
 * typed view of it. Messages given to notifyChange reach every listener in the listeners list
 * through an internal forwarding StateListener.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.StateListener;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

abstract class GraphicsStateWrapper implements GraphicsState
{
	private GraphicsState wrapped;

	private StateListener listener;

	/**
	 * A null state is rejected, so wrapped starts non-null.
	 */
	public GraphicsStateWrapper(GraphicsState state)
	{
		if (state == null)
		{
			throw new ArgumentNullException("state");
		}

		wrapped = state;
	}

	@Override
	abstract public Object deepClone();

	@Override
	public boolean hasPrevious()
	{
		if (wrapped != null)
		{
			return wrapped.hasPrevious();
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean hasNext()
	{
		if (wrapped != null)
		{
			return wrapped.hasNext();
		}
		else
		{
			return false;
		}
	}

	@Override
	public GraphicsState save()
	{
		// wrapped becomes whatever wrapped.save returns; with GraphicsStateBase that is the clone,
		// whose next leads back to the old state. Returning this keeps callers on the wrapper.
		wrapped = wrapped.save();
		onStateChanged();
		return this;
	}

	@Override
	public GraphicsState restore()
	{
		// With no next state, restore returns null and leaves wrapped as it was.
		if (!wrapped.hasNext())
		{
			return null;
		}

		wrapped = wrapped.restore();
		onStateChanged();
		return this;
	}

	@Override
	public GraphicsState getPrevious()
	{
		return wrapped.getPrevious();
	}

	@Override
	public GraphicsState getNext()
	{
		return wrapped.getNext();
	}

	public GraphicsState getWrapped()
	{
		return wrapped;
	}

	void onStateChanged()
	{
	}

	protected void notifyChange(String paramName)
	{
		if (listener != null)
		{
			listener.onChange(paramName);
		}
	}

	@Override
	public void dispose()
	{
		if (getWrapped() != null)
		{
			getWrapped().dispose();
		}
	}

	@Override
	public ItemList<StateListener> getListeners()
	{
		return listeners;
	}

	/**
	 * The anonymous list's initializer runs during field initialization, before the constructor
	 * body, and sets the outer listener field to a forwarder that loops over the list's items.
	 */
	public final ItemList<StateListener> listeners = new ItemList<StateListener>() {{
		listener = new StateListener()
		{
			@Override
			public void onChange(String message)
			{
				for(StateListener listener : items)
				{
					listener.onChange(message);
				}
			}
		};
	}};
}
