/*
 * Fans one TaskAction call out to every TaskAction in the owner's handlers collection, in that
 * collection's iteration order, passing the same sender and event args to each.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import java.util.Iterator;

/**
 * Forwards each call to every handler registered with the owner.
 */
class CompositeCallback extends TaskAction
{
	final com.belvovio.editor.internal.c.a.pd.internal.componentmodel.CompositeCallbackHolder owner;

	CompositeCallback(CompositeCallbackHolder owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, TaskActionEventArgs e)
	{
		// An exception from any handler ends the loop, so the handlers after it are not called.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			TaskAction handler = (TaskAction) iterator.next();
			handler.execute(sender, e);
		}
	}
}
