/*
 * Passes one EventArgs2 event on to each handler listed by its owner delegate.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

import java.util.Iterator;

/**
 * Invokes every handler in the owner's invocation list.
 */
class EventArgsMulticastInvoker extends EventArgsHandler
{
	final MulticastDelegate owner;

	EventArgsMulticastInvoker(MulticastDelegate owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, EventArgs2 e)
	{
		// Handlers run in invocation-list order. An entry of another type raises
		// ClassCastException, and an exception from one handler stops the ones after it.
		for (Iterator iterator = java.util.Arrays.asList(owner.getInvocationList()).iterator(); iterator.hasNext();)
		{
			EventArgsHandler handler = (EventArgsHandler) iterator.next();
			handler.invoke(sender, e);
		}
	}
}
