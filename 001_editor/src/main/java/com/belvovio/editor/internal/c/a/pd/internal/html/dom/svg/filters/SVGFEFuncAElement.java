/*
 * Adds nothing to SVGComponentTransferFunctionElement but a constructor and its DOM name, so every
 * attribute it offers is inherited. The class itself, not any field, marks which channel the
 * function applies to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;

/**
 * An 'feFuncA' element: the transfer function of the alpha channel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEFuncAElement")
public class SVGFEFuncAElement extends SVGComponentTransferFunctionElement {
    public SVGFEFuncAElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
