package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A namespace node of an XPath result: a namespace in scope of its owner element.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "XPathNamespace")
public interface IXPathNamespace {
    @DOMNameAttribute(name = "ownerElement")
    Element getOwnerElement();
}
