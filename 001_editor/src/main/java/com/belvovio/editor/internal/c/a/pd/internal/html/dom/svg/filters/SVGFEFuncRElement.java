/*
 * Adds only a constructor and the DOM name SVGFEFuncRElement to
 * SVGComponentTransferFunctionElement. Every attribute is inherited, and the class alone tells the
 * red-channel function apart from its green, blue and alpha siblings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;

/**
 * An 'feFuncR' element: the transfer function of the red channel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEFuncRElement")
public class SVGFEFuncRElement extends SVGComponentTransferFunctionElement {
    public SVGFEFuncRElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
