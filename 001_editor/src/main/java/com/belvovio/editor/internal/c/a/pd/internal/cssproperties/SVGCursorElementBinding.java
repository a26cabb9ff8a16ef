/*
 * Exposes SVG cursor elements to scripting under the name SVGCursorElement, with SVGElement as the
 * parent. registerProperties registers six read-only properties. Each is an anonymous
 * ResultDelegate that forwards to a private getter and passes null in the setter slot. Every
 * getter reads one attribute object from the element and tries a cast to DOMObject. A successful
 * cast is resolved through RuntimeBinding using this binding's context; otherwise the getter
 * returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCursorElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class SVGCursorElementBinding extends ElementBinding<SVGCursorElement>
{

	public SVGCursorElementBinding(DocumentBrowsingContext context)
	{
		super(context);
	}


	@Override
	public String getName()
	{
		return "SVGCursorElement";
	}


	@Override
	public String getParentName()
	{
		return "SVGElement";
	}


	@Override
	protected void registerProperties(FunctionRegistry registry)
	{
		// x, y and href use the same registration shape as the three entries after them. None of
		// the six has a setter, so this binding gives no write path for any of them.
		registry.register("x", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getX(element);
					}
				},
				null);

		registry.register("y", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getY(element);
					}
				},
				null);

		registry.register("href", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getHref(element);
					}
				},
				null);


		registry.register("requiredFeatures", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getRequiredFeatures(element);
					}
				},
				null);

		registry.register("requiredExtensions", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getRequiredExtensions(element);
					}
				},
				null);

		// The registry key for this entry is the full dotted string as written, not the short name
		// of getSystemLanguage, which backs it.
		registry.register("com.belvovio.editor.internal.c.a.pd.internal.html.internal.systemLanguage", 1,
				new ResultDelegate<SVGCursorElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGCursorElement element)
					{
						return getSystemLanguage(element);
					}
				},
				null);
	}


	/**
	 * getX reads the element's x attribute object and passes it on only when tryCast yields a
	 * DOMObject. RuntimeBinding.getOrBind then uses getContext() and resolve() gives the CssValue;
	 * a null cast result returns null without touching RuntimeBinding.
	 */
	private CssValue getX(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getX(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getY(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getY(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getHref(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getHref(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	/**
	 * requiredFeatures, requiredExtensions and systemLanguage differ from getX only in the
	 * accessor called on the element.
	 */
	private CssValue getRequiredFeatures(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getRequiredFeatures(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getRequiredExtensions(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getRequiredExtensions(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getSystemLanguage(SVGCursorElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getSystemLanguage(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}
}
