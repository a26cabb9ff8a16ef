/*
 * Adds only a constructor and the DOM name SVGFEFuncGElement to
 * SVGComponentTransferFunctionElement. Every attribute is inherited, and the class alone tells the
 * green-channel function apart from its red, blue and alpha siblings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;

/**
 * An 'feFuncG' element: the transfer function of the green channel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEFuncGElement")
public class SVGFEFuncGElement extends SVGComponentTransferFunctionElement {
    public SVGFEFuncGElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
