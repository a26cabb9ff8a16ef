/*
 * Builds an ordered snapshot of nodes by draining a node-iterator source into a new list; other
 * source kinds throw a type error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.xpath.DomNodeNavigator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * NodeList wrapper for result values.
 */
public class NodeListValue extends AttributeValue {
    private final GenericList<Node> value;

    public NodeListValue(Object rawValue, int typeCode) {
        switch (typeCode) {
            case 3: {
                // The list is created before the null check, so a null iterator gives an empty
                // list rather than a null one.
                this.value = new GenericList<Node>();
                NodeIterator nodeIterator = TypeHelper.asType(rawValue, NodeIterator.class);
                if (nodeIterator != null) {
                    // Each successful moveNext adds the current navigator's node, so three matches
                    // give a three-item list in iteration order and leave the iterator exhausted.
                    while (nodeIterator.moveNext()) {
                        this.value.addItem(((DomNodeNavigator) nodeIterator.current()).currentNode());
                    }
                }
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public GenericList<Node> getNodeList() {
        return value;
    }
}
