package com.belvovio.editor.internal.c.a.pd.internal.dom.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Provides an event listener impl. that is simple a handler.
 */
public class HandlerEventListener implements IEventListener
{
	/**
	 * Represents the handler.
	 */
	private final DOMEventHandler handler;
	
	/**
	 * Creating a new listener based on the given handler.
	 * 
	 * @param handler The handler to wrap.
	 */
	public HandlerEventListener(DOMEventHandler handler)
	{
		this.handler = handler;
	}
	
	/**
	 * An incoming event is handled by invoking the handler.
	 * 
	 * @param event The operating event.
	 */
	@Override
	public void handleEvent(Event event)
	{
		// The handler gets the event's current target, not its original target, as the first
		// argument.
		this.handler.invoke(event.getCurrentTarget(), event);
	}
	
	/**
	 * Returns the hash-code of the current listener for the HashMap.
	 * 
	 * @return The current hash-code.
	 */
	@Override
	public int hashCode()
	{
		// Hash and equality both depend only on the handler, so two listeners wrapping equal
		// handlers act as the same key.
		return (int)this.handler.hashCode();
	}
	
	/**
	 * Checks if the given object is equal to the current instance.
	 * 
	 * @return If both objects are equal, then true, otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// If the cast gives null, isSameListener returns false.
		return this.isSameListener(TypeHelper.<HandlerEventListener>cast(obj, HandlerEventListener.class));
	}
	
	/**
	 * Checks if the given listener is equal to the current listener.
	 * 
	 * @param listener The listener to be compared.
	 * @return If both objects are equal, then true, otherwise false.
	 */
	private boolean isSameListener(HandlerEventListener listener)
	{
		if (RuntimeTypes.referenceEquals(null, listener))
		{
			return false;
		}
		
		if (RuntimeTypes.referenceEquals(this, listener))
		{
			return true;
		}
		
		return RuntimeTypes.valuesEqual(this.handler, listener.handler);
	}
}
