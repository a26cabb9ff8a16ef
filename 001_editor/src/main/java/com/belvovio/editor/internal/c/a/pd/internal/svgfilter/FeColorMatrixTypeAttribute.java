package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/** 
 The type attribute for the feColorMatrix element.
*/
public class FeColorMatrixTypeAttribute extends EnumerationAnimatedAttribute
{
	/**
	 * Static and shared by all instances. Insertion order does not affect lookup, so "unknown" to
	 * 0 can come last.
	 */
	private final static Dictionary2<String, Integer> colorMatrixTypes = new Dictionary2<String, Integer>();

	static
	{
		colorMatrixTypes.addItem("matrix", 1);
		colorMatrixTypes.addItem("saturate", 2);
		colorMatrixTypes.addItem("hueRotate", 3);
		colorMatrixTypes.addItem("luminanceToAlpha", 4);
		colorMatrixTypes.addItem("unknown", 0);
	}

	/** 
	 Initializes a new instance of the <see cref="FeColorMatrixTypeAttribute"/> class.
	 @param element An SVG element
	*/
	public FeColorMatrixTypeAttribute(SVGElement element)
	{
		// The default "matrix" resolves to 1.
		super(element, "type", "matrix");
	}

	/** 
	 Gets the dictionary of type keywords.
	 @return The dictionary of keywords.
	*/
	@Override
	protected Dictionary2<String, Integer> getKeywordValues()
	{
		return colorMatrixTypes;
	}
}
