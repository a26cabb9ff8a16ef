package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * Ordered nodes reached by index or by name (NodeCollection2 is the implementation).
 */
public interface NodeList2 extends IGenericEnumerable<Node2> {
    Node2 getNamedItem(String name);

    Node2 setNamedItem(Node2 node);

    Node2 removeNamedItem(String name);

    Node2 getNamedItemNs(String namespaceURI, String localName);

    Node2 setNamedItemNs(Node2 node);

    Node2 removeNamedItemNs(String namespaceURI, String localName);

    int getLength();

    Node2 item(int index);
}
