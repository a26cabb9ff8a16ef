package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * An ordered collection of nodes, live or static as its subclass keeps it.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "NodeList")
public abstract class NodeList extends DOMObject implements Enumerable<Node> {
    /**
     * Gets the node at the index, or null when the index is out of range.
     */
    public abstract Node get_Item(int index);

    @DOMNameAttribute(name = "length")
    public abstract int getLength();

    @Override
    public abstract Enumerator<Node> iterator();

    @DOMNameAttribute(name = "item")
    public Node item(int index) {
        return get_Item(index);
    }

    /**
     * Copies the nodes present now into an array.
     */
    public Node[] toArray() {
        Node[] nodes = new Node[getLength()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = get_Item(i);
        }
        return nodes;
    }
}
