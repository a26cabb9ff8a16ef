/*
 * Maps the raw crossorigin string of an SVG element to its resolved value: parseValue hands the
 * text to validate, which keeps either of the two listed keywords, returns null for null input,
 * and replaces any other string with the default value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.CachedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class CrossOriginAttribute extends CachedAttribute
{
	private static final GenericList<String> crossOriginValues = new GenericList<String>();

	static
	{
		crossOriginValues.addItem("anonymous");
		crossOriginValues.addItem("use-credentials");
	}

	public CrossOriginAttribute(SVGElement element)
	{
		super(element, "crossorigin", "anonymous");
	}

	public String validate(String source)
	{
		if (source == null)
		{
			// Null stays null instead of taking the default, so a missing value resolves
			// differently from an unlisted one.
			return null;
		}
		if (crossOriginValues.containsItem(source))
		{
			return source;
		}
		// Any string not in the list, for example "" or "none", resolves to getDefaultValue().
		return getDefaultValue();
	}

	/** 
	 Gets a resolved value of the attribute.
	 
	 @param source A source string to resolve.
	 @return The resolved attribute value.
	*/
	@Override
	public Object parseValue(String source)
	{
		return validate(source);
	}
}
