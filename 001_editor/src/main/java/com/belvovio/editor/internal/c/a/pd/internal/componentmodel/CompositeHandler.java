/*
 * Lets a group of DeferredHandlers act as one. handle forwards to each handler in the owner's
 * handlers collection. add, remove and isEmpty edit or query that same collection, so changes made
 * here are seen through the owner and the other way round.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import java.util.Iterator;

/**
 * Forwards each call to every handler registered with the owner.
 */
class CompositeHandler extends DeferredHandler
{
	final com.belvovio.editor.internal.c.a.pd.internal.componentmodel.CompositeHandlerHolder owner;

	CompositeHandler(CompositeHandlerHolder owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, DeferredEventArgs e)
	{
		// Handlers run in the collection's iteration order with the same sender and args; one that
		// throws stops the rest.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			DeferredHandler handler = (DeferredHandler) iterator.next();
			handler.handle(sender, e);
		}
	}

	public boolean isEmpty()
	{
		return owner.handlers.isEmpty();
	}

	public void add(DeferredHandler handler)
	{
		owner.handlers.add(handler);
	}

	public void remove(DeferredHandler handler)
	{
		owner.handlers.remove(handler);
	}
}
