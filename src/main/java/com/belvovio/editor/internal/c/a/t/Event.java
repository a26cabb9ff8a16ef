package com.belvovio.editor.internal.c.a.t;

/**
 * Event with an associated argument object.
 */
public interface Event<TArgs>
{
	/**
	 * Invoke all subscribed handlers.
	 * @param sender the object raising the event
	 * @param args the event arguments
	 */
	void invoke(Object sender, TArgs args);
}
