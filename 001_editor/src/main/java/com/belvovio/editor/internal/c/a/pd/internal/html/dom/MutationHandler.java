package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Receives the changes made to a DOM tree: children inserted and removed, nodes attached to and
 * detached from a document, attribute changes, and changes of a node's text content (onNodeMoved).
 */
public interface MutationHandler {
    void onChildInserted(Node node, Node child);

    void onNodeAttached(Node node);

    void onChildRemoved(Node oldParent, Node child, HtmlDocument document, boolean childrenChanged);

    void onNodeDetached(Node oldParent, HtmlDocument document);

    void onAttributeChanged(Element element, String name, String prefix, String oldValue, String newValue);

    void onNodeMoved(Node node);
}
