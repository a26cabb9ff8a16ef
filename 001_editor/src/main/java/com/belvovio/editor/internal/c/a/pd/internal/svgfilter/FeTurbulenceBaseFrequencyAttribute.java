package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.SvgStringAttributeBase;

/** 
 The base frequency attribute for the feTurbulence element.
*/
public class FeTurbulenceBaseFrequencyAttribute extends SvgStringAttributeBase
{
	/** 
	 Initializes a new instance of the <see cref="FeTurbulenceBaseFrequencyAttribute"/> class.
	 @param element An SVG element.
	*/
	public FeTurbulenceBaseFrequencyAttribute(SVGElement element)
	{
		// The default "0 0" is kept as a raw string. Its two numbers are not parsed here.
		super(element, "baseFrequency", "0 0");
	}
}
