/*
 * Exposes SVG component-transfer function elements to scripting under the name
 * SVGComponentTransferFunctionElement, with SVGElement as the parent name. registerProperties
 * fills the FunctionRegistry with six numeric constants and seven read-only properties. Each
 * property is an anonymous ResultDelegate that forwards to a private getter. Every getter follows
 * one pattern: read an attribute object from the element, try to cast it to DOMObject, and resolve
 * a successful cast through RuntimeBinding in this binding's context. A failed cast reads as null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class SVGComponentTransferFunctionElementBinding extends ElementBinding<SVGComponentTransferFunctionElement>
{

	public SVGComponentTransferFunctionElementBinding(DocumentBrowsingContext context)
	{
		super(context);
	}


	@Override
	public String getName()
	{
		return "SVGComponentTransferFunctionElement";
	}


	/**
	 * The parent name returned here is the same string that SVGElementBinding returns from
	 * getName.
	 */
	@Override
	public String getParentName()
	{
		return "SVGElement";
	}


	@Override
	protected void registerProperties(FunctionRegistry registry)
	{
		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN",
				createNumber(TypeHelper.toDouble(Integer.valueOf(0), 8)));

		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY",
				createNumber(TypeHelper.toDouble(Integer.valueOf(1), 8)));

		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_TABLE",
				createNumber(TypeHelper.toDouble(Integer.valueOf(2), 8)));

		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE",
				createNumber(TypeHelper.toDouble(Integer.valueOf(3), 8)));

		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_LINEAR",
				createNumber(TypeHelper.toDouble(Integer.valueOf(4), 8)));

		registry.register("SVG_FECOMPONENTTRANSFER_TYPE_GAMMA",
				createNumber(TypeHelper.toDouble(Integer.valueOf(5), 8)));


		// All seven property registrations pass null as the last argument, where SVGElementBinding
		// passes an Action2 setter for id. None of them has a write handler.
		registry.register("type", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getType(element);
					}
				},
				null);

		registry.register("tableValues", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getTableValues(element);
					}
				},
				null);

		registry.register("slope", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getSlope(element);
					}
				},
				null);

		registry.register("intercept", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getIntercept(element);
					}
				},
				null);

		registry.register("amplitude", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getAmplitude(element);
					}
				},
				null);

		registry.register("exponent", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getExponent(element);
					}
				},
				null);

		registry.register("offset", 1,
				new ResultDelegate<SVGComponentTransferFunctionElement, CssValue>()
				{
					@Override
					public CssValue invoke(SVGComponentTransferFunctionElement element)
					{
						return getOffset(element);
					}
				},
				null);
	}


	/**
	 * When tryCast gives a non-null DOMObject, RuntimeBinding.getOrBind pairs it with getContext()
	 * and resolve() produces the CssValue. When tryCast gives null, the result is null and
	 * RuntimeBinding is never called. The six getters below repeat this with a different accessor.
	 */
	private CssValue getType(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getType(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	/**
	 * tableValues follows the same path. An object that is not a DOMObject makes the property read
	 * as null.
	 */
	private CssValue getTableValues(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getTableValues(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getSlope(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getSlope(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getIntercept(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getIntercept(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getAmplitude(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getAmplitude(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	private CssValue getExponent(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getExponent(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}


	/**
	 * offset is the last registered property and uses the same cast-then-resolve path.
	 */
	private CssValue getOffset(SVGComponentTransferFunctionElement element)
	{
		DOMObject value = TypeHelper.tryCast(element.getOffset(), DOMObject.class);
		return value != null ? RuntimeBinding.getOrBind(value, getContext()).resolve() : null;
	}
}
