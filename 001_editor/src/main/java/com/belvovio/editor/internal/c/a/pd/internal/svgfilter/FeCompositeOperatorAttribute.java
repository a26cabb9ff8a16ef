package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/** 
 The operator attribute for the feComposite element.
*/
public class FeCompositeOperatorAttribute extends EnumerationAnimatedAttribute
{
	/**
	 * Static keyword table shared by all instances. A keyword resolves to the integer beside it,
	 * for example "arithmetic" to 6.
	 */
	private final static Dictionary2<String, Integer> compositeOperators = new Dictionary2<String, Integer>();

	static
	{
		// The literal "unknown" is a listed keyword and resolves to 0.
		compositeOperators.addItem("unknown", 0);
		compositeOperators.addItem("over", 1);
		compositeOperators.addItem("in", 2);
		compositeOperators.addItem("out", 3);
		compositeOperators.addItem("atop", 4);
		compositeOperators.addItem("xor", 5);
		compositeOperators.addItem("arithmetic", 6);
	}

	/** 
	 Initializes a new instance of the <see cref="FeCompositeOperatorAttribute"/> class.
	 @param element An SVG element.
	*/
	public FeCompositeOperatorAttribute(SVGElement element)
	{
		// The default "over" resolves to 1.
		super(element, "operator", "over");
	}

	/** 
	 Gets the dictionary of operator keywords.
	 @return The dictionary of keywords.
	*/
	@Override
	protected Dictionary2<String, Integer> getKeywordValues()
	{
		return compositeOperators;
	}
}
