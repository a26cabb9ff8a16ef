/*
 * Node iterator contract that mirrors the DOM NodeIterator. The reference node and the
 * pointerBeforeReferenceNode flag together mark the current position, and nextNode and
 * previousNode move it. It also extends Disposable, so a holder can release it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Walks the nodes under a root in document order, forwards and backwards, from a reference node.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "NodeIterator")
public interface INodeIterator extends ITraversal, Disposable {
    @DOMNameAttribute(name = "referenceNode")
    Node getReferenceNode();

    @DOMNameAttribute(name = "pointerBeforeReferenceNode")
    boolean getPointerBeforeReferenceNode();

    /**
     * Returns the next node in document order under the root that passes both the mask and the
     * filter.
     */
    @DOMNameAttribute(name = "nextNode")
    Node nextNode();

    @DOMNameAttribute(name = "previousNode")
    Node previousNode();

    @DOMNameAttribute(name = "detach")
    void detach();
}
