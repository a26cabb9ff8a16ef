/*
 * Binds SVG elements for scripting under the name SVGElement, with Element as the parent; the
 * other SVG bindings here return SVGElement as their parent name. It registers one read-write
 * property, id, and four read-only ones. id is wrapped directly with createValue. The other four
 * cast the element's attribute object to DOMObject, resolve it through RuntimeBinding in this
 * binding's context, and return null when the cast fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class SVGElementBinding extends ElementBinding<SVGElement>
{

	public SVGElementBinding(DocumentBrowsingContext context)
	{
		super(context);
	}


	@Override
	public String getName()
	{
		return "SVGElement";
	}


	@Override
	public String getParentName()
	{
		return "Element";
	}


	@Override
	protected void registerProperties(FunctionRegistry registry)
	{
		// id is the only entry with an Action2 setter; the other entries pass null in that slot.
		// It also passes 3 as the second argument, where each read-only entry passes 1.
		registry.register("id", 3,
				new ResultDelegate<SVGElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGElement element)
					{
						return getId(element);
					}
				},
				new Action2<SVGElement, CssValue>()
				{
					@Override
					public void invoke(SVGElement element, CssValue property)
					{
						setId(element, property);
					}
				});

		registry.register("ownerSVGElement", 1,
				new ResultDelegate<SVGElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGElement element)
					{
						return getOwnerSVGElement(element);
					}
				},
				null);

		registry.register("viewportElement", 1,
				new ResultDelegate<SVGElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGElement element)
					{
						return getViewportElement(element);
					}
				},
				null);

		registry.register("className", 1,
				new ResultDelegate<SVGElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGElement element)
					{
						return getClassName(element);
					}
				},
				null);

		registry.register("style", 1,
				new ResultDelegate<SVGElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGElement element)
					{
						return getStyle(element);
					}
				},
				null);
	}


	private CssValue getId(SVGElement element)
	{
		// The id is handed to createValue as a plain Object and does not go through the DOMObject
		// and RuntimeBinding path the other getters use.
		return createValue(((Object) (element.getId_SVGElement_New())));
	}


	private void setId(SVGElement element, CssValue value)
	{
		// The script value is first unwrapped with toObject, then converted with
		// Convert2.changeType to the String type. A null value throws NullPointerException at
		// toObject. A changeType result that is not a String throws ClassCastException at the
		// cast.
		element.setId_SVGElement_New(
				((String) (Convert2.changeType(value.toObject(), TypeHelper.typeOf(String.class)))));
	}


	private CssValue getOwnerSVGElement(SVGElement element)
	{
		// ownerSVGElement is resolved through RuntimeBinding with getContext() only when tryCast
		// yields a DOMObject; otherwise it reads as null. viewportElement, className and style
		// follow the same steps.
		DOMObject value = TypeHelper.tryCast(element.getOwnerSVGElement(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getViewportElement(SVGElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getViewportElement(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getClassName(SVGElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getClassName_SVGElement_New(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getStyle(SVGElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getStyle(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}
}
