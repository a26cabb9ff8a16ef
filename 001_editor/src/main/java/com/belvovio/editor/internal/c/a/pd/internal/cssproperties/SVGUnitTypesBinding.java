/*
 * Exposes the SVGUnitTypes constants to scripting. registerProperties registers three numbers
 * under their constant names and adds no per-element getters or setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class SVGUnitTypesBinding extends ElementBinding<Integer>
{

	public SVGUnitTypesBinding(DocumentBrowsingContext context)
	{
		super(context);
	}


	@Override
	public String getName()
	{
		return "SVGUnitTypes";
	}


	@Override
	protected void registerProperties(FunctionRegistry registry)
	{
		registry.register("SVG_UNIT_TYPE_UNKNOWN", createNumber(0.0d));
		registry.register("SVG_UNIT_TYPE_USERSPACEONUSE", createNumber(1.0d));
		registry.register("SVG_UNIT_TYPE_OBJECTBOUNDINGBOX", createNumber(2.0d));
	}
}
