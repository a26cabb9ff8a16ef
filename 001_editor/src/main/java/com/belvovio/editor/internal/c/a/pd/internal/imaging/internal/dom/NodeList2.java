/*
 * Declares an iterable list of Node2 values with a length and positional access, plus lookups by
 * node, key, name, or a local-name and namespace pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public interface NodeList2 extends Iterable<Node2> {

    int getLength();

    Node2 getNode(int index);

    Node2 findNode(Node2 node);

    Node2 getNodeByPair(String localName, String namespaceUri);

    Node2 getNodeMatching(Node2 node);

    Node2 findNodeByKey(String key);

    Node2 getNodeByName(String name);

    Node2 findNodeByPair(String localName, String namespaceUri);
}
