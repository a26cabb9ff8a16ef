/*
 * Links an observable property to a DOM owner so that each value delivered to the subscribed
 * observer makes the owner fire a property-changed notification for the given name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

public class BoundProperty<T, TOwner extends DOMObject> extends ObservableProperty<T>
{
	public BoundProperty(TOwner owner, String name)
	{
		this(owner, name, true);
	}

	public BoundProperty(TOwner owner, String name, boolean useSubscribe)
	{
		if (useSubscribe)
		{
			subscribe(Observers.of(new IAction<T>()
			{
				@Override
				public void invoke(T value)
				{
					// Only the property name reaches the owner; the new value itself is not passed
					// on.
					owner.fireNotifyPropertyChanged(name);
				}
			}));
		}
	}
}
