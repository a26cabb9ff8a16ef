/*
 * Holds one mutation record that does not change once built. The constructor sets every field once
 * and replaces a null node list with the shared empty list. The getters expose the fields under
 * their DOM names, so a MutationObserver can queue records and later hand them to its callback as
 * they were made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * One change of the tree as a mutation observer sees it: its kind ("attributes",
 * "characterData" or "childList"), the node changed, and what changed.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "MutationRecord")
public class MutationRecord extends DOMObject {
    /**
     * The empty node list of a record that added or removed nothing. It is shared, so it must not
     * be changed.
     */
    public static final IGenericList<Node> EMPTY_NODES = new GenericList<Node>();
    /**
     * Another name for the very same list object as EMPTY_NODES, not a copy, so the rule against
     * changing it holds here too.
     */
    public static final IGenericList<Node> EmptyNodes = EMPTY_NODES;

    private final String type;
    private final Node target;
    private final IGenericList<Node> addedNodes;
    private final IGenericList<Node> removedNodes;
    private final Node nextSibling;
    private final Node previousSibling;
    private final String attributeName;
    private final String attributeNamespace;
    private final String oldValue;

    /**
     * The node lists are stored as given, not copied, so a caller must not change them after
     * building the record. A null list becomes EMPTY_NODES, so getAddedNodes and getRemovedNodes
     * never return null.
     */
    public MutationRecord(String type, Node target, IGenericList<Node> addedNodes, IGenericList<Node> removedNodes,
                          Node nextSibling, Node previousSibling, String attributeName, String attributeNamespace,
                          String oldValue) {
        this.type = type;
        this.target = target;
        this.addedNodes = addedNodes != null ? addedNodes : EMPTY_NODES;
        this.removedNodes = removedNodes != null ? removedNodes : EMPTY_NODES;
        this.nextSibling = nextSibling;
        this.previousSibling = previousSibling;
        this.attributeName = attributeName;
        this.attributeNamespace = attributeNamespace;
        this.oldValue = oldValue;
    }

    @DOMNameAttribute(name = "type")
    public String getType() {
        return type;
    }

    @DOMNameAttribute(name = "target")
    public Node getTarget() {
        return target;
    }

    /**
     * Returns either the caller's list or EMPTY_NODES, which every record built with a null list
     * shares, so the returned list must not be changed in place.
     */
    @DOMNameAttribute(name = "addedNodes")
    public IGenericList<Node> getAddedNodes() {
        return addedNodes;
    }

    @DOMNameAttribute(name = "removedNodes")
    public IGenericList<Node> getRemovedNodes() {
        return removedNodes;
    }

    /**
     * May be null, as the nullable annotation marks; the constructor keeps a null sibling as it
     * is, unlike the node lists.
     */
    @DOMNameAttribute(name = "nextSibling")
    @DOMNullableAttribute
    public Node getNextSibling() {
        return nextSibling;
    }

    @DOMNameAttribute(name = "previousSibling")
    @DOMNullableAttribute
    public Node getPreviousSibling() {
        return previousSibling;
    }

    @DOMNameAttribute(name = "attributeName")
    @DOMNullableAttribute
    public String getAttributeName() {
        return attributeName;
    }

    @DOMNameAttribute(name = "attributeNamespace")
    @DOMNullableAttribute
    public String getAttributeNamespace() {
        return attributeNamespace;
    }

    /**
     * Null unless the caller passed an old value; the constructor takes it as given, with no check
     * against the record's type.
     */
    @DOMNameAttribute(name = "oldValue")
    @DOMNullableAttribute
    public String getOldValue() {
        return oldValue;
    }
}
