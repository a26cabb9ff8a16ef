package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.SvgStringAttributeBase;

/** 
 Kernel size attribute for the feMorphology element.
*/
public class FeMorphologyKernelUnitLengthAttribute extends SvgStringAttributeBase
{
	/** 
	 Initializes a new instance of the <see cref="FeMorphologyKernelUnitLengthAttribute"/> class.
	 @param element An SVG element.
	*/
	public FeMorphologyKernelUnitLengthAttribute(SVGElement element)
	{
		// The default "1 1" is kept as a raw string. Its two numbers are not parsed here.
		super(element, "kernelUnitLength", "1 1");
	}
}
