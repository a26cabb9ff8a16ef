/*
 * Declares the XPath entry points a document offers: compiling an expression with a namespace
 * resolver, making a resolver from a node, and evaluating an expression directly at a context
 * node.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * What a document offers to compile and evaluate XPath expressions.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "XPathEvaluator")
public interface IXPathEvaluator {
    @DOMNameAttribute(name = "createExpression")
    IXPathExpression createExpression(String expression, IXPathNSResolver resolver);

    @DOMNameAttribute(name = "createNSResolver")
    IXPathNSResolver createNSResolver(Node nodeResolver);

    /**
     * type is one of the IXPathResult type codes.
     */
    @DOMNameAttribute(name = "evaluate")
    IXPathResult evaluate(String expression, Node contextNode, IXPathNSResolver resolver, int type, Object result);
}
