/*
 * Fans one event out to every handler in the owner's invocationList, in list order, passing sender
 * and arguments unchanged; the list is read again on each invoke.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;

class EventHandlerForwarder extends EventHandler
{
	final AttachmentCollection$1 owner;
	
	EventHandlerForwarder(AttachmentCollection$1 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void invoke(Object sender, EventArgs e)
	{
		for (EventHandler eh : owner.invocationList)
		{
			eh.invoke(sender, e);
		}
	}
}
