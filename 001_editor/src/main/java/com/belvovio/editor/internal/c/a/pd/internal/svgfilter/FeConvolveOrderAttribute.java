package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.svg.animation.SvgAnimatedIntegerList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/** 
 An Order of kernel attribute for an SVG feConvolveMatrix element.
*/
public class FeConvolveOrderAttribute extends SvgAnimatedIntegerList
{
	/** 
	 Initializes a new instance of the <see cref="FeConvolveOrderAttribute"/> class.
	 @param element An SVG element.
	*/
	public FeConvolveOrderAttribute(SVGElement element)
	{
		// The default "3 3" is resolved as a list of two integers.
		super(element, "order", "3 3");
	}

	/** 
	 Gets a resolved value of the attribute.
	 
	 @param source A source string to resolve.
	
	  @return The resolved attribute value.
	*/
	public IReadOnlyList<SVGAnimatedInteger> getAnimatedIntegers(String source)
	{
		// Must call super and not this.getAnimatedValue. The override below calls back into this
		// method, so doing that would recurse without end.
		return (IReadOnlyList<SVGAnimatedInteger>) super.getAnimatedValue(source);
	}

	/** 
	 Gets a resolved value of the attribute.
	 
	 @param source A source string to resolve.
	 @return The resolved attribute value.
	*/
	@Override
	public Object getAnimatedValue(String source)
	{
		// The untyped entry point goes through the typed getter, so both return the same list.
		return getAnimatedIntegers(source);
	}
}
