/*
 * Adds only a constructor and the DOM name SVGFEFuncBElement to
 * SVGComponentTransferFunctionElement. All of its attributes are inherited, and the class alone
 * tells the blue-channel function apart from its red, green and alpha siblings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;

/**
 * An 'feFuncB' element: the transfer function of the blue channel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEFuncBElement")
public class SVGFEFuncBElement extends SVGComponentTransferFunctionElement {
    public SVGFEFuncBElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
