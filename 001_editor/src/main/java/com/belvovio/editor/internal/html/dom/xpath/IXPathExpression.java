package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A compiled XPath expression.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "XPathExpression")
public interface IXPathExpression {
    /**
     * Evaluates the expression at the context node, as the given result type (an IXPathResult
     * *_TYPE); the result object may be reused or is null.
     */
    @DOMNameAttribute(name = "evaluate")
    IXPathResult evaluate(Node contextNode, int type, Object result);
}
