/*
 * Models a filter-primitive element that holds x, y, width, height and result as animatable
 * attributes bound to this element. Each getter returns the animated view of one of these
 * attributes. The constructor only passes the qualified name and document on to SVGElement. The
 * attribute objects are created in field initializers, so each element gets its own set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.animation.StringAnimatedAttribute;
import com.belvovio.editor.internal.svg.animation.LengthAnimatedAttribute;

@DOMObjectAttribute()

@DOMNameAttribute(name = "SVGFEMergeElement")

public class SVGFEMergeElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes
{

	public SVGFEMergeElement(QualifiedName name, HtmlDocument nodeDocument)
	{
		super(name, nodeDocument);
	}

	/**
	 * Each length attribute is created with this element, its attribute name and an initial text:
	 * "0%" for x and y, "100%" for width and height.
	 */
	private final LengthAnimatedAttribute x = new LengthAnimatedAttribute(this, "x", "0%");

	public SVGAnimatedLength getX()
	{
		// Class.cast checks the animated value at runtime, so a value of another type throws
		// ClassCastException instead of returning null.
		return ((SVGAnimatedLength)(SVGAnimatedLength.class.cast(x.getAnimatedValue())));
	}

	private final LengthAnimatedAttribute y = new LengthAnimatedAttribute(this, "y", "0%");

	public SVGAnimatedLength getY()
	{
		return ((SVGAnimatedLength)(SVGAnimatedLength.class.cast(y.getAnimatedValue())));
	}

	private final LengthAnimatedAttribute width = new LengthAnimatedAttribute(this, "width", "100%");

	public SVGAnimatedLength getWidth()
	{
		return ((SVGAnimatedLength)(SVGAnimatedLength.class.cast(width.getAnimatedValue())));
	}

	private final LengthAnimatedAttribute height = new LengthAnimatedAttribute(this, "height", "100%");

	public SVGAnimatedLength getHeight()
	{
		return ((SVGAnimatedLength)(SVGAnimatedLength.class.cast(height.getAnimatedValue())));
	}

	/**
	 * Unlike the length attributes, result is created with no initial text.
	 */
	private final StringAnimatedAttribute result = new StringAnimatedAttribute(this, "result");

	public SVGAnimatedString getResult()
	{
		return ((SVGAnimatedString)(SVGAnimatedString.class.cast(result.getAnimatedValue())));
	}
}
