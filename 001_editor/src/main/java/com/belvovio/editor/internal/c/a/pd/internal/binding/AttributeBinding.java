/*
 * Ties one named attribute of a DOM element to an object that reads and writes it as a string and
 * reacts when it changes. The constructor subscribes to the element's attribute collection and
 * filters notifications by local name. Matching notifications go to the overridable
 * onAttributeChanged hook, where subclasses add typed behaviour and can use the stored default
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.binding;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PromiseCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Subscriber;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class AttributeBinding<TElement extends Element , T> implements Disposable
{
	private TElement element;
	private String attributeName;
	private String defaultValue;

	private Disposable subscription;

	protected AttributeBinding(TElement element, String attributeName, String defaultValue)
	{
		this.element = element;
		this.attributeName = attributeName;
		this.defaultValue = defaultValue;
		// Every attribute change on the element reaches this handler, but only a change whose
		// local name matches attributeName is passed on.
		Subscriber changeHandler = PromiseCallbacks.create(new Action<Attr>()
		{
			@Override
			public void invoke(Attr attr)
			{
				if (!StringUtil.areEqual(attr.getLocalName(), attributeName))
				{
					return;
				}

				AttributeBinding.this.onAttributeChanged();
			}
		});
		element.getAttributes().subscribe(changeHandler);
	}

	public String getAttributeName()
	{
		return attributeName;
	}


	public String getRawValue()
	{
		return element.getAttribute(getAttributeName());
	}

	public void setRawValue(String value)
	{
		element.setAttribute(getAttributeName(), value);
	}


	/**
	 * Stores the string from value.toString(), so value must not be null.
	 */
	public void setTypedValue(T value)
	{
		setRawValue(value.toString());
	}

	public TElement getElement()
	{
		return element;
	}

	protected String getDefaultValue()
	{
		return defaultValue;
	}

	// Called when the bound attribute of the element changes.
	protected void onAttributeChanged()
	{
	}


	@Override
	public void dispose()
	{
		disposeSubscription(true);
		GarbageCollector.suppressFinalize(this);
	}

	/**
	 * Acts only when disposing is true and a subscription is held; clearing the field makes any
	 * later dispose call do nothing.
	 */
	protected void disposeSubscription(boolean disposing)
	{
		if (disposing && subscription != null)
		{
			subscription.dispose();
			subscription = null;
		}
	}
}
