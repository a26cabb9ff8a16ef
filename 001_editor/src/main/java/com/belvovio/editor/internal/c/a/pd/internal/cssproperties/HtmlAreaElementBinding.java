/*
 * Exposes eight HTMLAreaElement properties to a function registry as named getter and setter
 * pairs. defineProperties registers each property name with two anonymous delegates, and each
 * delegate forwards to a private method on this binding. Getters read the element's property and
 * pass it through the inherited wrapValue to produce a CssValue. Setters take the raw value from
 * the incoming CssValue, convert it with Convert2.changeType to String, boolean or int, and write
 * it to the element. The binding keeps no state of its own beyond what the constructor hands to
 * ElementBinding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAreaElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * Exposes the properties of HTMLAreaElement through getter and setter delegates.
 */
public class HtmlAreaElementBinding extends ElementBinding<HTMLAreaElement>
{
	/**
	 * The context is handed straight to ElementBinding, and this subclass stores nothing itself.
	 */
	public HtmlAreaElementBinding(DocumentBrowsingContext context)
	{
		super(context);
	}

	@Override
	public String getTypeName()
	{
		return "HTMLAreaElement";
	}

	/**
	 * Paired with getTypeName, this reports "HTMLAreaElement" with "HTMLElement" as its base type
	 * name.
	 */
	@Override
	public String getBaseTypeName()
	{
		return "HTMLElement";
	}

	@Override
	protected void defineProperties(FunctionRegistry registry)
	{
		// Every registration below follows the same shape: the property name, the constant 3, a
		// ResultDelegate for reads and an Action2 for writes. HtmlAreaElementBinding.this lets the
		// anonymous classes reach the private accessors of the enclosing instance. Adding a
		// property means adding a registration here and a matching get/set pair below.
		registry.register("accessKey", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getAccessKey(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setAccessKey(element, value);
			}
		});
		registry.register("alt", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getAlt(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setAlt(element, value);
			}
		});
		registry.register("coords", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getCoords(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setCoords(element, value);
			}
		});
		registry.register("href", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getHref(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setHref(element, value);
			}
		});
		// noHref is the only boolean-valued property registered here, and tabIndex is the only
		// int-valued one. The other six are strings.
		registry.register("noHref", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getNoHref(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setNoHref(element, value);
			}
		});
		registry.register("shape", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getShape(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setShape(element, value);
			}
		});
		registry.register("tabIndex", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getTabIndex(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setTabIndex(element, value);
			}
		});
		registry.register("target", 3, new ResultDelegate<HTMLAreaElement, CssValue>()
		{
			@Override
			public CssValue invoke(HTMLAreaElement element)
			{
				return HtmlAreaElementBinding.this.getTarget(element);
			}
		}, new Action2<HTMLAreaElement, CssValue>()
		{
			@Override
			public void invoke(HTMLAreaElement element, CssValue value)
			{
				HtmlAreaElementBinding.this.setTarget(element, value);
			}
		});
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getAccessKey(HTMLAreaElement element)
	{
		// The String read from the element is cast to Object before wrapping, as the other string
		// getters also do.
		return wrapValue((Object)element.getAccessKey());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setAccessKey(HTMLAreaElement element, CssValue value)
	{
		// The raw value is converted to the String type and then cast. A null value argument fails
		// with a NullPointerException at getValue before any conversion happens.
		element.setAccessKey((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getAlt(HTMLAreaElement element)
	{
		return wrapValue((Object)element.getAlt());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setAlt(HTMLAreaElement element, CssValue value)
	{
		// Works the same way as setAccessKey: the raw value is converted to String and stored as
		// the alt text.
		element.setAlt((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getCoords(HTMLAreaElement element)
	{
		return wrapValue((Object)element.getCoords());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setCoords(HTMLAreaElement element, CssValue value)
	{
		// The coordinate list is stored as a single converted string. It is not parsed or checked
		// here.
		element.setCoords((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getHref(HTMLAreaElement element)
	{
		return wrapValue((Object)element.getHref());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setHref(HTMLAreaElement element, CssValue value)
	{
		// The href is stored exactly as the string produced by Convert2, with no further
		// processing.
		element.setHref((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getNoHref(HTMLAreaElement element)
	{
		// The primitive flag is boxed with Boolean.valueOf and then passed through TypeHelper.box
		// before wrapping. For example, an element whose noHref is true yields a CssValue built
		// from Boolean.TRUE.
		return wrapValue(TypeHelper.box(Boolean.valueOf(element.getNoHref())));
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setNoHref(HTMLAreaElement element, CssValue value)
	{
		// The conversion targets the primitive boolean type. castTo then gives a Boolean whose
		// booleanValue() is the flag passed to the element.
		element.setNoHref(TypeHelper.castTo(Convert2.changeType(value.getValue(), TypeHelper.typeOf(boolean.class)), boolean.class).booleanValue());
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getShape(HTMLAreaElement element)
	{
		return wrapValue((Object)element.getShape());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setShape(HTMLAreaElement element, CssValue value)
	{
		// The shape is written as the converted string, with no check against particular shape
		// names in this method.
		element.setShape((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getTabIndex(HTMLAreaElement element)
	{
		// Boxes the primitive int the same way the noHref getter boxes its flag. For example, a
		// tab index of 2 becomes Integer 2 and is then wrapped.
		return wrapValue(TypeHelper.box(Integer.valueOf(element.getTabIndex())));
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setTabIndex(HTMLAreaElement element, CssValue value)
	{
		// The conversion targets the primitive int type, and castTo yields an Integer that is
		// unboxed with intValue() before it is stored.
		element.setTabIndex(TypeHelper.castTo(Convert2.changeType(value.getValue(), TypeHelper.typeOf(int.class)), int.class).intValue());
	}

	/**
	 * @param element HTMLAreaElement
	 */
	private CssValue getTarget(HTMLAreaElement element)
	{
		return wrapValue((Object)element.getTarget());
	}

	/**
	 * @param element HTMLAreaElement
	 * @param value CssValue
	 */
	private void setTarget(HTMLAreaElement element, CssValue value)
	{
		// The target is converted to String and stored the same way as the other string
		// properties.
		element.setTarget((String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
	}
}
