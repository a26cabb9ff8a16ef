/*
 * Registers SVG description elements with scripting under the name SVGDescElement and the parent
 * name SVGElement. registerProperties is left empty, so this binding adds no constants or
 * properties of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDescElement;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class SVGDescElementBinding extends ElementBinding<SVGDescElement>
{

	public SVGDescElementBinding(DocumentBrowsingContext context)
	{
		super(context);
	}


	@Override
	public String getName()
	{
		return "SVGDescElement";
	}


	@Override
	public String getParentName()
	{
		return "SVGElement";
	}


	@Override
	protected void registerProperties(FunctionRegistry registry)
	{
	}
}
