package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Gives the namespace URI of a prefix used in an XPath expression.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "XPathNSResolver")
public interface IXPathNSResolver {
    @DOMNameAttribute(name = "lookupNamespaceURI")
    String lookupNamespaceURI(String prefix);
}
