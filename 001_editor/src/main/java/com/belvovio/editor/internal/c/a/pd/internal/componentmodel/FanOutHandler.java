package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import java.util.Iterator;

/**
 * Forwards each call to every handler registered with the owner.
 */
class FanOutHandler extends TaskActionWithHandler
{
	final com.belvovio.editor.internal.c.a.pd.internal.componentmodel.FanOutHandlerHolder owner;

	FanOutHandler(com.belvovio.editor.internal.c.a.pd.internal.componentmodel.FanOutHandlerHolder owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, TaskHandlerEventArgs e)
	{
		// Handlers run in the iteration order of the owner's list. An exception from one handler
		// stops the ones after it.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			TaskActionWithHandler handler = (TaskActionWithHandler) iterator.next();
			handler.execute(sender, e);
		}
	}

}
