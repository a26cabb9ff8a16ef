/*
 * Forwards a completed-work notification to each TaskActionWithHandler that the owner's getItems
 * returns. They are called one after another in iteration order with the same sender and
 * RunWorkerCompletedEventArgs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.RunWorkerCompletedEventArgs;

import java.util.Iterator;

/**
 * Forwards each call to every handler registered with the owner.
 */
class FanOutHandler extends TaskActionWithHandler
{
	final CompletedHandlerSlot owner;

	FanOutHandler(CompletedHandlerSlot owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, RunWorkerCompletedEventArgs e)
	{
		// An exception from one handler ends the loop, leaving the later handlers uncalled.
		for (Iterator iterator = owner.getItems().iterator(); iterator.hasNext();)
		{
			TaskActionWithHandler handler = (TaskActionWithHandler) iterator.next();
			handler.execute(sender, e);
		}
	}

}
