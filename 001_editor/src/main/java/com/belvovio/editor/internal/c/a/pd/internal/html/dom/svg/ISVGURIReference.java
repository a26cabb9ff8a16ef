package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An SVG element that refers to a resource by its href attribute.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "SVGURIReference")
public interface ISVGURIReference {
    @DOMNameAttribute(name = "href")
    SVGAnimatedString getHref();
}
