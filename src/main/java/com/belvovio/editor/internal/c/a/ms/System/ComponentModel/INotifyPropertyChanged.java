/*
 * Abstract base that gives subclasses a PropertyChanged event and a protected delegate that calls
 * every registered handler in list order.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.ms.lang.Event;

import java.util.Iterator;

/**
 * Notifies clients that a property value has changed.
*/
public abstract class INotifyPropertyChanged
{
	/**
	 * Set by the event's initializer during field initialization, so a subclass can invoke it to
	 * raise the event with itself as sender.
	 */
	protected PropertyChangedEventHandler PropertyChangedDelegate; 
	
    /**
    Occurs when a property value changes.
    */
    public final Event<PropertyChangedEventHandler> PropertyChanged = new Event<PropertyChangedEventHandler>()
	{{
		INotifyPropertyChanged.this.PropertyChangedDelegate = new PropertyChangedEventHandler()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void invoke(final Object sender, final PropertyChangedEventArgs e)
			{
				for (Iterator iterator = invocationList.iterator(); iterator.hasNext();)
				{
					PropertyChangedEventHandler delegate = (PropertyChangedEventHandler) iterator.next();
					delegate.invoke(sender, e);
				}
			}
		};	
	}};
}
