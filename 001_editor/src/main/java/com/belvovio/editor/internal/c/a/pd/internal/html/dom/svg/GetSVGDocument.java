/*
 * Declares a one-method interface that returns an SVGDocument. The annotations give the DOM names
 * for the interface and its method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;

@DOMNoInterfaceObjectAttribute()

@DOMNameAttribute(name = "GetSVGDocument")

public interface GetSVGDocument
{

	@DOMNameAttribute(name = "getSVGDocument")

	SVGDocument getSVGDocument();
}
