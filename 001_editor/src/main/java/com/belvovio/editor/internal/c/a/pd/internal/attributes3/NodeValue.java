/*
 * Keeps only the first node from a node-iterator source as a single-node result; other source
 * kinds throw a type error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes3;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.xpath.DomNodeNavigator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Node wrapper for result values.
 */
public class NodeValue extends AttributeValue {
    /**
     * Stays null when the iterator is null, so getNode can return null.
     */
    private Node value;

    public NodeValue(Object rawValue, int typeCode) {
        switch (typeCode) {
            case 3: {
                NodeIterator nodeIterator = TypeHelper.asType(rawValue, NodeIterator.class);
                if (nodeIterator != null) {
                    // A single moveNext positions the iterator on its first node, where it is
                    // left; later nodes are never read.
                    nodeIterator.moveNext();
                    this.value = ((DomNodeNavigator) nodeIterator.current()).currentNode();
                }
                break;
            }
            default: {
                throw DOMExceptionFactory.createTypeErrorWithDescription();
            }
        }
    }

    @Override
    public Node getNode() {
        return value;
    }
}
