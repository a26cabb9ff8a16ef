/*
 * Forwards one MarkupRule call to each MarkupRule held in the owner's handlers collection, in
 * iteration order, with the same sender and event args.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import java.util.Iterator;

/**
 * Forwards each call to every handler registered with the owner.
 */
class CompositeListener extends MarkupRule
{
	final com.belvovio.editor.internal.c.a.pd.internal.componentmodel.CompositeListenerHolder owner;

	CompositeListener(CompositeListenerHolder owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, MarkupRuleEventArgs e)
	{
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			// A non-MarkupRule entry stops the loop with a ClassCastException after the earlier
			// handlers have run.
			MarkupRule handler = (MarkupRule) iterator.next();
			handler.handle(sender, e);
		}
	}
}
