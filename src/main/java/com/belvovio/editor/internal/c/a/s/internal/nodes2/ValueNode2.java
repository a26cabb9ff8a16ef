/*
 * Declares the contract for a node holding a named string value, with links to its next, previous,
 * owner and child nodes, and with methods that take and return nodes for structural edits. Only
 * signatures are fixed here; all behaviour comes from implementations.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface ValueNode2
{
    String getName();

    String getValue();

    void setValue(String value);

    byte getKind();

    ValueNode2 getTarget();

    NodeSet getTypeInfo();

    ValueNode2 getNext();

    ValueNode2 getPrevious();

    ValueNode2 getOwner();

    ValueNode2 getChild();

    AttributeMap getFormat();

    Document2 getStyle();

    ValueNode2 merge(ValueNode2 node1, ValueNode2 node2);

    ValueNode2 replace(ValueNode2 node1, ValueNode2 node2);

    ValueNode2 insertAt(ValueNode2 node1, ValueNode2 node2);

    ValueNode2 remove(ValueNode2 node);

    ValueNode2 append(ValueNode2 node);

    boolean isEmpty();

    ValueNode2 setFlag(boolean flag);

    void clearChildren();

    boolean hasAttribute(String name, String value);

    String getAlias();

    String getNamespace();

    void addText(String text);

    String getDisplayText();

    boolean isVisible();

    String getIdentifier();

    /**
     * Returns a short rather than an int, and the interface does not extend Comparable, so nodes
     * cannot go to sort methods that require it.
     */
    short compareTo(ValueNode2 node);

    String getSource();

    void setSource(String value);

    boolean isAncestorOf(ValueNode2 node);

    String lookupValue(String name);

    boolean isDefined(String name);

    String resolvePath(String path);

    boolean equalsNode(ValueNode2 node);

    Object getAttributeValue(String prefix, String namespace);

    Object setAttribute(String name, Object value, ChangeListener listener);

    Object getAttribute(String name);
}
