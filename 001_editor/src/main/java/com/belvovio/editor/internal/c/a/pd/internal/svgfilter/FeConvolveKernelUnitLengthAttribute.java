package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.svg.animation.SvgStringAttributeBase;

/** 
 A Kernel unit length attribute for an SVG feConvolveMatrix element.
*/
public class FeConvolveKernelUnitLengthAttribute extends SvgStringAttributeBase
{
	/** 
	 Initializes a new instance of the <see cref="FeConvolveKernelUnitLengthAttribute"/> class.
	 @param element An SVG element.
	 @param context The current <see cref="DocumentBrowsingContext"/>.
	*/
	public FeConvolveKernelUnitLengthAttribute(SVGElement element, DocumentBrowsingContext context)
	{
		// The default "0 0" is kept as a string. Its two numbers are not parsed by this class.
		super(element, "kernelUnitLength", "0 0");
	}
}
